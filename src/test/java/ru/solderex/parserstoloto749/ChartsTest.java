/*
 * Opens each chart screen by clicking its button on the main screen and checks the chart against
 * counts taken from the server's published draws. Both ball-rating screens plot each ball's total
 * as 49 points. The positions chart plots one line per place. The rating screens also show draws 1
 * to 40 in the title and the last draw's balls in a panel.
 */
package ru.solderex.parserstoloto749;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;

import java.util.List;

import ru.solderex.standin.StandInServer;

/** The chart screens opened from the main screen hold the counts of the server's draws. */
public class ChartsTest extends AppTestBase {

    private Activity open(String button) throws Exception {
        startApp();
        return click(button);
    }

    private void assertRatingOfAllDraws(ILineDataSet set) {
        // Sized 50 so that each ball number indexes its own slot; slot 0 stays unused.
        int[] counts = new int[50];
        for (StandInServer.Draw d : server.published()) for (int n : d.numbers) counts[n]++;
        assertEquals(49, set.getEntries().size());
        // Each entry's x is a ball number and its y is that ball's count over every published
        // draw.
        for (Entry e : set.getEntries()) assertEquals(counts[(int) e.getX()], (int) e.getY());
    }

    private void assertPanelShowsTheLastDraw(Activity screen, int caption) {
        assertEquals("тираж 40", ((TextView) screen.findViewById(caption)).getText().toString());
        // Index 39 is the 40th published draw, the last one, which the panel shows.
        int[] last = server.published().get(39).numbers;
        int[] ids = {R.id.a1, R.id.a2, R.id.a3, R.id.a4, R.id.a5, R.id.a6, R.id.a7};
        // Each ball view must show the draw's balls in place order.
        for (int i = 0; i < 7; i++) assertEquals(String.valueOf(last[i]), ((TextView) screen.findViewById(ids[i])).getText().toString());
    }

    @Test
    public void ballsRatingChartsTheCountOfEachBall() throws Exception {
        Activity screen = open("button_ballsrating");
        LineChart chart = screen.findViewById(R.id.ratingchart);
        assertRatingOfAllDraws(chart.getData().getDataSets().get(0));
        assertEquals("Тиражи с 1 по 40 // " + screen.getString(R.string.descriptionforcharts), screen.getTitle().toString());
        assertPanelShowsTheLastDraw(screen, R.id.lastdrawleft);
    }

    @Test
    public void ballsRatingInOneChartsTheSameAsOneLine() throws Exception {
        Activity screen = open("button_ballsratinginone");
        LineChart chart = screen.findViewById(R.id.ratingchart);
        assertEquals(1, chart.getData().getDataSets().size());
        assertEquals("Номера", chart.getData().getDataSets().get(0).getLabel());
        assertRatingOfAllDraws(chart.getData().getDataSets().get(0));
        assertEquals(screen.getString(R.string.ratingofballs) + " // Тиражи с 1 по 40 // " + screen.getString(R.string.descriptionforcharts),
                screen.getTitle().toString());
        assertPanelShowsTheLastDraw(screen, R.id.lastdraw);
    }

    @Test
    public void positionsChartCountsEachBallAtEachOfTheSevenPlaces() throws Exception {
        Activity screen = open("button_chart");
        List<ILineDataSet> sets = ((LineChart) screen.findViewById(R.id.achart)).getData().getDataSets();
        // The expected colour for each place, in the order the datasets are built.
        int[] colors = {Color.BLUE, Color.RED, Color.MAGENTA, Color.BLACK, Color.GREEN, Color.DKGRAY, Color.YELLOW};
        assertEquals(7, sets.size());
        for (int place = 0; place < 7; place++) {
            int[] counts = new int[50];
            // Counts each ball only at this place, so the seven lines differ.
            for (StandInServer.Draw d : server.published()) counts[d.numbers[place]]++;
            ILineDataSet set = sets.get(place);
            assertEquals("a" + (place + 1), set.getLabel());
            assertEquals(colors[place], set.getColor());
            // Fifty entries per place where the rating sets have 49; every x must still be a valid
            // index into counts.
            assertEquals(50, set.getEntries().size());
            for (Entry e : set.getEntries()) assertEquals(counts[(int) e.getX()], (int) e.getY());
        }
    }
}
