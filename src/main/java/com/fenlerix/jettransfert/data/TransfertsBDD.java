package com.fenlerix.jettransfert.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;

/**
 * Wraps one database. open() must be called before any other method, because bdd stays null until
 * then.
 */
public class TransfertsBDD {

    private static final int VERSION_BDD = 2;

    private static final String NOM_BDD = "tansferts.db";

    private static final String TABLE_TRANSFERTS = "table_transferts";
    private static final String COL_ID = "ID";
    /**
     * These positions must match the column order of every projection passed to cursorToTransfert.
     */
    private static final int NUM_COL_ID = 0;
    private static final String COL_TRANSFERTCODE = "TransfertCode";
    private static final int NUM_COL_TRANSFERTCODE = 1;
    private static final String COL_STATE = "State";
    private static final int NUM_COL_STATE = 2;
    private static final String COL_DATE = "Date";
    private static final int NUM_COL_DATE = 3;
    private static final String COL_TRANSFERTID = "TransfertId";
    private static final int NUM_COL_TRANSFERTID = 4;

    private SQLiteDatabase bdd;

    private MaBaseSQLite maBaseSQLite;

    public TransfertsBDD(Context context) {
        // On créer la BDD et sa table
        maBaseSQLite = new MaBaseSQLite(context, NOM_BDD, null, VERSION_BDD);
    }

    public void open() {
        // on ouvre la BDD en écriture
        bdd = maBaseSQLite.getWritableDatabase();
    }

    public void close() {
        // on ferme l'accès à la BDD
        bdd.close();
    }

    public SQLiteDatabase getBDD() {
        return bdd;
    }

    /**
     * Returns the new row ID, or -1 if the insert fails.
     */
    public long insertTransfert(Transfert transfert) {
        // Création d'un ContentValues
        ContentValues values = new ContentValues();
        // on lui ajoute une valeur associée à une clé
        values.put(COL_TRANSFERTCODE, transfert.getTransfertCode());
        values.put(COL_STATE, transfert.getState());
        // The date is stored as epoch milliseconds, so a transfert without a date throws
        // NullPointerException here, and the same holds in updateTransfert.
        values.put(COL_DATE, transfert.getDate().getTime());
        values.put(COL_TRANSFERTID, transfert.getTransfertId());
        // on insère l'objet dans la BDD via le ContentValues
        return bdd.insert(TABLE_TRANSFERTS, null, values);
    }

    /**
     * Rows are matched on the database ID, not on transfertId. Returns the number of rows changed,
     * so 0 means no row had this ID.
     */
    public int updateTransfert(int id, Transfert transfert) {
        // La mise à jour d'un transfert dans la BDD fonctionne plus ou moins comme une insertion
        ContentValues values = new ContentValues();
        // on lui ajoute une valeur associée à une clé (qui est le nom de la colonne dans laquelle se trouve
        // l'information)
        values.put(COL_TRANSFERTCODE, transfert.getTransfertCode());
        values.put(COL_STATE, transfert.getState());
        values.put(COL_DATE, transfert.getDate().getTime());
        values.put(COL_TRANSFERTID, transfert.getTransfertId());

        // on met à jour l'objet dans la BDD via le ContentValues
        return bdd.update(TABLE_TRANSFERTS, values, COL_ID + " = " + id, null);
    }

    public int removeTransfertWithID(int id) {
        return bdd.delete(TABLE_TRANSFERTS, COL_ID + " = " + id, null);
    }

    public int removeAllTransferts() {
        return bdd.delete(TABLE_TRANSFERTS, null, null);
    }

    public Transfert getTransfertWithTransfertCode(String transfertCode) {
        // Récupère dans un Cursor les valeur correspondant à un transfert contenu dans la BDD
        // (ici on sélectionne le transfert grace à son code)
        Cursor c = bdd.query(TABLE_TRANSFERTS, new String[]{COL_ID, COL_TRANSFERTCODE, COL_STATE, COL_DATE, COL_TRANSFERTID}, COL_TRANSFERTCODE + "=?", new String[]{String.valueOf(transfertCode)}, null, null, null);
        return cursorToTransfert(c);
    }

    public Transfert getTransfertWithTransfertId(int transfertId) {
        // Récupère dans un Cursor les valeur correspondant à un transfert contenu dans la BDD
        // (ici on sélectionne le transfert grace à son ID)
        Cursor c = bdd.query(TABLE_TRANSFERTS, new String[]{COL_ID, COL_TRANSFERTCODE, COL_STATE, COL_DATE, COL_TRANSFERTID}, COL_TRANSFERTID + "=?", new String[]{String.valueOf(transfertId)}, null, null, null);
        return cursorToTransfert(c);
    }

    public Transfert getTransfertWithId(int id) {
        // Récupère dans un Cursor les valeur correspondant à un transfert contenu dans la BDD
        // (ici on sélectionne le transfert grace à son ID)
        Cursor c = bdd.query(TABLE_TRANSFERTS, new String[]{COL_ID, COL_TRANSFERTCODE, COL_STATE, COL_DATE, COL_TRANSFERTID}, COL_ID + "=?", new String[]{String.valueOf(id)}, null, null, null);
        return cursorToTransfert(c);
    }

    public Cursor getAllTransferts() {

        // Newest first by stored milliseconds. The caller owns this cursor and must close it.
        String selectQuery = "SELECT  * FROM " + TABLE_TRANSFERTS + " ORDER BY " + COL_DATE + " DESC";
        return bdd.rawQuery(selectQuery, null);
    }

    public Transfert getNewstransfert() {
        // Only rows whose state is "NON", sorted by ascending date, so the earliest-dated such row
        // is the one returned.
        Cursor c = bdd.query(TABLE_TRANSFERTS, new String[]{COL_ID, COL_TRANSFERTCODE, COL_STATE, COL_DATE, COL_TRANSFERTID}, COL_STATE + "=?", new String[]{"NON"}, null, null, COL_DATE);
        return cursorToTransfert(c);
    }

    //Cette méthode permet de convertir un cursor en un transfert
    private Transfert cursorToTransfert(Cursor c) {
        //si aucun élément n'a été retourné dans la requête, on renvoie null
        if (c.getCount() == 0) {
            c.close();
            return null;
        }

        //Sinon on se place sur le premier élément
        c.moveToFirst();
        //On créé un transfert
        Transfert transfert = new Transfert();
        //on lui affecte toutes les infos grâce aux infos contenues dans le Cursor
        transfert.setId(c.getInt(NUM_COL_ID));
        // Only the first row is read when several match, and the cursor is closed on both the
        // empty and the filled path.
        transfert.setTransfertCode(c.getString(NUM_COL_TRANSFERTCODE));
        transfert.setState(c.getString(NUM_COL_STATE));
        transfert.setDate(new Date(c.getLong(NUM_COL_DATE)));
        transfert.setTransfertId(c.getInt(NUM_COL_TRANSFERTID));

        //On ferme le cursor
        c.close();
        //On retourne le transfert
        return transfert;
    }

    public boolean checkTransfert(int transfertIdToCheck) {
        boolean checkValue = false;

        // True when at least one row carries this transfertId. The sort order has no effect on the
        // result.
        Cursor c = bdd.query(TABLE_TRANSFERTS, new String[]{COL_ID, COL_TRANSFERTCODE, COL_STATE, COL_DATE, COL_TRANSFERTID}, COL_TRANSFERTID + "=?", new String[]{"" + transfertIdToCheck}, null, null, COL_DATE);

        if (c.getCount() != 0)
            checkValue = true;

        c.close();
        return checkValue;
    }


}
