/*
 * Walks through a typical use of TransfertsBDD and prints each result: open, insert two pending
 * transferts an hour apart, list them newest first, take the pending one, mark it done and save
 * it, check a TransfertId, then delete every row and close.
 */
package com.fenlerix.jettransfert.data;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/**
 * The library as an app's screen uses it, on the application context. Run it with
 * mvn -q test -Dtest=TransfertsExample (mvn test leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class TransfertsExample {

    @Test
    public void run() {
        TransfertsBDD transfertsBDD = new TransfertsBDD(RuntimeEnvironment.getApplication());
        transfertsBDD.open();
        System.out.println("Base ouverte : " + transfertsBDD.getBDD().getPath());

        long now = System.currentTimeMillis();
        // AB12 is dated one hour (3600000 ms) before CD34, so it is the earlier pending transfert.
        System.out.println("Enregistré, id " + transfertsBDD.insertTransfert(new Transfert("AB12", "NON", new Date(now - 3_600_000), 101)));
        System.out.println("Enregistré, id " + transfertsBDD.insertTransfert(new Transfert("CD34", "NON", new Date(now), 102)));

        System.out.println("Tous les transferts, le plus récent d'abord :");
        Cursor c = transfertsBDD.getAllTransferts();
        while (c.moveToNext()) {
            // Columns are read by position; column 3 holds epoch milliseconds and becomes a Date
            // again.
            System.out.println("  " + c.getInt(0) + "\t" + c.getString(1) + "\t" + c.getString(2) + "\t" + new Date(c.getLong(3)) + "\t" + c.getInt(4));
        }
        c.close();

        // On an otherwise empty base this is AB12, the earliest row still in state NON.
        Transfert enAttente = transfertsBDD.getNewstransfert();
        System.out.println("En attente : " + enAttente);
        enAttente.setState("OUI");
        // The update matches on the row ID, so the object's own ID is passed.
        System.out.println("Marqué fait, lignes changées : " + transfertsBDD.updateTransfert(enAttente.getId(), enAttente));
        System.out.println("Désormais : " + transfertsBDD.getTransfertWithId(enAttente.getId()));
        System.out.println("checkTransfert(101) : " + transfertsBDD.checkTransfert(101));

        System.out.println("Supprimés : " + transfertsBDD.removeAllTransferts());
        transfertsBDD.close();
        System.out.println("Base fermée");
    }
}
