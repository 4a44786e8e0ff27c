/*
 * Robolectric tests for TransfertsBDD on a database file of the test application. Each test opens
 * a new TransfertsBDD in setUp and closes it in tearDown unless the test has already closed it;
 * rows are written through save, which wraps insertTransfert. They check the database version and
 * path, the upgrade from a version-1 file, the row ID or -1 returned by insert, lookups by row ID,
 * code and TransfertId, time ordering of the list and of the pending pick, deletion counts and the
 * text form of Transfert.
 */
package com.fenlerix.jettransfert.data;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TransfertsBDDTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private TransfertsBDD bdd;

    @Before
    public void setUp() {
        bdd = new TransfertsBDD(context);
        bdd.open();
    }

    @After
    public void tearDown() {
        // openAndCloseTheVersion2File closes the base itself, so the close here is skipped when
        // the base is no longer open.
        if (bdd.getBDD().isOpen()) bdd.close();
    }

    /**
     * Returns what insertTransfert returns, the new row ID or -1; the millis become the
     * Transfert's Date.
     */
    private long save(String code, String state, long millis, int transfertId) {
        return bdd.insertTransfert(new Transfert(code, state, new Date(millis), transfertId));
    }

    @Test
    public void openAndCloseTheVersion2File() {
        SQLiteDatabase db = bdd.getBDD();
        assertEquals(2, db.getVersion());
        assertEquals(context.getDatabasePath("tansferts.db").getPath(), db.getPath());
        bdd.close();
        assertFalse(db.isOpen());
    }

    @Test
    public void aVersion1FileIsBroughtUpTo2() {
        bdd.close();
        // Rewrites the file as a version-1 base whose table lacks most columns and holds one row,
        // so the next open has to upgrade it.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("tansferts.db"), null);
        old.execSQL("DROP TABLE table_transferts");
        old.execSQL("CREATE TABLE table_transferts (ID INTEGER PRIMARY KEY, TransfertCode TEXT)");
        old.execSQL("INSERT INTO table_transferts (TransfertCode) VALUES ('OLD')");
        old.setVersion(1);
        old.close();

        bdd.open();
        assertEquals(2, bdd.getBDD().getVersion());
        // The old row is gone after reopening, as when the upgrade drops and recreates the table.
        assertNull(bdd.getTransfertWithTransfertCode("OLD"));
        assertTrue(save("NEW", "NON", 5, 1) > 0);
    }

    @Test
    public void insertGivesTheRowIdOrMinusOne() {
        long first = save("A", "NON", 1000, 1);
        // AUTOINCREMENT gives the next row the following ID.
        assertEquals(first + 1, save("B", "NON", 2000, 2));
        bdd.getBDD().execSQL("DROP TABLE table_transferts");
        // With the table dropped the insert fails, and SQLiteDatabase.insert reports that as -1
        // instead of throwing.
        assertEquals(-1, save("C", "NON", 3000, 3));
    }

    @Test
    public void updateMatchesOnTheRowId() {
        int id = (int) save("A", "NON", 1000, 7);
        assertEquals(1, bdd.updateTransfert(id, new Transfert("A", "OUI", new Date(4000), 8)));
        Transfert t = bdd.getTransfertWithId(id);
        assertEquals("OUI", t.getState());
        assertEquals(4000, t.getDate().getTime());
        assertEquals(8, t.getTransfertId());
        // No row has the next ID, so no rows change.
        assertEquals(0, bdd.updateTransfert(id + 1, t));
    }

    @Test
    public void findByCodeTransfertIdOrRowIdElseNull() {
        int id = (int) save("CODE", "NON", 1234, 42);
        Transfert t = bdd.getTransfertWithTransfertCode("CODE");
        assertEquals(id, t.getId());
        assertEquals("CODE", t.getTransfertCode());
        assertEquals("NON", t.getState());
        assertEquals(1234, t.getDate().getTime());
        assertEquals(42, t.getTransfertId());
        assertEquals("CODE", bdd.getTransfertWithTransfertId(42).getTransfertCode());
        assertEquals("CODE", bdd.getTransfertWithId(id).getTransfertCode());
        assertNull(bdd.getTransfertWithTransfertCode("AUTRE"));
        assertNull(bdd.getTransfertWithTransfertId(43));
        assertNull(bdd.getTransfertWithId(id + 1));
    }

    @Test
    public void getAllTransfertsListsNewestFirstByTime() {
        // 9000 ms sorts after 10000 ms as text: the order must be by time, not by insertion.
        save("MILIEU", "NON", 9_000, 1);
        save("RECENT", "NON", 10_000, 2);
        // Inserted last but oldest, so insertion order and time order differ.
        save("ANCIEN", "NON", 800, 3);
        Cursor c = bdd.getAllTransferts();
        StringBuilder codes = new StringBuilder();
        while (c.moveToNext()) codes.append(c.getString(1)).append(' ');
        c.close();
        assertEquals("RECENT MILIEU ANCIEN ", codes.toString());
    }

    @Test
    public void getNewstransfertTakesTheEarliestPendingOne() {
        assertNull(bdd.getNewstransfert());
        save("FAIT", "OUI", 100, 1);
        // FAIT is the earliest row but its state is OUI, so only the NON rows compete and TOT at
        // 9000 ms beats TARD at 10000 ms.
        save("TARD", "NON", 10_000, 2);
        save("TOT", "NON", 9_000, 3);
        assertEquals("TOT", bdd.getNewstransfert().getTransfertCode());
    }

    @Test
    public void checkTransfertTellsWhetherTheIdIsSaved() {
        save("A", "NON", 1000, 5);
        // checkTransfert looks up the TransfertId passed as the last argument of save, not the row
        // ID.
        assertTrue(bdd.checkTransfert(5));
        assertFalse(bdd.checkTransfert(6));
    }

    @Test
    public void removeOneOrAllGivesTheRowsRemoved() {
        int id = (int) save("A", "NON", 1000, 1);
        save("B", "NON", 2000, 2);
        save("C", "NON", 3000, 3);
        assertEquals(1, bdd.removeTransfertWithID(id));
        assertEquals(0, bdd.removeTransfertWithID(id));
        assertNull(bdd.getTransfertWithId(id));
        // B and C remain after A is removed, so two rows go.
        assertEquals(2, bdd.removeAllTransferts());
        assertFalse(bdd.checkTransfert(2));
    }

    @Test
    public void toStringGivesIdThenTabbedFields() {
        // Fixing the zone to UTC makes 5 * 60000 = 300000 ms after the epoch print as 0:05:00.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Transfert t = new Transfert("CODE", "NON", new Date(5 * 60_000), 42);
        t.setId(7);
        // The row ID comes first, then a newline, then code, state, formatted date and TransfertId
        // separated by tabs; the hour has no leading zero.
        assertEquals("7\nCODE\tNON\tThu:1970-01-01 0:05:00\t42", t.toString());
    }
}
