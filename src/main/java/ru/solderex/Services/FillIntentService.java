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

	private static final String ACTION_BAZ = "749.ru.solderex.parserstoloto.action.BAZ";
	private static final String ACTION_PROPERTIES_FILL = "749.ru.solderex.parserstoloto.action.properties";
	
	
	private static final String EXTRA_PARAM1 = "ru.solderex.parserstoloto.extra.DrawStart";
	private static final String EXTRA_PARAM2 = "ru.solderex.parserstoloto.extra.DrawStop";
	
	
	private static final String tag = "FillIntent";
	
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

	public static void startActionBaz(Context context, String param1, String param2) {
		Intent intent = new Intent(context, FillIntentService.class);
		intent.setAction(ACTION_BAZ);
		intent.putExtra(EXTRA_PARAM1, param1);
		intent.putExtra(EXTRA_PARAM2, param2);
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
				if (ACTION_BAZ.equals(action)) {
					handleActionFillCombinationTables(null, null);
					
			}
				if (ACTION_PROPERTIES_FILL.equals(action)) {
					handleActionFillPropertiesTables(null, null);
					
				}
		}
	}

	
	public void handleActionFillPropertiesTables(String param1, String param2) {
		if (db == null) {
			db = DBStat.getInstance(gc);
		}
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
		gc = (GlobalContext) context;

		Intent intent = new Intent(context, FillIntentService.class);
		intent.setAction(ACTION_BAZ);
		gc.startService(intent);

	}
	
	public static void fillPropertiesTables(Context context) {
		gc = (GlobalContext) context;
		Intent intent = new Intent(context, FillIntentService.class);
		intent.setAction(ACTION_PROPERTIES_FILL);
		gc.startService(intent);
		
	}
}
