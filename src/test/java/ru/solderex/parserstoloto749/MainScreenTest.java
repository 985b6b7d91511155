/*
 * Starts the app and checks ActivityMain against the server's draws. The draw list holds 40 rows,
 * newest first. Tapping a number in the first column fills the second with how often each ball
 * followed it in place two. Tapping the second column's header then flips its order, from most
 * frequent to least.
 */
package ru.solderex.parserstoloto749;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;

import ru.solderex.standin.StandInServer;

public class MainScreenTest extends AppTestBase {

    @Test
    public void mainScreenShowsTheDrawsNewestFirstAndTheColumnsFollowATappedNumber() throws Exception {
        startApp();
        ActivityMain main = (ActivityMain) device.current();
        assertFalse(((TextView) main.findViewById(R.id.status)).getText().toString().isEmpty());

        ListView draws = main.findViewById(R.id.drawlist);
        assertEquals(40, draws.getAdapter().getCount());
        View row = draws.getAdapter().getView(0, null, draws);
        assertEquals("40", ((TextView) row.findViewById(R.id.id_draw)).getText().toString());
        assertEquals("09.11.2026 21:00", ((TextView) row.findViewById(R.id.date_draw)).getText().toString());
        assertEquals("14", ((TextView) row.findViewById(R.id.a7)).getText().toString());

        ListView column1 = main.findViewById(R.id.column1);
        ListView column2 = main.findViewById(R.id.column2);
        // The 49 balls plus the header view added in onCreate.
        assertEquals(49 + 1, column1.getAdapter().getCount());
        // Position 1 is the first ball row, and its id is the ball number the click passes on.
        int tapped = (int) column1.getAdapter().getItemId(1);
        column1.performItemClick(null, 1, tapped);
        int[] followed = new int[50];
        // For each draw whose first ball is the tapped one, counts its second ball.
        for (StandInServer.Draw d : server.published()) if (d.numbers[0] == tapped) followed[d.numbers[1]]++;
        for (int i = 1; i < column2.getAdapter().getCount(); i++) {
            int[] ball = ((int[][]) column2.getAdapter().getItem(i))[0];
            assertEquals(followed[ball[0]], ball[1]);
        }
        assertEquals(tapped, main.columns[0].ClickedNumber);

        int most = first(column2.getAdapter());
        // Position 0 is the header, which reverses the column's order.
        column2.performItemClick(null, 0, 0);
        // After the flip the top row holds the lowest count among balls 1 to 49; before it, the
        // top row held the highest.
        assertEquals(Arrays.stream(followed, 1, 50).min().getAsInt(), first(column2.getAdapter()));
        assertEquals(Arrays.stream(followed).max().getAsInt(), most);
    }

    private static int first(ListAdapter adapter) {
        // Item 1 is the first ball row after the header, and [0][1] is its count.
        return ((int[][]) adapter.getItem(1))[0][1];
    }
}
