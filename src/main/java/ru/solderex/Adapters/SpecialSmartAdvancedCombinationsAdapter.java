/*
 * Shows draw rows chosen by an SQL statement that selects _id values. The statement runs on a
 * background thread through FetchRowsFromDB, which broadcasts START and READY around the load and
 * hands the ID array and its count to the main thread. The list then asks for rows by position;
 * each position maps to an ID, and every getItem, getItemId and getView call reads that row from
 * the database again. The context, database, statement, IDs and count are static, so all instances
 * share them and the latest constructor or setter call wins.
 */
package ru.solderex.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import ru.solderex.Common.IMessages;
import ru.solderex.Common.Utils;
import ru.solderex.DB.DBStat;
import ru.solderex.LottoItem.DrawItem;
import ru.solderex.LottoItem.ViewDrawItemHolder;
import ru.solderex.parserstoloto749.R;

public class SpecialSmartAdvancedCombinationsAdapter extends BaseAdapter implements IMessages {
    private static  DBStat db;
    private static  Context mContext;
    private static int mSize; //Number of loaded IDs.
    private DrawItem mRowIds=null;  //Last row fetched by its ID
    private static String mStatmentSelectIDs; //SQL statement which selects the IDs.
    private static int[] ListOfID;  // Array of IDs,

    public SpecialSmartAdvancedCombinationsAdapter(Context context, String StatmentSelectIDs) {
        super();
        mContext = context;
        mStatmentSelectIDs = StatmentSelectIDs;
        db = DBStat.getInstance(mContext);
        // Loading runs off the main thread; getCount stays at the previous mSize until the loaded
        // IDs reach the main thread, just before the READY broadcast.
        AsyncTask.execute(FetchRowsFromDB);
    }

    /**
     * Replaces the shared statement and starts a new background load; the list keeps its old IDs
     * until the new ones are posted.
     */
    public void setStatmentSelectIDs(String statStatmentSelectIDs) {
        this.mStatmentSelectIDs = statStatmentSelectIDs;
        AsyncTask.execute(FetchRowsFromDB);
    }

    //Loads the IDs and broadcasts START before and READY after loading.
    public static  Runnable FetchRowsFromDB = new Runnable() {
        public void run() {

            // One intent object carries both broadcasts; only its PARAM_TYPE extra changes between
            // them.
            Intent intent = new Intent(DB_ACTION_DRAWIDS);
            if(mContext!= null)
            {
                intent.putExtra(PARAM_TYPE, VALUE_ACTION_START);
                mContext.sendBroadcast(intent);
            }

            try {
                // Blocking database read on the background thread; the column named _id supplies
                // the values.
                final int[] ids = db.fillIDSArray(mStatmentSelectIDs, "_id");
                // The IDs and their count change together on the main thread, where the list reads
                // them.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        ListOfID = ids;
                        // A null result counts as an empty list, so getCount then returns 0.
                        mSize = (ids != null) ? ids.length : 0;
                        Utils.LogD("SSS", "mSize="+mSize);
                    }
                });
            }
            finally {
                // Runs even when fillIDSArray throws, so whenever a context is set, listeners get
                // READY with RESPONSE_OK after START.
                if(mContext!= null) {
                    intent.putExtra(PARAM_TYPE, VALUE_ACTION_READY);
                    intent.putExtra(RESPONSE_TITLE, RESPONSE_OK);
                    mContext.sendBroadcast(intent);
                }
            }
        }
    };

    @Override
    public int getCount()
    {
        return  mSize;
    }

    @Override
    public Object getItem(int position) {
        // Position indexes ListOfID; the DrawItem is read from the database on each call.
        return  getRowById(ListOfID[position]);
    }

    public  DrawItem getRowById(int RowId)
    {
        // Keeps the last fetched row in mRowIds as well as returning it.
        mRowIds = db.GetDrawItem(RowId);
        return mRowIds;
    }

    @Override
    public long getItemId(int position) {
        return getRowById(ListOfID[position]).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view=null;
        // Until the first load reaches the main thread ListOfID is null and no view is produced.
        if (ListOfID!= null)
        {

                DrawItem item = getRowById(ListOfID[position]);

                // newView does not use item; it always inflates the same row layout.
                view = (convertView != null) ? convertView : newView(mContext, item, parent);
                bindView(view, mContext, item);

        }
        else
            view = null;

        return view;
    }

    public View newView(Context context, DrawItem obj, ViewGroup parent)
    {
        return LayoutInflater.from(context).inflate(R.layout.item_draw_row_only, parent, false);
    }

    public void bindView(View view, Context context, DrawItem item)
    {
        ViewDrawItemHolder holder = (view != null ) ? (ViewDrawItemHolder) view.getTag() : null;

        // Looks up the views once per inflated row and caches them in the tag; the prize, date and
        // jackpot lookups are each wrapped so a failure is logged without stopping the others.
        if(holder==null)
        {
            holder = new ViewDrawItemHolder();
            holder.DrawId = (TextView) view.findViewById(R.id.id_draw);

            holder.a1 =(TextView) view.findViewById(R.id.a1);
            holder.a2 =(TextView) view.findViewById(R.id.a2);
            holder.a3 =(TextView) view.findViewById(R.id.a3);
            holder.a4 =(TextView) view.findViewById(R.id.a4);
            holder.a5 =(TextView) view.findViewById(R.id.a5);
            holder.a6 =(TextView) view.findViewById(R.id.a6);
            holder.a7 =(TextView) view.findViewById(R.id.a7);
            try
            {
                holder.prize = (TextView) view.findViewById(R.id.prize);
                // A new holder starts with an empty prize; if parsing below fails, whatever text
                // is already there stays.
                holder.prize.setText("");
            }
            catch(Exception Ex) {                Utils.LogE(Ex.getLocalizedMessage()); }

            try
            {
                holder.dateDraw = (TextView) view.findViewById(R.id.date_draw);
            }
            catch(Exception Ex) {                Utils.LogE(Ex.getLocalizedMessage()); }

            try
            {
                holder.isJackPot = (CheckBox) view.findViewById(R.id.jackpot);
            }
            catch(Exception Ex) {
                Utils.LogE(Ex.getLocalizedMessage());
            }

            if ((view != null))
            {
                view.setTag(holder);
            }

        }

        if(holder!=null ) {
            holder.DrawId.setText(String.valueOf(item.id));
            holder.a1.setText(String.valueOf(item.a1));
            holder.a2.setText(String.valueOf(item.a2));
            holder.a3.setText(String.valueOf(item.a3));
            holder.a4.setText(String.valueOf(item.a4));
            holder.a5.setText(String.valueOf(item.a5));
            holder.a6.setText(String.valueOf(item.a6));
            holder.a7.setText(String.valueOf(item.a7));

            try {
                if (item.isJackPot) Utils.LogD("JACKPOT",String.valueOf(item.id));
                // Jackpot draws are also logged with their id.
                holder.isJackPot.setChecked(item.isJackPot);
            }
            catch(Exception Ex) {
                Utils.LogE(Ex.getLocalizedMessage());
            }

            try {
                // prize is a string parsed as an int and printed with the default locale's
                // grouping, for example "1500000" becomes "1,500,000" in an English locale;
                // non-numeric text or values outside int range throw and are logged.
                holder.prize.setText(String.format("%,d", Integer.parseInt(item.prize)));
            }
            catch(Exception Ex) {
                Utils.LogE(Ex.getLocalizedMessage());
            }

            try {
                // For example 01.02.2024 10:30.
                holder.dateDraw.setText(new SimpleDateFormat("dd.MM.yyyy HH:mm").format(item.dateDraw));
            }
            catch(Exception Ex) {
                Utils.LogE(Ex.getLocalizedMessage());
            }
        }
    }

    /**
     * Returns the same value as getCount.
     */
    public int getSize(){
        return  mSize;
    }
}
