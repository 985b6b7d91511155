/*
 * Starts the app once and checks what the first start leaves behind: the free security index, one
 * table per Table2Create entry, pair and triple tables, one installation object on the server, one
 * check time, 40 draws, and ActivityMain in front.
 */
package ru.solderex.parserstoloto749;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ru.solderex.Common.ISecurity;
import ru.solderex.DB.DBStat;
import ru.solderex.DB.ISQLConstants;

public class StartTest extends AppTestBase {

    @Test
    public void startCreatesTheDatabaseFetchesFromTheServersAndOpensTheMainScreen() throws Exception {
        GlobalContext gc = startApp();
        DBStat db = DBStat.getInstance(gc);
        assertEquals(ISecurity.INDEX_CLIENTFREE, GlobalContext.getSECINDEX());
        assertEquals(ISQLConstants.Table2Create.length, db.getScalarIntValueFromStatment(
                "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name NOT IN ('android_metadata', 'sqlite_sequence')"));
        // 1176 is 49·48/2 pairs of balls and 18424 is 49·48·47/6 triples.
        assertEquals(1176, db.getCountFromTable("[Combs2]"));
        assertEquals(18424, db.getCountFromTable("[Combs3]"));
        assertEquals(1, server.parseObjects("_Installation").size());
        assertEquals(1, db.getCountFromTable("CheckTimes"));
        assertEquals(40, gc.LastDrawIdFromServer);
        assertEquals(40, db.getCountFromTable("[Draws]"));
        assertTrue(device.current() instanceof ActivityMain);
    }
}
