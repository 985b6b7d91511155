/*
 * Background service that accepts start and stop requests for updating combination properties,
 * each carrying two optional string parameters, and handles them one at a time on the
 * IntentService worker thread.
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
public class CombPropertiesIntentService extends IntentService implements IMessages, ISQLConstants {
    /**
     * Extra keys are private to this class, so only the helpers below can fill them.
     */
    private static final String EXTRA_PARAM1 = ".PARAM1.ru.solderex.Services.extra";
    private static final String EXTRA_PARAM2 = ".PARAM2.ru.solderex.Services.extra";

    public CombPropertiesIntentService() {
        super("CombPropertiesIntentService");
    }

    /**
     * Both helpers send an Intent to this service; Android creates the service if needed and
     * queues the Intent behind any earlier ones.
     */
    public static void     startActionUpdateCombProperties(Context context, String param1, String param2) {
            Intent intent = new Intent(context, CombPropertiesIntentService.class);
            intent.setAction(ACTION_COMBPROPERTIES_START);
            intent.putExtra(EXTRA_PARAM1, param1);
            intent.putExtra(EXTRA_PARAM2, param2);
            context.startService(intent);
    }

    public static void     stopActionUpdateCombProperties(Context context, String param1, String param2) {
            Intent intent = new Intent(context, CombPropertiesIntentService.class);
            intent.setAction(ACTION_COMBPROPERTIES_STOP);
            intent.putExtra(EXTRA_PARAM1, param1);
            intent.putExtra(EXTRA_PARAM2, param2);
            context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent and any unknown action are ignored; missing extras arrive as null strings.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_COMBPROPERTIES_START.equals(action)) {
                // The parameters are read only after the action is matched, and both branches read
                // the same two keys.
                final String param1 = intent.getStringExtra(EXTRA_PARAM1);
                final String param2 = intent.getStringExtra(EXTRA_PARAM2);
                handleActionStartUpdate(param1, param2);
            } else if (ACTION_COMBPROPERTIES_STOP.equals(action)) {
                final String param1 = intent.getStringExtra(EXTRA_PARAM1);
                final String param2 = intent.getStringExtra(EXTRA_PARAM2);
                handleActionStopUpdate(param1, param2);
            }
        }
    }

    private void handleActionStartUpdate(String param1, String param2) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private void handleActionStopUpdate(String param1, String param2) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
