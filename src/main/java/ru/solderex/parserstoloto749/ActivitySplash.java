/*
 * Runs start-up work behind a splash screen, then moves on to the main screen. It sets a global
 * index from a resource string, prepares the stats database, saves the push installation and asks
 * the server for check times and the last draw id. It then starts a background read of the
 * archive. A receiver registered in onCreate opens the main screen and closes this one when the
 * document-fetched broadcast arrives. For the check-times broadcast it instead copies the
 * database's list into the shared application context. onDestroy unregisters it.
 */
package ru.solderex.parserstoloto749;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.parse.ParseInstallation;

import ru.solderex.Common.Utils;
import ru.solderex.DB.DBStat;
import ru.solderex.Security.Settings;
import ru.solderex.Services.ParserIntentService;

public class ActivitySplash extends ActivityBase {

    private GlobalContext gc;
    private DBStat db;
    private final String TAG = "ActivitySplash";
    static Intent intentMain;
    MyBroadcastReceiver mMyBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gc = (GlobalContext) getApplicationContext();
        String SM = getString(R.string.SM);
        // The string must parse as an integer or parseInt throws. A result that matches no case
        // leaves the index as it was.
        int SEC = Integer.parseInt(SM) - 16;
        Utils.LogE("SECURE", String.valueOf(SEC));
        switch (SEC)
        {
            case -1:
                GlobalContext.setSECINDEX(1);
                break;
            // In Java -0 is the same int as 0, so this case matches when the string holds 16.
            case -0:
                GlobalContext.setSECINDEX(2);
                break;
            case -4:
                GlobalContext.setSECINDEX(0);
                break;
            case 44:
                GlobalContext.setSECINDEX(3);
                break;
            case 1960:
                GlobalContext.setSECINDEX(4);
                break;
        }

        db = DBStat.getInstance(gc);
        db.need2Correct();
        Settings.getInstance().stateModes = getResources().getStringArray(R.array.stateofselection);
        ParseInstallation.getCurrentInstallation().saveInBackground();
        Try2FetchCheckTimesFromServer();
        Try2FetchLastDrawIdFromServer();
        Utils.LogD("LINKSPLASH", gc.getLink2Archive());
        ParserIntentService.startReadArchiveAction(gc, gc.getLink2Archive());
        // Built before the receiver is registered, so the intent already exists when the fetched
        // broadcast arrives.
        intentMain = new Intent(ActivitySplash.this, ActivityMain.class);
        mMyBroadcastReceiver = new MyBroadcastReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DOCUMENTFETCHED);
        filter.addAction(ACTION_CHECK_TIMES_LIST_IS_FILLED);
        filter.addCategory(Intent.CATEGORY_DEFAULT);

        registerReceiver(mMyBroadcastReceiver, filter);

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(mMyBroadcastReceiver);
    }


    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (ACTION_DOCUMENTFETCHED.equals(action)) {
                startActivity(intentMain);
                finish();
            }
            else if (ACTION_CHECK_TIMES_LIST_IS_FILLED.equals(action)) {

                // Runs on the main thread, so gc.checkTimes is replaced there.
                gc.checkTimes = db.getCheckTimesList();

            }
        }
    }

}
