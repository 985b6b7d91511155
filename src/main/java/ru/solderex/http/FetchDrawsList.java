/*
 * Reads a JSON text whose "draws" array holds one object per draw, copies each object's id, date,
 * prize, jackpot flag and seven balls a1 to a7 into a LottoItem, and writes it with drawAdd.
 * Returns the number of rows written, or -1 on a read or JSON error.
 */
package ru.solderex.http;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.solderex.Common.IJsonReader;
import ru.solderex.Common.Utils;
import ru.solderex.DB.DBStat;
import ru.solderex.LottoItem.LottoItem;
import ru.solderex.parserstoloto749.R;

public class FetchDrawsList implements IJsonReader {
    @Override
    public int parce(Context cntx, InputStreamReader streamReader) {
        int result = -1;
        try {
            String InputString = Utils.getStringFromStreamReader(streamReader);
            Utils.LogD("IJsonReader",InputString);
            JSONObject mainObject = new JSONObject(InputString);

            JSONArray jsonArray = mainObject.getJSONArray("draws");
            DBStat db = DBStat.getInstance(cntx);
            // One item and one balls array are reused for every row; each pass sets every field
            // before drawAdd, so no value carries over from the previous row.
            LottoItem item = new LottoItem();
            String balls[] = new String[7];
            // Counts the draws read once the array is there; a missing "draws" key leaves -1.
            result = 0;
            for (int i = 0; i < jsonArray.length(); i++){
                JSONObject jo = jsonArray.getJSONObject(i);
                item.setDrawID(jo.getString("_id"));
                // The date pattern comes from the militaryformatlongex string resource.
                item.setDate(jo.getString("dateDraw"), cntx.getResources().getString(R.string.militaryformatlongex));
                item.setPrizeJSON(jo.getString("prize"));
                // The jackpot flag is true only for the exact string "1".
                item.setJackPot(jo.getString("isJackPot").equals("1"));
                balls[0] = jo.getString("a1");
                balls[1] = jo.getString("a2");
                balls[2] = jo.getString("a3");
                balls[3] = jo.getString("a4");
                balls[4] = jo.getString("a5");
                balls[5] = jo.getString("a6");
                balls[6] = jo.getString("a7");
                item.setBalls(balls);
                db.drawAdd(item);
                result++;
            }
        }catch(JSONException e) {
            e.printStackTrace();
            // An error partway through replaces the running count with -1, even though earlier
            // rows were already stored.
            result = -1;
            Utils.LogE("IJsonReader", "parce, new JSONObject " + e.getLocalizedMessage());
        } catch (IOException e) {
            result = -1;
            Utils.LogE("IJsonReader", "FetchDrawsList: " + e.getLocalizedMessage());
        }
        return result;
    }
}
