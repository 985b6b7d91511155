/*
 * Builds process-wide lottery settings when the app starts: onCreate sets up the Parse client,
 * loads lottery ids, archive links, client names and display thresholds from resources, then finds
 * the current lottery's position as LottoIndex. Static fields are shared by every caller in the
 * process, and getDBClient and getLink2Archive read arrays that stay null until onCreate has run.
 * SECINDEX picks the entry used from dbclients and, through setSECINDEX, from
 * ISecurity.ModeSecurity.
 */
package ru.solderex.parserstoloto749;

import android.app.Application;
import android.content.Context;
import android.text.format.Time;

import com.parse.Parse;

import java.util.ArrayList;

import ru.solderex.Common.ISecurity;
import ru.solderex.LottoItem.LottoItem;
import ru.solderex.util.Purchase;

public class GlobalContext  extends Application implements ISecurity {
    private static int SECINDEX = 0;
    private static int SECINDEX_STATLOTO;
    /**
     * Stays -4 until setSECINDEX is first called.
     */
    private static int securitymode = -4;
    public static Context context;
    public String militaryformatlong;
    public String militaryformatlongex;

   private static String[] link2archive;
    public static String [] mLottos;
    private static String [] days2show;
    public static int [] mDraws2ShowSubsButton;
    public static String [] dbclients;
    public static String curLotto;
    public static String link2adddraw;

    public int LastDrawIdFromServer = 0;
    public int LastCountFromServer = 0;
    public int LottoIndex = 0;
    public Purchase purchase;

    public static int getSECINDEX() {
        return SECINDEX;
    }

    public static void setSECINDEX(int sECINDEX) {
        SECINDEX = sECINDEX;
        // SECINDEX is assigned before this lookup, so an index outside ModeSecurity throws while
        // leaving SECINDEX changed and securitymode unchanged.
        securitymode = ISecurity.ModeSecurity[sECINDEX];
    }

    public  String getDBClient(){
        return dbclients[SECINDEX];
    }

    public static int getSecuritymode() {
        return securitymode;
    }

    public String stalotoDatePattern;
    public String statlotoParamDelimiter;

    public String getLink2Archive() {
        // When the selected client is "StatLoto", the link is the StatLoto archive base plus the
        // lottery id; for example, with LottoIndex 1 it appends mLottos[1].
        if ( dbclients[SECINDEX].equals("StatLoto"))
        {
            return link2archive[SECINDEX_STATLOTO] + mLottos[LottoIndex];
        }
        // Otherwise link2archive is indexed by lottery position, so it needs one entry per lottery
        // in the same order as mLottos.
        return link2archive[LottoIndex];
    }

    public   ArrayList<LottoItem> itemList;
    public ArrayList<Time> checkTimes;
    public boolean hasPurchases = false;
    public int hasSubscription = -1;
    public int iSubscription = -1;
    public String payload = "";
    public String Sku2Delete = "";

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();

        // The Parse backend is configured once here, before any other setup.
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.back4app_app_id))
                .clientKey(getString(R.string.back4app_client_key))
                .server(getString(R.string.back4app_server_url))
                .build());

       itemList = new ArrayList<>();

        curLotto = getResources().getString(R.string.IDLOTTO);
        link2adddraw = getResources().getString(R.string.link2adddraw) + curLotto;

        link2archive = getResources().getStringArray(R.array.link2archive);

        dbclients = getResources().getStringArray(R.array.dbclients);

        mLottos = getResources().getStringArray(R.array.LOTTOS);

        days2show = getResources().getStringArray(R.array.draws2showsubsciptionbutton);
        mDraws2ShowSubsButton = new int[days2show.length];
        for(int i=0;i<days2show.length;i++){
            // A non-numeric entry throws NumberFormatException and ends onCreate early.
            mDraws2ShowSubsButton[i] = Integer.parseInt(days2show[i]);
        }

        SECINDEX_STATLOTO = Integer.parseInt(getResources().getString(R.string.SECINDEXSTATLOTO));

        stalotoDatePattern = getResources().getString(R.string.stalotoDatePattern);
        statlotoParamDelimiter = getResources().getString(R.string.statlotoParamDelimiter);
        militaryformatlongex = getString(R.string.militaryformatlongex);
        militaryformatlong = getString(R.string.militaryformatlong);

        // LottoIndex stays 0 when the current lottery is not in the list
        for(int i=0;i<mLottos.length;i++) {
            // With duplicate ids, the first match is kept because of the break.
            if (mLottos[i].equals(curLotto)) {
                LottoIndex = i;
                break;
            }
        }
    }
}
