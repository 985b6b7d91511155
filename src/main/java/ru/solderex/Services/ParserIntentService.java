/*
 * Background worker that fills the draw database from one of two sources, chosen by comparing the
 * app's DB client string with the IDDBCL resource. The static startReadArchiveAction overloads
 * work out a draw range and queue an ACTION_MESSAGE intent carrying the link and range.
 * onHandleIntent turns that intent into SearchParams and calls handleActionFillingDraws. That
 * method either loads an HTML page with Jsoup and hands it to getElements, or fetches JSON through
 * DBStat.FetchFromStatLotoServer with a FetchDrawsList reader. The static fields gc, db, cntx and
 * doctitle are shared by these entry points, and all progress goes out as broadcasts.
 */
package ru.solderex.Services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import ru.solderex.Common.IBack4App;
import ru.solderex.Common.IMessages;
import ru.solderex.Common.Utils;
import ru.solderex.DB.DBStat;
import ru.solderex.DB.ISQLConstants;
import ru.solderex.LottoItem.LottoItem;
import ru.solderex.LottoItem.SearchParams;
import ru.solderex.http.FetchDrawsList;
import ru.solderex.parserstoloto749.GlobalContext;
import ru.solderex.parserstoloto749.R;

public class ParserIntentService extends IntentService implements IMessages , IBack4App, ISQLConstants{

    /**
     * When true, each fetch path first broadcasts ACTION_DOCUMENTFETCHED before its results; it is
     * private and nothing in this class assigns it another value.
     */
    private static boolean msgForCloseSplash = true;
    private static final String TAG = "Parser";
    /**
     * Text of the last title broadcast: the page title, an error message or the nodata string.
     */
    public static String doctitle = "";
    /**
     * Milliseconds the worker thread sleeps after ACTION_DOCUMENTFETCHED on both network paths,
     * before the result broadcasts go out.
     */
    public static long delay4list = 2000;
    /**
     * Set only by the four-argument startReadArchiveAction, so sendIT2All needs that call to have
     * run first.
     */
    public static Context cntx = null;
    private Document doc = null;
    private Elements elements = null;
    /**
     * Application context cast to GlobalContext, filled lazily by whichever entry point runs
     * first.
     */
    private static GlobalContext gc = null;
    /**
     * Shared DBStat instance; getElements uses it without a null check, relying on
     * startReadArchiveAction having assigned it.
     */
    public static DBStat db = null;
    public ParserIntentService() {
        // The name given to IntentService for its worker thread.
        super("ParserIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.LogD(TAG,"onCreate");
    }



    /**
     * Starts this service to perform action with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionFoo(Context context, String param1, String param2) {
        Intent intent = new Intent(context, ParserIntentService.class);
        intent.setAction(ACTION_FOO);
        intent.putExtra(EXTRA_PARAM_DRAWSTART, param1);
        intent.putExtra(EXTRA_PARAM_DRAWSTOP, param2);
        context.startService(intent);
    }

    public static void startActionBaz(Context context, String param1, String param2) {}


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Both actions are handled the same way; the extras carry the first draw, the last
            // draw and the link to fetch.
            if (ACTION_MESSAGE.equals(action) || ACTION_NEXTDRAWBLOCK.equals(action)) {
                final String param1 = intent.getStringExtra(EXTRA_PARAM_DRAWSTART);
                final String param2 = intent.getStringExtra(EXTRA_PARAM_DRAWSTOP);
                final String param3 = intent.getStringExtra(EXTRA_PARAM_LINK2PARSE);
                SearchParams sp = null;
                // A link that already contains '&' carries its own query, so no SearchParams is
                // built and the link is used as given. Otherwise the range is added; for example
                // start "1001" and stop "1011" become the first and last draws.
                if (!param3.contains("&")) sp = new SearchParams();
                if(sp != null) {
                    // Empty strings leave whatever defaults SearchParams has.
                    if (param1.length() > 0) sp.setFirstDraw(param1);
                    if (param2.length() > 0) sp.setLastDraw(param2);
                }
                handleActionFillingDraws(param3,sp);
            }
        }
    }

    /**
     * Handle action in the provided background thread with the provided
     * parameters.
     */
    private void handleActionFillingDraws(String Link2Second, SearchParams sp) {
        String param1 = "", param2 = "";
        StringBuilder allParts;
        boolean isSourceClient;
        boolean isDBClient;

        if (gc == null) gc = (GlobalContext) getApplicationContext();

        // The HTML path runs only when the DB client string contains the IDDBCL resource and that
        // resource contains "StoLoto".
        isDBClient =  gc.getDBClient().contains(getString(R.string.IDDBCL)); isSourceClient = isDBClient && getString(R.string.IDDBCL).contains("StoLoto");

            if(isSourceClient){
                Utils.LogD("LINK" , Link2Second );
                allParts  = new StringBuilder(Link2Second);
                if(sp != null) {
                    // getParams yields a query suffix for this link; an empty result leaves the
                    // URL unchanged.
                    String p = sp.getParams(Link2Second);
                    if(p.length() > 0) allParts.append(p);
                }

                try {
                    // On IOException doc is cleared, and param2 holds the error text shown in the
                    // title.
                    doc = Jsoup.connect(allParts.toString()).get();
                } catch (IOException e) {
                    e.printStackTrace();
                    doc = null;
                    param2 = e.getLocalizedMessage();
                    Utils.LogD("ERROR", param2);
                }
                doctitle = (doc != null) ? doc.title() : "\u041d\u0435\u0442 \u0434\u043e\u043a\u0443\u043c\u0435\u043d\u0442\u043e\u0432! " + param2;//Нет документов!
                // One Intent serves both broadcasts; its action is switched to ACTION_TITLE before
                // the second send.
                Intent intent = new Intent();
                if(msgForCloseSplash) {
                    intent.setAction(ACTION_DOCUMENTFETCHED);
                    sendBroadcast(intent);
                    try {
                        // Pauses the worker thread between the two broadcasts; an interrupt is
                        // only logged.
                        Thread.sleep(delay4list);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                intent.setAction(ACTION_TITLE);
                intent.putExtra(EXTRA_PARAM_TITLE,doctitle);
                sendBroadcast(intent);
                // Parsing starts only after the title is out, and getElements returns at once when
                // the fetch failed and doc is null.
                getElements();
            } else {
         // The second source needs the same client match, with the resource containing "StatLoto";
         // if neither matches, the no-data branch below runs.
         isDBClient = gc.getDBClient().contains(getString(R.string.IDDBCL)); isSourceClient = isDBClient && getString(R.string.IDDBCL).contains("StatLoto");
            if(isSourceClient) {
                Intent intent = new Intent();
                try {
                    Utils.LogD(Link2Second);
                    allParts = new StringBuilder(Link2Second);
                    if (sp != null) {
                        String p = sp.getParams(Link2Second);
                        if (p.length() > 0) allParts.append(p);
                    }
                    Utils.LogD(allParts.toString());
                    // The reader goes to FetchFromStatLotoServer together with the full URL, and
                    // that call's string result becomes param1.
                    FetchDrawsList fc = new FetchDrawsList();
                    try {
                        if (db == null) db = DBStat.getInstance(gc);
                        if (db != null) param1 = db.FetchFromStatLotoServer(allParts.toString(), fc);
                    } catch (Exception e) {
                        Utils.LogD(String.format("Somthing wrong while json parse: %s", e.getLocalizedMessage()));
                        e.printStackTrace();
                    }
                }finally {
                    // Running in finally means receivers get ACTION_DRAWFETCHED even when the
                    // fetch throws.
                    intent = new Intent();
                    if (msgForCloseSplash) {
                        intent.setAction(ACTION_DOCUMENTFETCHED);
                        gc.sendBroadcast(intent);

                        try {
                            Thread.sleep(delay4list);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    intent.setAction(ACTION_DRAWFETCHED);
                    intent.putExtra(EXTRA_PARAM_TITLE,param1);
                    sendBroadcast(intent);
                }
            }else{
                // No source matched: nothing is fetched, there is no pause, and the nodata text is
                // sent both as ACTION_DRAWFETCHED and as ACTION_TITLE.
                Intent intent = new Intent();
                if(msgForCloseSplash) {
                    intent.setAction(ACTION_DOCUMENTFETCHED);
                    sendBroadcast(intent);
                }
                doctitle = getString(R.string.nodata);
                intent.setAction(ACTION_DRAWFETCHED);
                intent.putExtra(EXTRA_PARAM_TITLE, doctitle);
                sendBroadcast(intent);

                intent.setAction(ACTION_TITLE);
                intent.putExtra(EXTRA_PARAM_TITLE, doctitle);
                sendBroadcast(intent);

            }
        }
    }

    /**
     * Turns the loaded page into draws, stores them, and reports the count and the range of draw
     * IDs. It needs doc from handleActionFillingDraws.
     */
    private void getElements() {
        if(gc == null) gc = (GlobalContext)this.getApplicationContext();
        if(doc == null) return;
        // Each element with class "main" is treated as one draw block.
        elements = doc.select(".main");
        Utils.LogD("elements.size(): ", String.valueOf(elements.size()));
        Intent intent = new Intent();
        intent.setAction(ACTION_TITLE);
        // The first title sent is just the number of blocks found.
        intent.putExtra(EXTRA_PARAM_TITLE, String.valueOf(elements.size()));
        sendBroadcast(intent);

        for(Element el : elements){
            Elements aDrawDate = el.select(".draw_date");
            Utils.LogD("draw_date",aDrawDate.text());
            LottoItem li = new LottoItem(aDrawDate.text(),"dd.MM.yyyy HH:mm");

            Elements eDraw =    el.select(".draw");
            li.setDrawID(eDraw.text());

            Elements ePrize = el.select(".prize");
            if(ePrize == null){
                ePrize = el.select(".prize with_jackpot");
                li.setJackPot(true);
            }
            li.setPrize(ePrize.text());

            Utils.LogD("prize",ePrize.text());

            // setBalls returns whether the numbers text was accepted, and only accepted items are
            // kept in the shared gc.itemList.
            if(li.setBalls(el.select(".numbers").text())){
                Utils.LogD("item",li.getValue());
                gc.itemList.add(li);
            }
        }
        // Store the collected draws in reverse list order
        for( int i = (gc.itemList.size() - 1); i >= 0 ; i--)
            db.drawAdd(gc.itemList.get(i));

        // The intent still has ACTION_TITLE. With no items the title is a fixed message; otherwise
        // it is the block count followed by the last and first IDs in the list. For example, 3
        // blocks with IDs 1005, 1004, 1003 give "3 // 1003 - 1005".
        intent.putExtra(EXTRA_PARAM_TITLE, (gc.itemList.size() == 0) ? "\u041d\u0435\u0442 \u043d\u043e\u0432\u044b\u0445 \u0442\u0438\u0440\u0430\u0436\u0435\u0439." : String.valueOf(elements.size()) + " // " + String.valueOf(gc.itemList.get(gc.itemList.size() - 1).getDrawID()) + " - " + String.valueOf(gc.itemList.get(0).getDrawID()));
        sendBroadcast(intent);

        // The list lives in GlobalContext, so it is cleared here and the next run starts empty.
        if(gc.itemList.size() > 0) gc.itemList.clear();

        // The same intent, now with ACTION_DRAWFETCHED, carries the same title extra as the
        // broadcast above.
        intent.setAction(ACTION_DRAWFETCHED);
        sendBroadcast(intent);
    }//getElements



    /**
     * Broadcasts arbitrary text as ACTION_TITLE through cntx.
     */
    public static void sendIT2All(String string) {
        Intent intent =  new Intent();
        intent.setAction(ACTION_TITLE);
        intent.putExtra(EXTRA_PARAM_TITLE,string);
        cntx.sendBroadcast(intent);
    }

    public static void startReadArchiveAction(){
        // Falls back to DBStat.context when gc has not been set yet.
        if(gc == null) gc = DBStat.context;
        startReadArchiveAction(gc, gc.getLink2Archive());
    }

    public static void startReadArchiveAction(Context cnx, String link){
        if(gc == null) gc = (GlobalContext)cnx;
        db = DBStat.getInstance(gc);
        // The range starts after the last stored draw; for example, last draw 1000 gives start
        // 1001 and stop 1001 + BLOCKSIZE4NEWDRAW.
        int startDraw = db.getLastDraw() + 1;
        startReadArchiveAction(cnx, link, startDraw, startDraw + BLOCKSIZE4NEWDRAW);
    }


    public static void startReadArchiveAction(Context cnx, String link, int startdraw, int stopdraw){
        cntx = cnx;
        GlobalContext context = (GlobalContext)cnx;
        // Only security modes 1960, 44 and 0 queue the service; any other value just broadcasts
        // ACTION_DOCUMENTFETCHED without fetching anything.
        switch(context.getSecuritymode()){
            case 1960:
            case 44:
            case 0:
                Intent intent = new Intent(cnx, ParserIntentService.class);
                intent.setAction(ACTION_MESSAGE);
                intent.putExtra(EXTRA_PARAM_LINK2PARSE,link);
                intent.putExtra(EXTRA_PARAM_DRAWSTART, String.valueOf(startdraw));
                intent.putExtra(EXTRA_PARAM_DRAWSTOP, String.valueOf(stopdraw));
                try {
                    // A failure to start the service is only logged.
                    cnx.startService(intent);
                }catch(Exception e){
                    e.printStackTrace();
                }
                break;
            default:
                intent = new Intent();
                intent.setAction(ACTION_DOCUMENTFETCHED);
                cnx.sendBroadcast(intent);
        }
    }



}
