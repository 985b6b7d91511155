/*
 * Shows one of several draw statistics tables, picked by a case id from the launching intent: ball
 * rating, how-far, pairs, triples or rating of places. Update fills the inputs from the current
 * range and enables them only when WhatAboutSubscription returns 1960. It then asks DBStmtService
 * to compute the chosen table. The service's start and ready broadcasts drive the receiver. It
 * shows a progress bar, then reads the result from static fields of DBStmtService into a list
 * adapter. The same result can be rendered as an HTML page, loaded into an off-screen WebView and
 * sent to the system print service. Print jobs are tracked so onDestroy can clean them up.
 */
package ru.solderex.parserstoloto749;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import ru.solderex.Adapters.TableViewOfFriquency23;
import ru.solderex.Adapters.TableViewOfRatingAdapter;
import ru.solderex.Common.Utils;
import ru.solderex.DB.DBStat;
import ru.solderex.LottoItem.Frequent;
import ru.solderex.LottoItem.FrequentItem;
import ru.solderex.LottoItem.FrequentObject;
import ru.solderex.LottoItem.SpreadingObject;
import ru.solderex.Services.DBStmtService;

public class ActivityTableView extends ActivityBase {
    /**
     * Pair or triple result, taken from DBStmtService when case 5 or 7 finishes; other cases use
     * ballsRating instead.
     */
    public FrequentObject fobj = null;
    GlobalContext gc = null;
    int fromDrawID = 0;
    int toDrawID = 0;
    /**
     * Block count, read from its input and passed to the service only in case 11.
     */
    int Blocks = BLOCKSDRAWSSTANDART;
    private final int LEFTPART = 0;
    private final int RIGHTPART = 1;
    /**
     * The list view's tag picks the slot read by the click listener; results are written to slot
     * 0.
     */
    TableViewOfRatingAdapter[] TVORA = new TableViewOfRatingAdapter[]{null, null};
    TableViewOfFriquency23[] TVOF23 = new TableViewOfFriquency23[]{null, null};
    ListView LV;
    private int caseID;
    /**
     * Created with the activity, registered in onCreate and unregistered in onDestroy.
     */
    private Friquency23BroadcastReceiver mtBroadcastReceiver = new Friquency23BroadcastReceiver();
    SpreadingObject ballsRating;
    private DBStat db;
    ProgressBar wait4query;
    /**
     * Heading of the printed page, set per case by Update and empty until Update runs.
     */
    private String titleH1 = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_view);
        if(db==null)
            db = DBStat.getInstance(getApplicationContext());
        gc = (GlobalContext) getApplicationContext();
        Intent intent = getIntent();
        final String tSpreading = intent.getStringExtra(STARTTITLESPREADING);
        // Defaults to 1, the rating case, when the extra is missing.
        caseID = intent.getIntExtra(GETSPREADINGID, 1);
        fromDrawID = db.get_fromDraw();
        toDrawID = db.get_toDraw();

        // Pairs and triples always use the last 50 draws. Rating of places uses 50 with the 1960
        // subscription result and 10 otherwise. Example: toDrawID 1200 gives fromDrawID 1150 or
        // 1190.
        if (caseID == 5 || caseID == 7 || caseID == 11) {
            if(caseID == 5 || caseID == 7)
                fromDrawID = toDrawID - 50;
            if (caseID == 11)
                if(WhatAboutSubscription()==1960){
                    fromDrawID = toDrawID - 50;
                }
                else {
                    fromDrawID = toDrawID - 10;
                }

        }
        setTitle(tSpreading);
        wait4query = ((ProgressBar) findViewById(R.id.indeterminateBar));

        // How-far needs only one draw, so the from input is hidden and the to label is reworded.
        if (caseID == 3) {
            ((TextView) findViewById(R.id.toIDtext)).setText(R.string.fordraw);
            findViewById(R.id.fromIDtext).setVisibility(View.GONE);
            findViewById(R.id.fromID).setVisibility(View.GONE);
        }
        // The blocks input is shown only for rating of places.
        if(caseID != 11)
        {
            findViewById(R.id.Blocks).setVisibility(View.GONE);
            findViewById(R.id.Blockstext).setVisibility(View.GONE);
        }
        else
        {
            findViewById(R.id.Blocks).setVisibility(View.VISIBLE);
            findViewById(R.id.Blockstext).setVisibility(View.VISIBLE);
        }

        // Listens for the service's start and ready broadcasts of the computation.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_START_FROMDB_TWOUS);
        filter.addAction(ACTION_READY_FROMDB_TWOUS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);

        registerReceiver(mtBroadcastReceiver, filter);

        // PrintManager and WebView print adapters need API 19, so the print button is hidden on
        // older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((Button)findViewById(R.id.button_print)).setVisibility(View.VISIBLE);
        }
        else
        {
            ((Button)findViewById(R.id.button_print)).setVisibility(View.GONE);
        }
    }

    /** Called when the activity is becoming visible to the user. */
    @Override
    public void onStart() {
        super.onStart();
    }

    /** Called when the activity will start interacting with the user. */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the query is issued again each time the screen returns to the
        // foreground.
        Update();
    }

    public void Update() {
        // Without the 1960 result a notice is shown and the inputs and check button are disabled,
        // but the query below still runs with the current range.
        final boolean flg = (WhatAboutSubscription() == 1960);
        ((TextView)findViewById(R.id.youhavenotanysubscription)).setVisibility(flg?View.GONE:View.VISIBLE);
        ((EditText) findViewById(R.id.fromID)).setEnabled(flg);
        ((EditText) findViewById(R.id.fromID)).setSelected(flg);
        ((EditText) findViewById(R.id.toID)).setEnabled(flg);
        ((EditText) findViewById(R.id.toID)).setSelected(flg);
        ((EditText) findViewById(R.id.Blocks)).setEnabled(flg);
        ((EditText) findViewById(R.id.Blocks)).setSelected(flg);
        ((Button) findViewById(R.id.button_check)).setEnabled(flg);
        // Header and footer are added only once, before any adapter is set; adding them on every
        // resume would stack duplicates. Case 5 gets no item click handling.
        if (LV == null) {
            LV = (ListView) findViewById(R.id.ListOfA_ALL);
            LV.addHeaderView(createHeader(getString(R.string.number_in_order), getString(R.string.number), getString(R.string.frequency)));
            LV.addFooterView(createFooter(getString(R.string.frequency)));
            LV.setTag(LEFTPART);
            if(caseID != 5)
                LV.setOnItemClickListener(mListviewClickListener);
        }

        // Writes the fields back into the inputs, so restored or clamped values are what the user
        // sees.
        if (findViewById(R.id.fromID)!=null)
            ((EditText) findViewById(R.id.fromID)).setText(String.valueOf(fromDrawID));

        if (findViewById(R.id.toID) != null)
            ((EditText) findViewById(R.id.toID)).setText(String.valueOf(toDrawID));

        if (findViewById(R.id.Blocks) != null)
            ((EditText) findViewById(R.id.Blocks)).setText(String.valueOf(Blocks));

        // Each case starts a different service computation whose result comes back through the
        // ready broadcast. An unknown caseID starts nothing and leaves titleH1 unchanged.
        switch (caseID) {
            case 1: /* RATING 49*/
                titleH1 = getString(R.string.ratingnum);
                DBStmtService.startFrequent_Rate(gc, fromDrawID, toDrawID);
                break;
            case 3: /* HowFar */
                titleH1 = getString(R.string.howfarisnumbers);
                DBStmtService.startFrequent_Howfar(gc, toDrawID);
                break;
            case 5: /* TWO_USE */
                titleH1 = getString(R.string.spreadingbytwos);
                DBStmtService.startFrequent_Twos(gc, fromDrawID, toDrawID);
                break;
            case 7: /* Tripple_USE */
                titleH1 = getString(R.string.spreadingtriples);
                DBStmtService.startFrequent_Tripple(gc, fromDrawID, toDrawID);
                break;
            case 11:/*Rating of places*/
                titleH1 = getString(R.string.ratingofplaces);
                DBStmtService.startFrequent_RatePlaces(gc, fromDrawID, toDrawID, Blocks);
                break;
        }
    }

    /**
     * Runs after onStart and before onResume, so restored values reach Update. A saved 0 for
     * either bound falls back to the database's range, and caseID defaults to 1.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (findViewById(R.id.fromID)!=null) {
                fromDrawID = savedInstanceState.getInt("fromID", 0);
                if(fromDrawID == 0)
                    fromDrawID = db.get_fromDraw();
                ((EditText) findViewById(R.id.fromID)).setText(String.valueOf(fromDrawID));
            }
            if (findViewById(R.id.toID)!=null) {
                toDrawID = savedInstanceState.getInt("toID", 0);
                if(toDrawID == 0)
                    toDrawID = db.get_toDraw();
                ((EditText) findViewById(R.id.toID)).setText(String.valueOf(toDrawID));
            }
            if (findViewById(R.id.toID)!=null) {
                // Falls back to the standard block count when nothing was saved.
                Blocks = savedInstanceState.getInt("Blocks", BLOCKSDRAWSSTANDART);
                ((EditText) findViewById(R.id.Blocks)).setText(String.valueOf(Blocks));
            }
            caseID = savedInstanceState.getInt("caseID", 1);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Stores the last applied range, case and block count, which onRestoreInstanceState writes
     * back into the inputs.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("fromID", fromDrawID);
        outState.putInt("toID", toDrawID);
        outState.putInt("caseID", caseID);
        outState.putInt("Blocks", Blocks);
        super.onSaveInstanceState(outState);
    }

    /**
     * Copies the inputs into the fields and reruns Update. An unparseable value, such as an empty
     * box, falls back to the database's range or the standard block count. Blocks are read only
     * for case 11.
     */
    public void onButtonClickFillTables(View v) {
        try {
            fromDrawID = Integer.valueOf(((EditText) findViewById(R.id.fromID)).getText().toString());
        } catch (Exception e) {
            fromDrawID = db.get_fromDraw();
        }
        try {
            toDrawID = Integer.valueOf(((EditText) findViewById(R.id.toID)).getText().toString());
        } catch (Exception e) {
            toDrawID = db.get_toDraw();
        }
        if(caseID == 11) {
            try {
                Blocks = Integer.valueOf(((EditText) findViewById(R.id.Blocks)).getText().toString());
            } catch (Exception e) {
                Blocks = BLOCKSDRAWSSTANDART;
            }
        }

        Update();
    }

    public void onButtonClickReset(View v) {
        // Delegates to the fill handler, so it applies the current inputs rather than restoring
        // defaults.
        onButtonClickFillTables(v);
    }

    /**
     * Argument order is place, title, counter, matching the three header text views.
     */
    View createHeader(String stringValuePlace, String stringValueTitle, String stringCounter) {
        View retView = getLayoutInflater().inflate(R.layout.rating_table_view_header, null);
        ((TextView) retView.findViewById(R.id.ValueHeaderTitle)).setText(stringValueTitle);
        ((TextView) retView.findViewById(R.id.CounterHeaderText)).setText(stringCounter);
        ((TextView) retView.findViewById(R.id.ValueHeaderPlace)).setText(stringValuePlace);
        return retView;
    }

    View createFooter(String aSubtitle) {
        View retView = getLayoutInflater().inflate(R.layout.dda_list_footer, null);

        ((TextView) retView.findViewById(R.id.textViewFooterText)).setText(aSubtitle);
        return retView;
    }

    public void onButtonClickShowManual(View v) {

        // Only cases 1, 3 and 5 have a manual; any other case shows nothing.
        switch (caseID) {
            case 1:
                info(this.getResources().getString(R.string.manualRating));
                break;
            case 3:
                info(this.getResources().getString(R.string.manualHowFar));
                break;
            case 5:
                info(this.getResources().getString(R.string.manualTWOUS));
                break;
        }
    }

    private AdapterView.OnItemClickListener mListviewClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            TableViewOfRatingAdapter activeAdapter;
            // The tag set in Update is LEFTPART, so slot 0 of TVORA is used.
            activeAdapter = TVORA[(Integer) adapterView.getTag()];
            // List positions include the header, so position 0 is the header row. The null check
            // skips the reversal while no rating adapter exists.
            if(position == 0 || position == 50)
            {
                if(activeAdapter != null) {
                    activeAdapter.reverseorderby();
                    activeAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    public class Friquency23BroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // The start broadcast disables check and print while the query runs.
            if (ACTION_START_FROMDB_TWOUS.contains(action)) {
                if(wait4query!=null)
                    wait4query.setVisibility(View.VISIBLE);
                ((Button) findViewById(R.id.button_check)).setVisibility(View.GONE);
                ((Button)findViewById(R.id.button_print)).setEnabled(false);
                // Shows the range the service echoes back. Defaults are draw 1 and the database's
                // last draw. A block count of 0 is treated as absent and leaves the box unchanged.
                int fromD = intent.getIntExtra(PARAM_TWOUS_FROM_DRAWS, 1);
                int toD = intent.getIntExtra(PARAM_TWOUS_TO_DRAWS, db.getLastDraw());
                // This local shadows the Blocks field, so only the box changes, not the value sent
                // by the next Update.
                int Blocks = intent.getIntExtra(PARAM_TWOUS_BLOCKS, 0);
                if (findViewById(R.id.fromID)!=null)
                    ((EditText) findViewById(R.id.fromID)).setText(String.valueOf(fromD));
                if (findViewById(R.id.toID)!=null)
                    ((EditText) findViewById(R.id.toID)).setText(String.valueOf(toD));
                if (findViewById(R.id.Blocks)!=null && Blocks != 0)
                    ((EditText) findViewById(R.id.Blocks)).setText(String.valueOf(Blocks));
            } else if (ACTION_READY_FROMDB_TWOUS.contains(action)) {
                if (wait4query != null) {
                    wait4query.setVisibility(View.GONE);
                }

                ((Button)findViewById(R.id.button_print)).setEnabled(true);
                ((Button) findViewById(R.id.button_check)).setVisibility(View.VISIBLE);
                // Results come from static fields of DBStmtService, so they must be set before the
                // ready broadcast is sent.
                switch (caseID) {
                    case 1:
                        ballsRating = DBStmtService.ballsRating;
                        break;
                    case 3:
                        ballsRating = DBStmtService.howfarBalls;
                        break;
                    case 5:
                        fobj = DBStmtService.fobj;
                        break;
                    case 7:
                        fobj = DBStmtService.fobjTripple;
                        break;
                    case 11:
                        ballsRating = DBStmtService.ratePlaces;
                        break;
                }

                // Cases 5 and 7 use the pair or triple adapter when fobj is set. Otherwise the
                // rating adapter is used if ballsRating exists. When both are null the previous
                // adapter stays in place.
                if ((caseID != 5 && caseID != 7) || fobj == null) {
                    if (ballsRating != null) {
                        // A new adapter is built on every ready broadcast; it replaces the one the
                        // click listener reverses.
                        TVORA[0] = new TableViewOfRatingAdapter(gc, ballsRating.partwithballs);
                        LV.setAdapter(TVORA[0]);
                        TVORA[0].notifyDataSetChanged();
                    }
                } else {
                    TVOF23[0] = new TableViewOfFriquency23(gc, fobj.set);
                    LV.setAdapter(TVOF23[0]);
                    TVOF23[0].notifyDataSetChanged();
                }
            }
        }
    }

    /* Print */
    private WebView webview4Print;
    public void onButtonClickPrint(View v) {
        // Builds the page from the current result and inputs, then hands it to the off-screen
        // print path.
        doPrint(getContent2Print());
    }

    /**
     * The page holds a description, the case heading, a range subtitle, and a table whose header
     * and body depend on caseID. titleH1 is empty if Update has not run yet.
     */
    public String getContent2Print()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("<html><head><title>");
        sb.append(getTitle());
        sb.append("</title>");
        sb.append("<style type=\"text/css\">table tr td { vertical-align: top; text-align:center;}</style>");
        sb.append("</head>");
        sb.append("<body>");
        sb.append("<small>");
        sb.append(getString(R.string.descriptionforcharts));
        sb.append("</small>");
        sb.append("<h1>");
        sb.append(titleH1);
        sb.append("</h1>");
        sb.append(getSubtitle());
        sb.append("<table>");
        sb.append(getTHead());
        sb.append(getTBody());
        sb.append("</table>");
        sb.append("</body></html>");
        return sb.toString();
    }

    /**
     * Reads the edit boxes rather than the fields, so the subtitle shows whatever is currently
     * typed.
     */
    private String getSubtitle()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("<h2>");
        switch(caseID)
        {
            // Cases 1, 5 and 7 share the from-to range text. Case 3 shows only the target draw,
            // and case 11 adds the block count.
            case 1:
            case 5:
            case 7:
                sb.append(getString(R.string.draws));
                sb.append(" ");
                sb.append(getString(R.string.fromdraw));
                sb.append(" ");
                sb.append(((EditText)findViewById(R.id.fromID)).getText().toString());
                sb.append(" ");
                sb.append(getString(R.string.todraw));
                sb.append(" ");
                sb.append(((EditText) findViewById(R.id.toID)).getText().toString());
                sb.append(" ");
                break;
            case 3:
                sb.append(getString(R.string.fordraw));
                sb.append(" ");
                sb.append(((EditText) findViewById(R.id.toID)).getText().toString());
                sb.append(" ");
                break;
            case 11:
                sb.append(getString(R.string.draws));
                sb.append(" ");
                sb.append(getString(R.string.fromdraw));
                sb.append(" ");
                sb.append(((EditText) findViewById(R.id.fromID)).getText().toString());
                sb.append(" ");
                sb.append(getString(R.string.todraw));
                sb.append(" ");
                sb.append(((EditText) findViewById(R.id.toID)).getText().toString());
                sb.append(" ");
                sb.append(getString(R.string.blocks));
                sb.append(" ");
                sb.append(((EditText) findViewById(R.id.Blocks)).getText().toString());
                break;
        }
        sb.append("</h2>");
        return sb.toString();
    }

    /**
     * The header row is written only when the case has a result, so printing before the query
     * finishes gives an empty thead.
     */
    public String getTHead()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("<thead>");
        switch(caseID)
        {
            case 1:
            case 3:
                if ((ballsRating != null)) {
                    sb.append("<tr><th>");
                    sb.append(getString(R.string.hr_nn));
                    sb.append("</th><th>");
                    sb.append(getString(R.string.hr_ball));
                    sb.append("</th><th>");
                    sb.append(getString(R.string.hr_count));
                    sb.append("</th></tr>");
                }
                break;
            case 5:
            case 7:
                if ((fobj != null)) {
                    sb.append("<tr><th>");
                    sb.append(getString(R.string.hr_nn));
                    sb.append("</th><th>");
                    sb.append(getString(R.string.hr_balls));
                    sb.append("</th><th>");
                    sb.append(getString(R.string.hr_count));
                    sb.append("</th></tr>");
                }
                break;
            case 11:
                if ((ballsRating != null)) {
                    sb.append("<tr><th>");
                    sb.append(getString(R.string.hr_nn));
                    sb.append("</th><th>");
                    sb.append(getString(R.string.hr_place));
                    sb.append("</th><th>");
                    sb.append(getString(R.string.hr_count));
                    sb.append("</th></tr>");
                }
                break;
        }
        sb.append("</thead>");
        return sb.toString();
    }

    public String getTBody()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("<tbody>");
        switch(caseID)
        {
            case 1:
            case 3:
            case 11:
                // Rating cases emit one row per partwithballs entry: a running number from 1, then
                // columns 0 and 1. Example: {{7,12},{3,11}} gives rows 1,7,12 and 2,3,11.
                if ((ballsRating != null)) {
                    final int[][] arr = ballsRating.partwithballs;
                    for (int i = 0; i < arr.length; i++) {
                        sb.append(String.format("<tr><td>%d</td><td>%d</td><td>%d</td></tr>", i + 1, arr[i][0], arr[i][1]));
                    }
                }
                break;
            case 5:
            case 7:
                // The row count follows set.xyAxis, and each row comes from getItem. The number is
                // the item id plus one, and the ball group string is left-aligned.
                if(fobj != null)
                {
                    Frequent set = fobj.set;
                    for (int i = 0; i < set.xyAxis.length; i++)
                    {
                        FrequentItem curItem = set.getItem(i);
                        sb.append(
                                String.format("<tr><td>%d</td><td style='text-align:left;'>%s</td><td>%d</td></tr>",
                                        curItem.id+1, curItem.value, curItem.count)
                        );
                    }
                }
                break;
        }
        sb.append("</tbody>");
        return sb.toString();
    }

    /**
     * Jobs started from this screen, kept so onDestroy can act on them and then drop them.
     */
    private ArrayList<PrintJob> mPrintJobs = new ArrayList<>();

    @Override
    protected void onDestroy() {
        // PrintJob status calls need API 19, so older devices only clear the list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                if (mPrintJobs != null) {
                    for (int i = 0; i < mPrintJobs.size(); i++) {
                        PrintJob next = mPrintJobs.get(i);
                        // Cancel is called only for jobs that are blocked, failed or completed.
                        // The finally block clears the list even if a status call throws.
                        if (next.isBlocked() || next.isFailed() || next.isCompleted())
                            next.cancel();
                    }
                }
            } finally {
                if (mPrintJobs != null)
                    mPrintJobs.clear();
            }
        }
        else
            if(mPrintJobs!=null)
                mPrintJobs.clear();
        super.onDestroy();
        // Unregistered here to match the registration in onCreate.
        unregisterReceiver(mtBroadcastReceiver);
    }

    private void doPrint(String html)
    {
        // The WebView is never attached to a layout. Printing starts in onPageFinished, once the
        // page has loaded.
        WebView wvw = new WebView(this);
        wvw.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Returning false lets the WebView handle any navigation itself.
                return false;
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {

                Utils.LogD("SQLSTMT", "page finished loading " + url);
                createWebPrintJob(view);
                // Cleared after the print job is created; until then the field keeps a reference
                // to the loading view.
                webview4Print = null;
            }
        });

        // No base URL is needed because the page uses only inline markup and style.
        wvw.loadDataWithBaseURL(null, html,"text/HTML", "UTF-8", null);
        webview4Print = wvw;
    }

    private void createWebPrintJob(WebView webView) {
        // Does nothing below API 19. On newer devices the job uses default print attributes and is
        // named after the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
            PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
            String jobName = getString(R.string.app_name) + " Document";

            PrintJob printJob = printManager.print(jobName, printAdapter,
                    new PrintAttributes.Builder().build());
            mPrintJobs.add(printJob);
        }
    }
}
