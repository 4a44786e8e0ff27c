package com.fenlerix.jettransfert.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates table_transferts. Its columns stand in the order that the NUM_COL_* positions of
 * TransfertsBDD read, since getAllTransferts selects *. Date holds epoch milliseconds, so it is an
 * INTEGER column and ORDER BY Date sorts by time.
 */
public class MaBaseSQLite extends SQLiteOpenHelper {

    private static final String TABLE_TRANSFERTS = "table_transferts";
    private static final String COL_ID = "ID";
    private static final String COL_TRANSFERTCODE = "TransfertCode";
    private static final String COL_STATE = "State";
    private static final String COL_DATE = "Date";
    private static final String COL_TRANSFERTID = "TransfertId";

    private static final String CREATE_BDD = "CREATE TABLE " + TABLE_TRANSFERTS + " ("
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COL_TRANSFERTCODE + " TEXT, "
            + COL_STATE + " TEXT, "
            + COL_DATE + " INTEGER, "
            + COL_TRANSFERTID + " INTEGER);";

    public MaBaseSQLite(Context context, String name, CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // on crée la table à partir de la requête écrite dans CREATE_BDD
        db.execSQL(CREATE_BDD);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On supprime la table puis on la recrée : les anciennes données sont perdues
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TRANSFERTS + ";");
        onCreate(db);
    }
}
