/*
 * Checks three DBStat rules on a database holding three draws. Spreadings are padded to all 49
 * balls and sorted by count in either direction. The column after the seventh is the first. The
 * draw range follows the selection state in Settings. In place a1 the draws hold 1, 7 and 7, so
 * ball 7 counts twice there and ball 1 once.
 */
package ru.solderex.DB;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ru.solderex.LottoItem.LottoItem;
import ru.solderex.Security.Settings;
import ru.solderex.parserstoloto749.AppTestBase;

/** The rules the statistics rest on, over three known draws. */
public class DBStatRulesTest extends AppTestBase {
    private DBStat db;

    @Before
    public void threeDraws() {
        db = DBStat.getInstance(RuntimeEnvironment.getApplication());
        db.need2Correct();
        String[] balls = {"1 2 3 4 5 6 7", "7 8 9 10 11 12 1", "7 14 15 16 17 18 19"};
        for (int i = 0; i < balls.length; i++) {
            // The dates 01, 02 and 03 of the tenth month come from the loop index, which stays two
            // digits only below ten draws.
            LottoItem item = new LottoItem("0" + (i + 1) + ".10.2026 21:00", "dd.MM.yyyy HH:mm");
            item.setDrawID(i + 1);
            item.setBalls(balls[i]);
            item.setPrize("1 000 000 руб.");
            db.drawAdd(item);
        }
    }

    @Test
    public void spreadingsArePaddedToAllFortyNineBallsInEitherOrder() {
        // a1 counts are 7 twice, 1 once and zero for every other ball; descending puts 7 first,
        // then 1, then the zero-count balls from 2 up to 49.
        int[][] desc = db.spreadingFromDraw("a1", 2, true);
        assertEquals(49, desc.length);
        assertArrayEquals(new int[]{7, 2}, desc[0]);
        assertArrayEquals(new int[]{1, 1}, desc[1]);
        assertArrayEquals(new int[]{2, 0}, desc[2]);
        assertArrayEquals(new int[]{49, 0}, desc[48]);

        // Ascending reverses the count order but keeps the zero-count balls in ball order, so 2
        // comes first and 1 and 7 come last.
        int[][] asc = db.spreadingFromDraw("a1", 2, false);
        assertEquals(49, asc.length);
        assertArrayEquals(new int[]{2, 0}, asc[0]);
        assertArrayEquals(new int[]{1, 1}, asc[47]);
        assertArrayEquals(new int[]{7, 2}, asc[48]);

        // Without the order arguments the rows are in ball order, so index n-1 holds ball n.
        int[][] byBall = db.spreadingFromDraw("a1");
        assertArrayEquals(new int[]{1, 1}, byBall[0]);
        assertArrayEquals(new int[]{6, 0}, byBall[5]);
        assertArrayEquals(new int[]{7, 2}, byBall[6]);
    }

    @Test
    public void theSeventhColumnIsFollowedByTheFirst() {
        // Index 6 is the seventh column, and its follower comes from the same draw's first ball:
        // draw 2 ends in 1 and starts with 7.
        assertArrayEquals(new int[]{7, 1}, db.dropDownAfterNumber(6, 1, 2, true)[0]);
        // Draw 1 ends in 7 and starts with 1.
        assertArrayEquals(new int[]{1, 1}, db.dropDownAfterNumber(6, 7, 2, true)[0]);
        // After 7 in column 0, draws 2 and 3 give 8 and 14 once each, and the lower ball leads the
        // tie.
        assertArrayEquals(new int[]{8, 1}, db.dropDownAfterNumber(0, 7, 2, true)[0]);
    }

    /**
     * Settings is a process-wide singleton, so the finally block restores every field for the
     * tests that follow.
     */
    @Test
    public void theDrawRangeFollowsTheSelectionState() {
        Settings settings = Settings.getInstance();
        try {
            // With all draws selected, the range runs from the first stored id to the last.
            assertEquals("1-3", db.get_fromDraw() + "-" + db.get_toDraw());
            settings.currentSelectionState = Settings.SelectionState.LastN;
            settings.setLastCountDraws(2);
            // The last 2 of three draws means ids 2 to 3.
            assertEquals("2-3", db.get_fromDraw() + "-" + db.get_toDraw());
            settings.currentSelectionState = Settings.SelectionState.StartingFrom;
            settings.setFromDrawID(3);
            settings.setToDrawID(2);
            // StartingFrom takes the from id up to the last draw and ignores the to id of 2.
            assertEquals("3-3", db.get_fromDraw() + "-" + db.get_toDraw());
            settings.currentSelectionState = Settings.SelectionState.InRange;
            // InRange returns both set ids as they are, even when from is above to.
            assertEquals("3-2", db.get_fromDraw() + "-" + db.get_toDraw());
        } finally {
            settings.currentSelectionState = Settings.SelectionState.All;
            settings.setLastCountDraws(-1);
            settings.setFromDrawID(-1);
            settings.setToDrawID(-1);
        }
    }
}
