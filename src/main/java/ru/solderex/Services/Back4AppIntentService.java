/*
 * Uploads the draws collected in the application's shared itemList to a Parse class, one
 * ParseObject per draw, saved in the background. A shared SaveCallback counts finished saves; when
 * the last one arrives it clears the list and, if the batch was a full 445-item block, starts
 * ParserIntentService on the next range of draws. The application context is kept in a static
 * field set by the list-ready handler, and both the callback and makeParams4StatLoto read it, so
 * they depend on that handler having run first.
 */
package ru.solderex.Services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

import ru.solderex.Common.IBack4App;
import ru.solderex.Common.IMessages;
import ru.solderex.DB.DBStat;
import ru.solderex.DB.ISQLConstants;
import ru.solderex.LottoItem.LottoItem;
import ru.solderex.parserstoloto749.GlobalContext;

public class Back4AppIntentService extends IntentService implements IMessages, ISQLConstants, IBack4App {

    static GlobalContext gc;

    public static void  startBack4AppAction(Context context)
    {
        Intent Launcher = new Intent(context,Back4AppIntentService.class);
        Launcher.setAction(ACTION_LISTREADY);
        context.startService(Launcher);
    }

    /**
     * counter counts save callbacks received; counter2send is the number of saves issued for the
     * current batch.
     */
    private static int counter = 0;
    private static int counter2send = 0;

    // When all items are saved, a full block of 445 draws triggers parsing of the next block
    public static SaveCallback scb = new SaveCallback() {
        @Override
        public void done(ParseException e) {
            if (e != null)
            {
                Log.e("Back4",e.getLocalizedMessage());
            }
            counter++;
            // Failed saves still count, so the batch completes even if some rows were not stored.
            if (counter2send == counter)
            {
                counter = 0;
                if (gc.itemList.size() == 445)
                {
                    // Item 0 supplies the starting point: with DrawID 500 the next block is
                    // requested from "501" to 501 plus BLOCKSIZE4NEWDRAW, both sent as strings.
                    LottoItem nextLustItem = gc.itemList.get(0);
                    String startDraw = String.valueOf(nextLustItem.getDrawID()+1);
                    String stopDraw = String.valueOf(nextLustItem.getDrawID()+1+BLOCKSIZE4NEWDRAW);

                    Intent Launcher = new Intent(gc,ParserIntentService.class);
                    Launcher.setAction(ACTION_NEXTDRAWBLOCK);
                    Launcher.putExtra(EXTRA_PARAM_LINK2PARSE,gc.getLink2Archive());
                    Launcher.putExtra(EXTRA_PARAM_DRAWSTART,startDraw);
                    Launcher.putExtra(EXTRA_PARAM_DRAWSTOP,stopDraw);
                    gc.startService(Launcher);

                }
                // The list is cleared on every completed batch, full or not, so the next batch
                // starts from an empty list.
                gc.itemList.clear();
            }
        }
    };

    public Back4AppIntentService() {
        super("Back4AppIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_LISTREADY.equals(action)) {
                handleActionListReady();
            }
        }
    }

    private void handleActionListReady() {
        gc = (GlobalContext)getApplicationContext();
        // The expected total counts only the items with a positive DrawID, the ones that are saved.
        counter2send = 0;
        // The target is fixed before any save starts, so the callback always compares against the
        // final count. If no item has a positive DrawID the target is 0, no save is issued and the
        // callback does not run for this list.
        for (LottoItem item : gc.itemList) if (item.getDrawID() > 0) counter2send++;
        if (gc.itemList.size() > 0)
        {
            int i = 0;
            int[] Balls = {0,0,0,0,0,0,0,0};
            ParseObject row;
            for (i = 0; i < gc.itemList.size(); i++)
            {
                LottoItem liner = gc.itemList.get(i);
                // getBalls must return at least eight numbers: the first four go to columns a1 to
                // a4 and the next four to b1 to b4.
                Balls = liner.getBalls();
                row = new ParseObject(ParseClassLD4x20);
                row.put(BackCol_DrawID,liner.getDrawID());
                row.put("DrawDate",liner.getDateDraw());
                row.put("Prize",liner.getPrize());
                row.put("isJackPot",liner.isJackPot());
                row.put("a1",Balls[0]);
                row.put("a2",Balls[1]);
                row.put("a3",Balls[2]);
                row.put("a4",Balls[3]);
                row.put("b1",Balls[4]);
                row.put("b2",Balls[5]);
                row.put("b3",Balls[6]);
                row.put("b4",Balls[7]);
                // Rows with a DrawID of 0 or less are built but not saved, matching the count made
                // above.
                if (liner.getDrawID() > 0)
                    row.saveInBackground(scb);
            }

        }

    }

    public static String makeParams4StatLoto(LottoItem item)
    {
        String result = "";
        // Produces ?lotto=<name>&params=<date><d><drawID><d><balls><d><jackpot><d><prize>, where
        // <d> is the configured delimiter and the date is formatted with the configured pattern.
        result = "?lotto=" + GlobalContext.mLottos[gc.LottoIndex] + "&params=" + String.format(gc.stalotoDatePattern,item.getDateDraw()) + gc.statlotoParamDelimiter +
                 item.getDrawID() + gc.statlotoParamDelimiter + item.getBallsToString(gc.statlotoParamDelimiter) + gc.statlotoParamDelimiter + item.getJackPot() +
                 gc.statlotoParamDelimiter + item.getPrize();
        return  result;
    }

    private void CheckDrawsOnBack4App()
    {
        gc = (GlobalContext)getApplicationContext();
        DBStat dataBase = DBStat.getInstance(gc);
        int lastDraw  = dataBase.getLastDraw();

        if (lastDraw > 0)
        {
            ParseQuery<ParseObject> query = ParseQuery.getQuery(ParseClassLD4x20);
            query.whereEqualTo(BackCol_DrawID,"1");
        }

    }
}
