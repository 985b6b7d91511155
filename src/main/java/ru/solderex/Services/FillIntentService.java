/*
 * Queues database table-filling jobs onto the service's worker thread. The static starters
 * fillCombinationTables and fillPropertiesTables keep the caller's context as GlobalContext and
 * send an intent tagged with an action. onHandleIntent sends each action to its handler. Each
 * handler gets the shared DBStat through that context on first use, runs one fill method and logs
 * any exception.
 */
package ru.solderex.Services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import ru.solderex.Common.IBack4App;
import ru.solderex.Common.IMessages;
import ru.solderex.Common.Utils;
import ru.solderex.DB.DBStat;
import ru.solderex.DB.ISQLConstants;
import ru.solderex.parserstoloto749.GlobalContext;

public class FillIntentService extends IntentService
implements IMessages,IBack4App,ISQLConstants {

	private static final String tag = "FillIntent";
	
	/**
	 * Shared by all instances of this service and created on first use from gc, so one of the
	 * static starters that set gc must run before a handler needs the database.
	 */
	public static DBStat db;
	
	private static GlobalContext gc;

	public FillIntentService() {
		super("FillIntentService");
	}

	@Override
	public void onCreate() {
	    super.onCreate();
	    Utils.LogD(tag, "onCreate FillIntentService");
	}

	public static void startActionFillTables(Context context, String param1, String param2) {
		Intent intent = new Intent(context, FillIntentService.class);
		intent.setAction(ACTION_FILL_TABLES);
		intent.putExtra(EXTRA_PARAM_DRAWSTART, param1);
		intent.putExtra(EXTRA_PARAM_DRAWSTOP, param2);
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
				// The two action checks are independent, and one intent's action can equal at most
				// one of the constants.
				if (ACTION_FILL_TABLES.equals(action)) {
					handleActionFillCombinationTables(null, null);
					
			}
				if (ACTION_FILL_TABLES_PROPERTIES.equals(action)) {
					handleActionFillPropertiesTables(null, null);
					
				}
		}
	}

	
	public void handleActionFillPropertiesTables(String param1, String param2) {
		if (db == null) {
			db = DBStat.getInstance(gc);
		}
		// Catching here keeps the worker thread alive, so intents queued after this one are still
		// handled in turn.
		try {
			db.PropertiesFill();
		} catch (Exception e ) {
			Utils.LogE(tag, e.getLocalizedMessage());
		}

	}
	
	public void handleActionFillCombinationTables(String param1, String param2) {
		if (db == null) {
			db = DBStat.getInstance(gc);
		}
		try {
			db.fillCombinationTables();
		} catch (Exception e ) {
			Utils.LogE(tag, e.getLocalizedMessage());
		}
		}
	
	public static void fillCombinationTables(Context context) {
		// The cast needs the caller to pass an actual GlobalContext, such as the application
		// object, or it throws ClassCastException.
		gc = (GlobalContext) context;

		Intent intent = new Intent(context, FillIntentService.class);
		intent.setAction(ACTION_FILL_TABLES);
		gc.startService(intent);

	}
	
	public static void fillPropertiesTables(Context context) {
		gc = (GlobalContext) context;
		Intent intent = new Intent(context, FillIntentService.class);
		intent.setAction(ACTION_FILL_TABLES_PROPERTIES);
		gc.startService(intent);
		
	}
}
