/*
 * Builds the main screen once in onCreate: a one-row header list, the draw list fed from the
 * database's descending draw-id statement, and seven linked columns, each backed by its own
 * DropDownAfterAdapter with a clickable header row. A receiver registered in onCreate and removed
 * in onDestroy does two jobs. It copies any broadcast's title into the status line, and it
 * refreshes the list and the columns when draws arrive. onCreate also turns on the draw-reading
 * alarm, starts an hourly export timer that onDestroy cancels, and starts the billing service.
 * Each button handler opens a table or chart screen with a spreading id and a title.
 */
package ru.solderex.parserstoloto749;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;

import ru.solderex.Adapters.DrawListHeaderAdapter;
import ru.solderex.Adapters.DropDownAfterAdapter;
import ru.solderex.Adapters.SpecialSmartAdvancedCombinationsAdapter;
import ru.solderex.Alarm.Export2StatLotoByTimer;
import ru.solderex.Alarm.Need2ReadDrawAlarm;
import ru.solderex.Common.Utils;
import ru.solderex.DB.DBStat;
import ru.solderex.LottoItem.HeaderDrawList;
import ru.solderex.Services.IABHelperIntentService;

/**
 * The main screen: the import status, the draw list, the "numbers after a number" columns and the
 * way into every statistics screen. It also sets the hourly reading and export going.
 */
public class ActivityMain extends ActivityBase {
    /**
     * One ListView id per drawn ball place; its length sets how many column adapters exist, and
     * index i ties each view to columns[i] through its tag.
     */
    private static final int[] COLUMN_IDS = {R.id.column1, R.id.column2, R.id.column3, R.id.column4,
            R.id.column5, R.id.column6, R.id.column7};
    GlobalContext gc;
    DBStat db;
    SpecialSmartAdvancedCombinationsAdapter drawsAdapter;
    /**
     * Indexed by column; the click listener treats column i+1 as the follower of column i, and the
     * last column has no follower here.
     */
    DropDownAfterAdapter[] columns = new DropDownAfterAdapter[COLUMN_IDS.length];
    /**
     * Created in onCreate and cancelled in onDestroy; otherwise the timer thread would keep
     * running the export after the screen is gone.
     */
    Timer exportTimer;
    /**
     * Final, so the instance unregistered in onDestroy is the same one registered in onCreate.
     */
    private final MainBroadcastReceiver mMainBroadcastReceiver = new MainBroadcastReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The cast throws unless the application object is a GlobalContext.
        gc = (GlobalContext) getApplicationContext();
        db = DBStat.getInstance(gc);

        // The header list holds a single placeholder item, so its adapter draws exactly one header
        // row.
        ArrayList<HeaderDrawList> header = new ArrayList<>();
        header.add(new HeaderDrawList());
        ((ListView) findViewById(R.id.drawlistheader)).setAdapter(new DrawListHeaderAdapter(this, R.layout.draw_list_header, header));
        drawsAdapter = new SpecialSmartAdvancedCombinationsAdapter(this, db.get_STMT_DRAWS_ID_LIST_DESC());
        ((ListView) findViewById(R.id.drawlist)).setAdapter(drawsAdapter);

        for (int i = 0; i < COLUMN_IDS.length; i++) {
            columns[i] = new DropDownAfterAdapter(gc, i);
            ListView column = (ListView) findViewById(COLUMN_IDS[i]);
            // Inflated without a parent because addHeaderView attaches it; the header takes
            // position 0, so ball rows start at position 1 in the click listener.
            View columnHeader = getLayoutInflater().inflate(R.layout.dda_list_footer, null);
            ((TextView) columnHeader.findViewById(R.id.textViewFooterText)).setText(CHANNELCOlUMNNAMES[i]);
            column.addHeaderView(columnHeader);
            column.setAdapter(columns[i]);
            // The tag carries the column index back to the shared listener, which reads it with an
            // Integer cast.
            column.setTag(i);
            column.setOnItemClickListener(mColumnClickListener);
        }

        // These are all the actions the receiver handles; a title extra on any of them also
        // updates the status line.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_TITLE);
        filter.addAction(ACTION_DRAWFETCHED);
        filter.addAction(ACTION_START_2FILL_COMBTABLES);
        filter.addAction(ACTION_FINISH_2FILL_COMBTABLES);
        filter.addAction(ACTION_DRAW_ADDEED);
        filter.addAction(DB_ACTION_DRAWIDS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registered here and unregistered in onDestroy; the two calls must stay paired or the
        // receiver leaks.
        registerReceiver(mMainBroadcastReceiver, filter);

        // Turns the draw-reading alarm on every time this screen is created.
        new Need2ReadDrawAlarm().ToggleAlarm(gc, true);
        exportTimer = new Timer();
        // The first run comes one hour after creation, then one hour apart, on the timer's own
        // background thread.
        exportTimer.schedule(new Export2StatLotoByTimer(gc), Utils.HOUR_in_ms, Utils.HOUR_in_ms);
        IABHelperIntentService.startActionIABHelper(gc);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further export runs; a run already in progress still finishes.
        exportTimer.cancel();
        unregisterReceiver(mMainBroadcastReceiver);
    }

    /** Row 0 is the column's header: it reverses the order. Another row marks its number and refills the next column. */
    private AdapterView.OnItemClickListener mColumnClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The position counts the header row, so position 1 is the column's first ball; id is
            // the ball number the adapter reports for that row.
            int column = (Integer) adapterView.getTag();
            if (position == 0) {
                columns[column].reverseorderby();
            } else {
                // Remembers the tap on this column, then refills the next column from the draws
                // where this number stood here, e.g. tapping 7 in column 1 fills column 2 from
                // draws whose first ball was 7.
                columns[column].ClickedNumber = (int) id;
                // The seventh column has no follower on this screen, so a click there only marks
                // the number.
                if (column + 1 < columns.length) {
                    columns[column + 1].fillBalls((int) id);
                    columns[column + 1].notifyDataSetChanged();
                }
            }
            // Redraws the tapped column in both branches, after its order flip or its new mark.
            columns[column].notifyDataSetChanged();
        }
    };

    /**
     * Every table button goes through here; the spreading id selects what ActivityTableView shows,
     * and the title resource is turned into text before it goes into the extras.
     */
    private void openTable(int spreadingId, int title) {
        Intent intent = new Intent(this, ActivityTableView.class);
        intent.putExtra(GETSPREADINGID, spreadingId);
        intent.putExtra(STARTTITLESPREADING, getString(title));
        startActivity(intent);
    }

    public void onButtonClickRating(View v) {
        openTable(1, R.string.ratingnum);
    }

    public void onButtonClickHowFar(View v) {
        openTable(3, R.string.howfarisnumbers);
    }

    public void onButtonClickTwos(View v) {
        openTable(5, R.string.spreadingbytwos);
    }

    public void onButtonClickTriples(View v) {
        openTable(7, R.string.spreadingtriples);
    }

    public void onButtonClickPlaces(View v) {
        openTable(11, R.string.ratingofplaces);
    }

    public void onButtonClickChart(View v) {
        Intent intent = new Intent(this, ActivityChart.class);
        // Spreading 68 goes with an x range from 0 to bMax, passed in the MINXSPREADING and
        // MAXXSPREADING extras.
        intent.putExtra(GETSPREADINGID, 68);
        intent.putExtra(MINXSPREADING, 0);
        intent.putExtra(MAXXSPREADING, bMax);
        intent.putExtra(STARTTITLESPREADING, getString(R.string.spreadingbyplaces));
        startActivity(intent);
    }

    public void onButtonClickBallsRating(View v) {
        startActivity(new Intent(this, ActivityBallsRating.class));
    }

    public void onButtonClickBallsRatingInOne(View v) {
        startActivity(new Intent(this, ActivityBallsRatingInOne.class));
    }

    /**
     * Non-static inner class, so it can reach this screen's views and adapters; registerReceiver
     * without a handler delivers onReceive on the main thread.
     */
    public class MainBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String title = intent.getStringExtra(EXTRA_PARAM_TITLE);
            // Any broadcast that carries a title replaces the status text, whatever its action.
            if (title != null)
                ((TextView) findViewById(R.id.status)).setText(title);

            if (DB_ACTION_DRAWIDS.equals(action)) {
                // A draw-ids broadcast redraws the list only when its type is the ready value;
                // other types leave the list as it is.
                if (VALUE_ACTION_READY.equals(intent.getStringExtra(PARAM_TYPE)))
                    drawsAdapter.notifyDataSetChanged();
            } else if (ACTION_DRAWFETCHED.equals(action) || ACTION_DRAW_ADDEED.equals(action)) {
                // A fetched or added draw gives the list a fresh statement and refills every
                // column through the no-argument fillBalls, unlike the click path, which passes
                // the tapped number.
                drawsAdapter.setStatmentSelectIDs(db.get_STMT_DRAWS_ID_LIST_DESC());
                for (DropDownAfterAdapter column : columns) {
                    column.fillBalls();
                    column.notifyDataSetChanged();
                }
            }
        }
    }
}
