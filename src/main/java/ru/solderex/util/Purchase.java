/*
 * Parses the purchase JSON once, in the constructor, keeping the raw text and taking productId as
 * the sku along with developerPayload. optString turns a missing field into an empty string, while
 * text that is not a JSON object throws JSONException. The item type and the signature are stored
 * as given.
 */
package ru.solderex.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An owned item as the store reports it: its type, the purchase JSON and its signature.
 */
public class Purchase {
    String mItemType;
    String mSku;
    String mDeveloperPayload;
    String mOriginalJson;
    String mSignature;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        mItemType = itemType;
        mOriginalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(mOriginalJson);
        mSku = o.optString("productId");
        mDeveloperPayload = o.optString("developerPayload");
        mSignature = signature;
    }

    public String getItemType() { return mItemType; }
    public String getSku() { return mSku; }
    public String getDeveloperPayload() { return mDeveloperPayload; }
    public String getOriginalJson() { return mOriginalJson; }
    public String getSignature() { return mSignature; }
}
