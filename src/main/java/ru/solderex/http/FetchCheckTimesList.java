/*
 * Reads a JSON text whose "checktimes" array lists entries, stores each one as a CheckTimeItem
 * through DBStat, and broadcasts ACTION_CHECK_TIMES_LIST_IS_FILLED once every entry is stored.
 * Returns 0 on success and -1 on a read or JSON error.
 */
package ru.solderex.http;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.solderex.Common.IJsonReader;
import ru.solderex.Common.IMessages;
import ru.solderex.Common.Utils;
import ru.solderex.DB.DBStat;
import ru.solderex.LottoItem.CheckTimeItem;

public class FetchCheckTimesList implements IJsonReader,IMessages {
    @Override
    public int parce(Context cntx, InputStreamReader streamReader) {
        int result = 0;
        try {
            String InputString = Utils.getStringFromStreamReader(streamReader);
            Utils.LogD("IJsonReader",InputString);
            JSONObject mainObject = new JSONObject(InputString);

            JSONArray jsonArray = mainObject.getJSONArray("checktimes");
            DBStat db = DBStat.getInstance(cntx);
            for (int i = 0; i < jsonArray.length(); i++){
                JSONObject jo = jsonArray.getJSONObject(i);
                Utils.LogD("checktime", jo.getString("checktime"));
                CheckTimeItem item = new CheckTimeItem();

                // "_id" must be a decimal string; a NumberFormatException from parseInt is not
                // caught here and reaches the caller.
                item.id = Integer.parseInt(jo.getString("_id"));
                item.setChecktime(jo.getString("checktime"));
                db.CheckTimeAdd(item);
            }
            // Sent only after the whole loop finishes, so a JSON error midway leaves earlier rows
            // stored and sends no broadcast.
            if(cntx != null) cntx.sendBroadcast(new Intent(ACTION_CHECK_TIMES_LIST_IS_FILLED));
        }catch(JSONException e){
            e.printStackTrace();
            result = -1;
            Log.e("IJsonReader","parce, new JSONObject " + e.getLocalizedMessage());
        } catch (IOException e) {

            result = -1;
            Log.e("IJsonReader", "Getting string. " + e.getLocalizedMessage());
        }
        return result;
    }
}
