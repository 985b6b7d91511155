/*
 * Opens each statistics table from the main screen and compares the rows shown with numbers worked
 * out here from server.published(). The helpers open a table by its button, count balls over a
 * draw range and strip a list adapter down to its data rows, while assertFrequent and compareBalls
 * rebuild the pair and triple rankings. DBStmtService's static results are read directly after a
 * table opens.
 */
package ru.solderex.parserstoloto749;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.solderex.DB.DBStat;
import ru.solderex.LottoItem.FrequentItem;
import ru.solderex.LottoItem.FrequentObject;
import ru.solderex.Services.DBStmtService;
import ru.solderex.standin.StandInServer;
import ru.solderex.util.Purchase;

/** Each statistics table opened from the main screen, against counts made here from the server's draws. */
public class TablesTest extends AppTestBase {

    private ActivityTableView open(String button) {
        return (ActivityTableView) click(button);
    }

    /**
     * Counts how often each ball came out in draws with ids from..to inclusive, indexed by ball
     * number so slot 0 stays 0; a from below 1 simply takes every draw up to to.
     */
    private int[] counts(int from, int to) {
        int[] counts = new int[50];
        for (StandInServer.Draw d : server.published())
            if (d.id >= from && d.id <= to) for (int n : d.numbers) counts[n]++;
        return counts;
    }

    /**
     * The adapter's first and last items are not data rows, so 51 items give 49 rows; each row is
     * the first int[] of an item, with the ball (or place) at [0] and its count at [1].
     */
    private static int[][] rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        int[][] rows = new int[adapter.getCount() - 2][];
        for (int i = 1; i < adapter.getCount() - 1; i++) rows[i - 1] = ((int[][]) adapter.getItem(i))[0];
        return rows;
    }

    @Test
    public void ratingCountsEachBallAndTheHeaderReversesTheOrderAndManualExplains() throws Exception {
        startApp();
        ActivityTableView table = open("button_rating");
        int[] expected = counts(1, 40);
        ListView list = table.findViewById(R.id.ListOfA_ALL);
        int[][] rows = rows(list);
        assertEquals(49, rows.length);
        for (int[] row : rows) assertEquals(expected[row[0]], row[1]);
        // The first row holds the highest count, so the default order is descending.
        assertEquals(Arrays.stream(expected).max().getAsInt(), rows[0][1]);
        assertEquals(View.GONE, table.findViewById(R.id.indeterminateBar).getVisibility());

        list.performItemClick(null, 0, 0);
        // Clicking item 0, which is not a data row, reverses the order; the minimum skips slot 0,
        // which is never a ball.
        assertEquals(Arrays.stream(expected, 1, 50).min().getAsInt(), rows(list)[0][1]);

        table.findViewById(R.id.button_manual).performClick();
        assertEquals(table.getString(R.string.manualRating), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void howFarIsTheDistanceFromTheLastDrawToEachBallsLastAppearance() throws Exception {
        startApp();
        ActivityTableView table = open("button_howfar");
        int[] lastSeen = new int[50];
        // Later draws overwrite earlier ones, so this keeps the latest id only if published()
        // lists draws in id order; a ball never drawn would expect 40.
        for (StandInServer.Draw d : server.published()) for (int n : d.numbers) lastSeen[n] = d.id;
        for (int[] row : rows(table.findViewById(R.id.ListOfA_ALL))) assertEquals(40 - lastSeen[row[0]], row[1]);
        assertEquals(table.getString(R.string.fordraw), ((TextView) table.findViewById(R.id.toIDtext)).getText().toString());
        assertEquals(View.GONE, table.findViewById(R.id.fromID).getVisibility());
    }

    /** Every combination of k balls that came out in the range, with its count, most frequent first, then by balls. */
    private void assertFrequent(FrequentObject result, int k) {
        // Each draw's seven balls are sorted first so a pair or triple always forms the same key,
        // e.g. balls 9 and 4 give "4,9"; one draw adds 21 pairs or 35 triples.
        Map<String, Integer> expected = new HashMap<>();
        for (StandInServer.Draw d : server.published()) {
            int[] b = d.numbers.clone();
            Arrays.sort(b);
            for (int i = 0; i < 7; i++)
                for (int j = i + 1; j < 7; j++)
                    if (k == 2) expected.merge(b[i] + "," + b[j], 1, Integer::sum);
                    else for (int l = j + 1; l < 7; l++) expected.merge(b[i] + "," + b[j] + "," + b[l], 1, Integer::sum);
        }
        List<String> order = new ArrayList<>(expected.keySet());
        // Counts are compared with equals because == on boxed Integers outside the small cached
        // range compares references.
        order.sort((x, y) -> expected.get(x).equals(expected.get(y)) ? compareBalls(x, y) : expected.get(y) - expected.get(x));
        assertEquals(order.size(), result.set.length());
        for (int i = 0; i < order.size(); i++) {
            FrequentItem item = result.set.getItem(i);
            assertEquals(order.get(i), item.value);
            assertEquals((int) expected.get(order.get(i)), item.count);
        }
    }

    /**
     * Compares ball by ball as numbers, so "2,10" comes before "10,11" (2 − 10 < 0), where a plain
     * string compare would put "10,11" first.
     */
    private static int compareBalls(String x, String y) {
        String[] a = x.split(","), b = y.split(",");
        for (int i = 0; i < a.length; i++)
            if (!a[i].equals(b[i])) return Integer.parseInt(a[i]) - Integer.parseInt(b[i]);
        return 0;
    }

    @Test
    public void pairsAreCountedOverTheLastFiftyDraws() throws Exception {
        startApp();
        ActivityTableView table = open("button_twos");
        // -10 agrees with 40 − 50: fifty draws back from draw 40 starts below draw 1, so all 40
        // draws count.
        assertEquals(-10, DBStmtService.fobj._from);
        assertFrequent(DBStmtService.fobj, 2);
        assertEquals(DBStmtService.fobj.set.length() + 2, ((ListView) table.findViewById(R.id.ListOfA_ALL)).getAdapter().getCount());
    }

    @Test
    public void triplesAreCountedOverTheLastFiftyDraws() throws Exception {
        startApp();
        open("button_triples");
        assertFrequent(DBStmtService.fobjTripple, 3);
    }

    @Test
    public void placesCountWhereEachNextDrawsBallsStoodInTheRatingBehindTheUnpaidGate() throws Exception {
        startApp();
        ActivityTableView table = open("button_places");
        // Without a subscription the start field shows 30 and is locked, the check button is off
        // and the notice shows.
        assertEquals("30", ((EditText) table.findViewById(R.id.fromID)).getText().toString());
        assertFalse(table.findViewById(R.id.fromID).isEnabled());
        assertFalse(table.findViewById(R.id.button_check).isEnabled());
        assertEquals(View.VISIBLE, table.findViewById(R.id.youhavenotanysubscription).getVisibility());

        int[] places = new int[50];
        // Rebuilds the table for draws 30 to 39: rank the balls by count over the fifty draws up
        // to this one, with ties going to the lower ball, then note the place of each ball of the
        // following draw.
        for (int draw = 30; draw < 40; draw++) {
            int[] counts = counts(draw - 50, draw);
            List<Integer> rating = new ArrayList<>();
            for (int n = 1; n <= 49; n++) rating.add(n);
            rating.sort((x, y) -> counts[x] == counts[y] ? x - y : counts[y] - counts[x]);
            // get(draw) is the next draw when the list starts at id 1, e.g. draw 30 reads index
            // 30, which is draw 31; indexOf + 1 makes places 1-based.
            for (int n : server.published().get(draw).numbers) places[rating.indexOf(n) + 1]++;
        }
        for (int[] row : rows(table.findViewById(R.id.ListOfA_ALL))) assertEquals(places[row[0]], row[1]);
    }

    @Test
    public void withAPurchaseTheTypedRangeIsUsedAndAnEmptyFieldFallsBack() throws Exception {
        GlobalContext gc = startApp();
        DBStat.getInstance(gc).SavePurchase(new Purchase("subs", "{\"productId\":\"month\"}", "signature"));
        ActivityTableView table = open("button_rating");
        assertTrue(table.findViewById(R.id.button_check).isEnabled());
        assertEquals(View.GONE, table.findViewById(R.id.youhavenotanysubscription).getVisibility());
        assertEquals(View.GONE, table.findViewById(R.id.Blocks).getVisibility());

        ((EditText) table.findViewById(R.id.fromID)).setText("5");
        ((EditText) table.findViewById(R.id.toID)).setText("10");
        table.findViewById(R.id.button_check).performClick();
        device.settle();
        int[] expected = counts(5, 10);
        assertEquals(10, DBStmtService.ballsRating._to);
        for (int[] row : rows(table.findViewById(R.id.ListOfA_ALL))) assertEquals(expected[row[0]], row[1]);

        ((EditText) table.findViewById(R.id.fromID)).setText("");
        table.findViewById(R.id.button_check).performClick();
        device.settle();
        assertEquals(1, DBStmtService.ballsRating._from);
    }

    @Test
    public void printHandsThePageOfTheShownResultsToAWebView() throws Exception {
        startApp();
        ActivityTableView table = open("button_rating");
        table.findViewById(R.id.button_print).performClick();
        // webview4Print and mPrintJobs are private, so the test reads them by reflection.
        Field field = ActivityTableView.class.getDeclaredField("webview4Print");
        field.setAccessible(true);
        WebView webView = (WebView) field.get(table);
        String page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertEquals(table.getContent2Print(), page);
        assertTrue(page.contains("<h1>" + table.getString(R.string.ratingnum) + "</h1><h2>Тиражи с 1 по 40 </h2>"));
        int[][] rows = rows(table.findViewById(R.id.ListOfA_ALL));
        assertTrue(page.contains(String.format("<tr><td>1</td><td>%d</td><td>%d</td></tr>", rows[0][0], rows[0][1])));
        // Splitting on the row start gives one piece more than there are rows, so 49 rows means
        // one row per ball.
        assertEquals(49, page.split("<tr><td>").length - 1);
        // The test calls onPageFinished itself, and that call should add the one print job counted
        // below.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
        Field jobs = ActivityTableView.class.getDeclaredField("mPrintJobs");
        jobs.setAccessible(true);
        assertEquals(1, ((List<?>) jobs.get(table)).size());
    }
}
