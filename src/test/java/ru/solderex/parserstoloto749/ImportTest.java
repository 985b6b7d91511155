/*
 * Checks the archive import against StandInServer. The first start stores draws 1 to 40 and not
 * draw 41. A repeated import takes only the new draws. A stopped server leaves the table
 * untouched. A receiver registered before each test records every title and draw-fetched
 * broadcast, so each test can compare the last message.
 */
package ru.solderex.parserstoloto749;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.solderex.Common.IMessages;
import ru.solderex.DB.DBStat;
import ru.solderex.LottoItem.DrawItem;
import ru.solderex.Services.ParserIntentService;
import ru.solderex.standin.StandInServer;

public class ImportTest extends AppTestBase {
    private final List<String> titles = new ArrayList<>();

    @Before
    public void listenToTitles() {
        IntentFilter filter = new IntentFilter(IMessages.ACTION_TITLE);
        filter.addAction(IMessages.ACTION_DRAWFETCHED);
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Keeps the part of the action after its last dot, such as DrawFetched, then the
                // title extra.
                titles.add(intent.getAction().substring(intent.getAction().lastIndexOf('.') + 1) + ": " + intent.getStringExtra("Title"));
            }
        }, filter);
    }

    @Test
    public void importStoresEachPublishedDrawAndSkipsTheOneStillLoading() throws Exception {
        DBStat db = DBStat.getInstance(startApp());
        assertEquals(40, db.getLastDraw());
        assertNull(db.GetDrawItem(41));
        DrawItem first = db.GetDrawItem(1);
        assertEquals("49 30 44 29 42 11 28", first.a1 + " " + first.a2 + " " + first.a3 + " " + first.a4 + " " + first.a5 + " " + first.a6 + " " + first.a7);
        assertEquals("2100000", first.prize);
        // The deprecated Date constructor counts years from 1900 and months from zero, so 9 is the
        // tenth month.
        assertEquals(new Date(126, 9, 1, 21, 0), first.dateDraw);
        assertEquals(false, first.isJackPot);
        assertEquals(true, db.GetDrawItem(12).isJackPot);
        assertEquals("DrawFetched: 41 // 1 - 40", titles.get(titles.size() - 1));
    }

    @Test
    public void aRepeatedImportTakesOnlyWhatIsNew() throws Exception {
        GlobalContext gc = startApp();
        ParserIntentService.startReadArchiveAction(gc, gc.getLink2Archive());
        device.settle();
        // With nothing new on the server, the title says there are no new draws.
        assertEquals("DrawFetched: Нет новых тиражей.", titles.get(titles.size() - 1));

        // Draw 41 is added with a date after draw 40, so the next import picks it up.
        server.add(new StandInServer.Draw(41, new Date(126, 10, 10, 21, 0), new int[]{1, 2, 3, 4, 5, 6, 7}, 900000, false));
        ParserIntentService.startReadArchiveAction(gc, gc.getLink2Archive());
        device.settle();
        // Only the one new draw is fetched, and the table grows to 41 rows.
        assertEquals("DrawFetched: 1 // 41 - 41", titles.get(titles.size() - 1));
        assertEquals(41, DBStat.getInstance(gc).getCountFromTable("[Draws]"));
    }

    @Test
    public void withTheServerDownTheTitleSaysThereIsNoDocument() throws Exception {
        GlobalContext gc = startApp();
        server.stop();
        // Set to null so that resetSingletons does not stop the server a second time.
        server = null;
        ParserIntentService.startReadArchiveAction(gc, gc.getLink2Archive());
        device.settle();
        assertTrue(titles.toString(), titles.get(titles.size() - 1).startsWith("getTitle: Нет документов! "));
        // The failed read leaves the 40 stored draws in place.
        assertEquals(40, DBStat.getInstance(gc).getCountFromTable("[Draws]"));
    }
}
