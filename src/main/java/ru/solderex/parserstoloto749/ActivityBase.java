/*
 * Shared base for the chart screens. onCreate caches the application object as GlobalContext and
 * builds a version string. The class offers toast and alert-dialog helpers, and two background
 * fetches that each hand a server link and a parser object to DBStat. Two checks return 1960 or a
 * negative value depending on the stored settings and on the Purchases and Ads tables. Subclasses
 * must call super.onCreate before the fetch runnables or checks run, because gc is assigned only
 * there.
 */
package ru.solderex.parserstoloto749;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import ru.solderex.Common.IMessages;
import ru.solderex.Common.ISecurity;
import ru.solderex.Common.Iinapp;
import ru.solderex.Common.Utils;
import ru.solderex.DB.DBStat;
import ru.solderex.DB.ISQLConstants;
import ru.solderex.Security.Settings;
import ru.solderex.http.FetchCheckTimesList;
import ru.solderex.http.FetchLastDrawID;

abstract public class ActivityBase extends AppCompatActivity implements IMessages, ISQLConstants, ISecurity, Iinapp {
    protected final String TAG = "ActivityBase";

    public String versionName;
    public int versionCode;
    public String VersionStr;

    private GlobalContext gc;

    protected String[] emails = null;

    public AdView mAdView;

    protected InterstitialAd mInterstitialAd = null;
    protected RewardedVideoAd mRewardedVideoAd = null;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the application object is a GlobalContext.
        gc = (GlobalContext)getApplicationContext();
        versionName   = "2.4.18";
        versionCode    = 6;
        // This yields "2.4.18 (6)".
        VersionStr = String.format("%s (%d)", versionName, versionCode);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /*****************************************************************************************
     * Процедура высветления сообщения по ИД сообщения. Дублирует следующую процедуру
     *****************************************************************************************/
    public void ToastAMessage(int ID) {
        // Resolves the string resource and delegates, so both overloads show the same short bottom
        // toast.
        ToastAMessage(getResources().getString(ID));
    }

    /*****************************************************************************************
     * Процедура высветления сообщения
     *****************************************************************************************/
    public void ToastAMessage(String pressMessage) {
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(getApplicationContext(), pressMessage, duration);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }

    protected FetchCheckTimesList fctl;
    protected String link_fctl;
    /**
     * run reads link_fctl and fctl when it executes, so Try2FetchCheckTimesFromServer must assign
     * both before submitting it.
     */
    public Runnable FetchCheckTimesListFromServer = new Runnable(){
        @Override
        public void run() {
            DBStat.getInstance(gc).FetchFromStatLotoServer(link_fctl, fctl);
        }
    };
    public void Try2FetchCheckTimesFromServer(){
        // Both the link and the parser are created lazily on the first call and reused afterwards.
        // The link is the concatenation of two string resources.
        if (link_fctl == null) link_fctl = getString(R.string.checktimelist) + getString(R.string.IDLOTTO);
        if (fctl == null) fctl = new FetchCheckTimesList();
        try {
            // AsyncTask.execute queues the runnable on AsyncTask's default background executor.
            // The catch only covers failures while submitting; exceptions thrown inside run are
            // not handled here.
            AsyncTask.execute(FetchCheckTimesListFromServer);
        } catch (Exception e) {
            Utils.LogE(TAG, e.getLocalizedMessage());
        }
    }

    protected FetchLastDrawID fldi;
    protected String link_fldi;
    public Runnable FetchLastDrawIdFromServer = new Runnable(){
        @Override
        public void run() {
            DBStat.getInstance(gc).FetchFromStatLotoServer(link_fldi, fldi);
        }
    };
    public void Try2FetchLastDrawIdFromServer(){
        // Same lazy setup as the check-times fetch: link_fldi and fldi must exist before
        // FetchLastDrawIdFromServer runs.
        if (link_fldi == null) link_fldi = getString(R.string.getlastdrawid) + getString(R.string.IDLOTTO);
        if (fldi == null) fldi = new FetchLastDrawID();
        try {
            AsyncTask.execute(FetchLastDrawIdFromServer);
        } catch (Exception e) {
            Utils.LogE(TAG, e.getLocalizedMessage());
        }
    }

    void complain(String message) {
        Utils.LogE(TAG, message);
        // The message is logged as an error and then shown in a dialog prefixed with
        // "Предупреждение: ".
        alert("Предупреждение: " + message);
    }

    void complain(int res) {
        // The int is shown as its decimal text and is not looked up as a string resource.
        complain(String.valueOf(res));
    }

    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        // The null listener means the OK button only dismisses the dialog.
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        AlertDialog dlg;
        // If creating or showing the dialog throws, the stack trace is printed and the call
        // returns normally.
        try {
            dlg = bld.create();
            dlg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void info(String message) {
        alert(message);
    }

    /*********************************************************************************************
     *   Определяем непосредственно что с этим заданием в смысле включения рекламы или покупок
     *********************************************************************************************/
    protected int WhatAboutSubscription(){
        int rez = 1960;
        Settings s = Settings.getInstance();
        if (s != null) {
            // A matching stored login returns 1960 before any database work.
            if (s.getEmail().equals("owner@mail.example") && s.getPassword().equals("OWNER_PASSWORD")) return rez;
        }
        DBStat db = DBStat.getInstance(gc);
        db.ClearAdsTikets();
        // The privilege list is consulted only while the last draw number is below 1500. The array
        // is loaded on the first such call and then kept.
        if (db.getLastDraw() < 1500) {
            if (emails == null) emails = getResources().getStringArray(R.array.privilege_emails);
            if (emails != null) {
                for (int i = 0; i < emails.length; i++)
                    if (s != null) {
                        if (s.getEmail().equals(emails[i]) && s.getPassword().equals("PRIVILEGE_PASSWORD")) return rez;
                    }
            }
        }
        // This applies only when both tables are empty. Math.random()*100 truncates to 0–99, and
        // subtracting 1960 gives a result between -1960 and -1861; for example, 0.42 gives 42 -
        // 1960 = -1918.
        if (db.getCountFromTable("[Purchases]") == 0 && db.getCountFromTable("[Ads]") == 0) rez = ((int)(Math.random() * 100)) - rez;

        return rez;
    }
    protected int WhatAboutAds(){
        int rez = 1960;
        DBStat db = DBStat.getInstance(gc);
        // Same derivation as in WhatAboutSubscription, but only the Purchases table is counted and
        // no settings are checked.
        if (db.getCountFromTable("[Purchases]") == 0) rez = ((int)(Math.random() * 100)) - rez;
        return rez;
    }
}
