/*
 * Background service that accepts start and stop requests for updating draw properties, each with
 * two optional string parameters, and processes them one at a time on the IntentService worker
 * thread.
 */
package ru.solderex.Services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import ru.solderex.Common.IMessages;
import ru.solderex.DB.ISQLConstants;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class DrawPropertiesIntentService extends IntentService implements IMessages, ISQLConstants{
    /**
     * Extra keys are private to this service; only its helpers below write them.
     */
    private static final String EXTRA_PARAM1 = "PARAM1.ru.solderex.Services.extra";
    private static final String EXTRA_PARAM2 = "PARAM2.ru.solderex.Services.extra";

    /**
     * The name given to super labels the worker thread.
     */
    public DrawPropertiesIntentService() {
        super("DrawPropertiesIntentService");
    }

    /**
     * Each call queues one Intent; if the service is not running Android starts it first, and
     * Intents are handled in the order they were sent.
     */
    public static void startActionUpdateDrawProperties(Context context, String param1, String param2) {
            Intent intent = new Intent(context, DrawPropertiesIntentService.class);
            intent.setAction(ACTION_DRAWPROPERTIES_START);
            intent.putExtra(EXTRA_PARAM1, param1);
            intent.putExtra(EXTRA_PARAM2, param2);
            context.startService(intent);
    }

    public static void stopActionUpdateDrawProperties(Context context, String param1, String param2) {
        Intent intent = new Intent(context, DrawPropertiesIntentService.class);
        intent.setAction(ACTION_DRAWPROPERTIES_STOP);
        intent.putExtra(EXTRA_PARAM1, param1);
        intent.putExtra(EXTRA_PARAM2, param2);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent and any action other than start or stop are ignored; absent extras read as
        // null.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_DRAWPROPERTIES_START.equals(action)) {
                // Both branches read the same two keys, so start and stop requests carry their
                // parameters the same way.
                final String param1 = intent.getStringExtra(EXTRA_PARAM1);
                final String param2 = intent.getStringExtra(EXTRA_PARAM2);
                handleActionStart(param1, param2);
            } else if (ACTION_DRAWPROPERTIES_STOP.equals(action)) {
                final String param1 = intent.getStringExtra(EXTRA_PARAM1);
                final String param2 = intent.getStringExtra(EXTRA_PARAM2);
                handleActionStop(param1, param2);
            }
        }
    }

    private void handleActionStart(String param1, String param2) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private void handleActionStop(String param1, String param2) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

}
