/*
 * Reads the user's subscription purchases from the Play Store billing service over a bound AIDL
 * interface. onCreate binds to the store's billing service, the connection callbacks fill in or
 * clear inAppBillingService, and onDestroy unbinds. getListOfPurchases keeps the GlobalContext in
 * a static field and queues a read intent. The worker thread then pages through the purchases,
 * updates gc.hasPurchases and parses each purchase record. Helpers for product details and buy
 * intents use the same binding and package name.
 */
package ru.solderex.Services;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import ru.solderex.Common.IMessages;
import ru.solderex.Common.Utils;
import ru.solderex.LottoItem.InAppProduct;
import ru.solderex.parserstoloto749.GlobalContext;

public class IABIntentService extends IntentService
implements IMessages 
{
	private static final String TAG = "IABxxx";
	private static final String ACTION_READ_PURCHASES = "749.ru.solderex.iab.read_purchases";
	/**
	 * Stays null until onServiceConnected runs, because the binding completes asynchronously after
	 * onCreate.
	 */
	IInAppBillingService inAppBillingService;
	ServiceConnection serviceConnection;	
	
	public IABIntentService() {
		super("IABIntentService");
	}
	
	public IABIntentService(String name) {
		super(name);
	}


	static GlobalContext gc;

	@Override
	public void onCreate() {
		super.onCreate();
		this.serviceConnection = new ServiceConnection() {

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				inAppBillingService = IInAppBillingService.Stub
						.asInterface(service);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				inAppBillingService = null;
			}
		};
		Intent serviceIntent = new Intent(
				"com.android.vending.billing.InAppBillingService.BIND");
		// Setting the package points the bind intent at the Play Store app alone.
		serviceIntent.setPackage("com.android.vending");
		// BIND_AUTO_CREATE starts the store's billing service if it is not already running.
		bindService(serviceIntent, this.serviceConnection, BIND_AUTO_CREATE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (serviceConnection != null) {
			// Releases the binding made in onCreate, which is paired with this service's lifetime.
			unbindService(serviceConnection);
		}
	}

	public static void getListOfPurchases(GlobalContext glob) {
		gc = glob ;
		Intent intent = new Intent(gc, IABIntentService.class);
		intent.setAction(ACTION_READ_PURCHASES);
		gc.startService(intent);
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		// Matches when the intent's action is contained in the constant. Any exception from the
		// read is logged here instead of ending the worker thread.
		if (ACTION_READ_PURCHASES.contains(intent.getAction())) {
			
			try {
				readPurchases("subs");
			} catch (Exception e) {
				Utils.LogE(TAG, e.getLocalizedMessage());
			}
		}

	}

	private void readPurchases(String purchase_type) throws Exception {
		String continuationToken = null;

		do {
			// The first argument selects billing API version 3. A null token asks for the first
			// page.
			Bundle querySkus = this.inAppBillingService.getPurchases(3,
					gc.getPackageName(), purchase_type, continuationToken);
			
			int response = querySkus.getInt("RESPONSE_CODE", -1);
			// Zero is the store's OK code. Any other code stops all remaining pages.
			if (response != 0)
				throw new Exception("Invalid response code");
			
			// Reset at the start of each page, then set to true for each purchase record on that
			// page.
			gc.hasPurchases = false;

			List<String> ownedSkus = querySkus
					.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			for (String sku : ownedSkus) {
				Utils.LogD(TAG, sku);
				gc.hasPurchases = true;
				readPurchase(sku);
			}
			// Further pages follow while the store returns a continuation token
			continuationToken = querySkus.getString("INAPP_CONTINUATION_TOKEN");
		} while (continuationToken != null);
	}

	private void readPurchase(String purchase_data) {
		try {
			// getString and getLong throw for missing required keys, while optString yields an
			// empty string for a missing orderId or payload. Failures are logged, and the loop
			// goes on to the next record.
			JSONObject pData = new JSONObject(purchase_data);
			String orderId = pData.optString("orderId");
			String packageName = pData.getString("packageName");
			String productId = pData.getString("productId");
			long purchaseTime = pData.getLong("purchaseTime");
			int purchaseState = pData.getInt("purchaseState");
			String developerPayload = pData.optString("developerPayload");
			String purchaseToken = pData.getString("purchaseToken");
		} catch (Exception e) {
			e.printStackTrace();
			Utils.LogE(e.getLocalizedMessage());
		}

	}

	List<InAppProduct> getInAppPurchases(String type, String... productIds)
			throws Exception {
		// Copied into an ArrayList because Bundle.putStringArrayList takes only that type.
		ArrayList<String> productList = new ArrayList<String>(
				Arrays.asList(productIds));
		Bundle querySkus = new Bundle();
		querySkus.putStringArrayList("ITEM_ID_LIST", productList);
		Bundle skuDetails = this.inAppBillingService.getSkuDetails(3,
				gc.getPackageName(), type, querySkus);
		ArrayList<String> list = skuDetails.getStringArrayList("DETAILS_LIST");
		List<InAppProduct> result = new ArrayList<InAppProduct>();
		for (String json : list) {
			JSONObject jo = new JSONObject(json);
			InAppProduct product = new InAppProduct();
			product.productId = jo.getString("productId");
			product.storeName = jo.getString("title");
			product.storeDescription = jo.getString("description");
			product.price = jo.getString("price");
			// Only the type "subs" counts as a subscription, while "inapp" gives false.
			product.isSubscription = jo.getString("type").equals("subs");
			// The store gives the price in millionths of the currency unit, so "1990000" parses to
			// 1990000 for a price of 1.99.
			product.priceAmountMicros = Integer.parseInt(jo
					.getString("price_amount_micros"));
			product.currencyIsoCode = jo.getString("price_currency_code");
			result.add(product);
		}
		return result;
	}

	public void purchaseProduct(InAppProduct product) throws Exception {
		String sellerId = product.getSku();
		String productType = product.getType();
		Bundle buyIntentBundle = this.inAppBillingService.getBuyIntent(3,
				gc.getPackageName(), sellerId, productType, "12345");
		// The store returns the purchase flow as a PendingIntent under the "BUY_INTENT" key.
		PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
	}

    

}
