/*
 * Reads a JSON text whose "Draws" array gives the server's last draw ID and its count, writes them
 * into fields of the context, and broadcasts ACTION_LASTDRAWIDFROMSERVER_IS_FILLED. The context
 * passed in must be a GlobalContext. Returns 0 when at least one entry was read, otherwise -1.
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
import ru.solderex.parserstoloto749.GlobalContext;

// class for processing JSON last draw data
public class FetchLastDrawID implements IJsonReader,IMessages {

    @Override
    public int parce(Context cntx, InputStreamReader streamReader) {
        int result = -1;
        try{
            String InputString = Utils.getStringFromStreamReader(streamReader);
            Log.d("IJsonReader",InputString);
            JSONObject mainObject = new JSONObject(InputString);

            JSONArray jsonArray = mainObject.getJSONArray("Draws");
            // When there are several entries, each one overwrites the last, so the final entry
            // wins; lastId 10 then 12 leaves 12.
            for (int i = 0; i < jsonArray.length(); i++){
                JSONObject jo = jsonArray.getJSONObject(i);
                Utils.LogD("IJsonReader", jo.getString("lastId"));
                Utils.LogD("IJsonReader", jo.getString("count"));
                ((GlobalContext)cntx).LastDrawIdFromServer = Integer.parseInt(jo.getString("lastId"));
                ((GlobalContext)cntx).LastCountFromServer  = Integer.parseInt(jo.getString("count"));
                result = 0;
            }
            // An empty array leaves result at -1, and no broadcast is sent.
            if(result == 0) cntx.sendBroadcast(new Intent(ACTION_LASTDRAWIDFROMSERVER_IS_FILLED));
        }catch(JSONException e){
            e.printStackTrace();
            Log.e("IJsonReader","parce, new JSONObject " + e.getLocalizedMessage());
        } catch (IOException e) {
            Log.e("IJsonReader", "Getting string. " + e.getLocalizedMessage());
        }
        return result;
    }
}
