/*
 * Receives the alarm broadcast and, under a partial wake lock, asks ParserIntentService to read
 * the draw archive. ToggleAlarm schedules or cancels a repeating RTC_WAKEUP alarm aimed at this
 * receiver. Both branches build the same PendingIntent, with request code 0 and an explicit intent
 * to this class. That match is what lets cancel remove the alarm set earlier.
 */
package ru.solderex.Alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import ru.solderex.Common.Utils;
import ru.solderex.Services.ParserIntentService;
import ru.solderex.parserstoloto749.GlobalContext;

public class Need2ReadDrawAlarm extends BroadcastReceiver
{

 	@Override
	public void onReceive(Context context, Intent intent) {
	Utils.LogD("DrawAlarm","Need2ReadDrawAlarm");
	PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
	PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, ":time2readnewdraw");
	// The lock is held only while the service start is requested and is released right after that
	// call returns.
	wl.acquire();
 		// A manifest receiver is handed a restricted context, so the application is asked for.
 		GlobalContext gc = (GlobalContext) context.getApplicationContext();
		ParserIntentService.startReadArchiveAction(gc,gc.getLink2Archive());
 		wl.release();
}
 	public void ToggleAlarm(Context context, Boolean Toggle){
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, Need2ReadDrawAlarm.class), 0);

		if(Toggle){
			// Fires first at the current time, then about every hour.
			am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_HOUR, pendingIntent);
		}else{
			am.cancel(pendingIntent);
		}
	}

}
