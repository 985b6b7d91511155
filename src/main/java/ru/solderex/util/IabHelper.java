/*
 * Wraps the store's in-app billing service in two asynchronous steps that must run in order.
 * startSetup binds the service and keeps its interface in mService. queryInventoryAsync needs that
 * interface, so it can only run after the setup listener reports success. The query runs on a new
 * thread, pages through the owned subscriptions by continuation token into an Inventory, and posts
 * the result and the inventory back on the main looper. Query failures, including thrown
 * exceptions, reach the listener as an IabResult with a nonzero code.
 */
package ru.solderex.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

/**
 * Binds the store's billing service and reads the subscriptions owned.
 */
public class IabHelper {
    /**
     * The item type passed to getPurchases; this class queries only subscriptions.
     */
    public static final String ITEM_TYPE_SUBS = "subs";
    /**
     * The helper's own codes are negative, apart from the zero that IabResult treats as success.
     */
    public static final int IABHELPER_ERROR_BASE = -1000;
    public static final int IABHELPER_BILLING_UNAVAILABLE = -1001;

    Context mContext;
    String mSignatureBase64;
    /**
     * Null until the connection callback sets it, and null again after a disconnect; a query made
     * before setup throws inside queryPurchases and comes back to the listener as an error result.
     */
    IInAppBillingService mService;
    ServiceConnection mServiceConn;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
        // Keeps the application context, so the binding is not tied to any one activity.
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    /** Binds the store; the listener hears whether a billing service answered. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // bindService, and any later unbindService, need the same connection instance, so it is
        // kept in a field.
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                // The generated asInterface returns null only for a null binder, and that case is
                // reported as billing unavailable.
                listener.onIabSetupFinished(mService != null
                        ? new IabResult(0, "Setup successful.")
                        : new IabResult(IABHELPER_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }
        };
        // The package is set explicitly so the intent resolves to the store's own service; Android
        // refuses implicit service intents.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // A false return means no callback will come, so the listener hears at once, with the same
        // unavailable code.
        if (!mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE))
            listener.onIabSetupFinished(new IabResult(IABHELPER_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
    }

    /** Reads the owned subscriptions off the main thread and hands them to the listener on it. */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        // Created on the calling thread but bound to the main looper, so the listener always runs
        // on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                final Inventory inv = new Inventory();
                IabResult result;
                try {
                    result = queryPurchases(inv, ITEM_TYPE_SUBS);
                } catch (Exception e) {
                    result = new IabResult(IABHELPER_ERROR_BASE, "Error refreshing inventory: " + e);
                }
                final IabResult finalResult = result;
                handler.post(new Runnable() {
                    public void run() {
                        listener.onQueryInventoryFinished(finalResult, inv);
                    }
                });
            }
        }).start();
    }

    /**
     * Calls getPurchases with API version 3, passing back the continuation token until the store
     * sends none or an empty one. A nonzero RESPONSE_CODE, or a missing one read as -1, returns
     * that code at once and leaves the earlier pages in inv. Each purchase is paired with the
     * signature at the same index, or with an empty signature if that list is shorter or missing.
     * Purchase JSON that fails to parse throws out of the loop.
     */
    IabResult queryPurchases(Inventory inv, String itemType) throws Exception {
        String continueToken = null;
        do {
            Bundle ownedItems = mService.getPurchases(3, mContext.getPackageName(), itemType, continueToken);
            int response = ownedItems.getInt("RESPONSE_CODE", -1);
            if (response != 0) return new IabResult(response, "Error refreshing inventory (querying owned items).");
            ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            for (int i = 0; purchaseDataList != null && i < purchaseDataList.size(); i++)
                inv.addPurchase(new Purchase(itemType, purchaseDataList.get(i),
                        signatureList != null && i < signatureList.size() ? signatureList.get(i) : ""));
            continueToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
        } while (continueToken != null && continueToken.length() > 0);
        return new IabResult(0, "Inventory refresh successful.");
    }
}
