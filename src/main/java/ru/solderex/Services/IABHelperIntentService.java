package ru.solderex.Services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import ru.solderex.Common.Iinapp;
import ru.solderex.Common.Utils;
import ru.solderex.DB.DBStat;
import ru.solderex.parserstoloto749.GlobalContext;
import ru.solderex.util.IabHelper;
import ru.solderex.util.IabResult;
import ru.solderex.util.Inventory;
import ru.solderex.util.Purchase;

public class IABHelperIntentService extends IntentService implements Iinapp{
	 
	private static final String ACTION_START_IABHELPER = "ru.solderex.Services.action.STARTIABHELPER";
	private static final String ACTION_BAZ = "ru.solderex.Services.action.BAZ";

	private static final String EXTRA_PARAM1 = "ru.solderex.Services.extra.PARAM1";
	private static final String EXTRA_PARAM2 = "ru.solderex.Services.extra.PARAM2";
	

	public static DBStat db;
	
	private static final String TAG =  "Helper";
	
	private static GlobalContext gc;
	
	IabHelper mHelper;
	public static String answerMessage;
	public static String errMessage;
	
	 boolean mSubscribedToService = false;	
	
	 // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // Runs only after setup succeeded, because handleActionStartIABHelper queues this
            // query from the setup listener.
            answerMessage = "Query inventory finished.";
            Utils.LogD(TAG, answerMessage);

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                errMessage = "Failed to query inventory: " + result;
                return;
            }
            answerMessage = "Query inventory was successful.";
            Log.d(TAG, answerMessage);

            /*
             * Check for items we own. Notice that for each purchase, we check
             * the developer payload to see if it's correct! See
             * verifyDeveloperPayload().
             */
            if (gc != null) gc.hasSubscription = -1;

            // Look for an active subscription; 1960 marks one as found
            for (int i = Iinapp.SKUSubscriptions.length -1; i >= 0; i--)	 {	
	            Purchase premiumPurchase =
	            		inventory.getPurchase(Iinapp.SKUSubscriptions[i]);
	            mSubscribedToService = (premiumPurchase != null &&
	                    verifyDeveloperPayload(premiumPurchase));
	            if (mSubscribedToService) {
	            	if (gc != null) gc.iSubscription = i;
	            	if (gc != null) gc.hasSubscription = 1960;
	                answerMessage = String.format("User HAS a subscription - %s.",Iinapp.SKUSubscriptions[i]);
	            }
            }
            // When gc is null this is skipped, and answerMessage keeps the last value set in the
            // loop.
            if (gc != null && gc.hasSubscription != 1960) {
            	answerMessage = "User DOES NOT HAVE any subscriptions.";            	
            }
			Utils.LogD(TAG, answerMessage);

            answerMessage = "Initial inventory query finished; enabling main UI.";
            Utils.LogD(TAG, answerMessage);
        }
    };

    
	public IABHelperIntentService() {
		super("IABHelperIntentService");
	}

	/**
	 * mHelper is created once per service instance. The null checks in the listeners are how they
	 * detect that it is gone.
	 */
	public void onCreate() {
		super.onCreate();
	    mHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
	    Utils.LogD(TAG, "onCreate");
	}
	
	public static void startActionIABHelper(GlobalContext cont) {
		startActionIABHelper(cont, "", "");
	}

	/**
	 * Starts this service to set up in-app billing and query the inventory.
	 * If the service is already performing a task this action will be queued.
	 * 
	 * @see IntentService
	 */
	public static void startActionIABHelper(GlobalContext glob, String param1,
			String param2) {
		// gc is static and shared, and both listeners read it after this call returns.
		gc = glob ;
		Intent intent = new Intent(gc, IABHelperIntentService.class);
		intent.setAction(ACTION_START_IABHELPER);
		intent.putExtra(EXTRA_PARAM1, param1);
		intent.putExtra(EXTRA_PARAM2, param2);
		gc.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			if (ACTION_START_IABHELPER.equals(action)) {
				final String param1 = intent.getStringExtra(EXTRA_PARAM1);
				final String param2 = intent.getStringExtra(EXTRA_PARAM2);
				handleActionStartIABHelper(param1, param2);
			}
		}
	}

	/**
	 * Sets up the billing helper and then queries the inventory.
	 */
	private void handleActionStartIABHelper(String param1, String param2) {
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
	         public void onIabSetupFinished(IabResult result) {
	            Log.d(TAG, "Setup finished.");

	            // On failure only errMessage is set and the inventory query never starts.
	            if (!result.isSuccess()) {
	                // Oh noes, there was a problem.
	            	errMessage = "Problem setting up in-app billing: " + result;
	                return;
	            }
	            answerMessage = "Have we been disposed of in the meantime?!";
	            // Have we been disposed of in the meantime? If so, quit.
	            if (mHelper == null) return;

	            // IAB is fully set up. Now, let's get an inventory of stuff we own.
	            answerMessage = "Setup successful. Querying inventory.";
	            Utils.LogD(TAG, answerMessage);
	            mHelper.queryInventoryAsync(mGotInventoryListener);
	         }
	      });
	}
	
	/** Verifies the developer payload of a purchase. */
    boolean verifyDeveloperPayload(Purchase p) {
        // A purchase counts only if its payload contains this device's build fingerprint. A
        // purchase made on another build is therefore rejected.
        String payload = p.getDeveloperPayload();
        return payload.contains(android.os.Build.FINGERPRINT);
    }
}
