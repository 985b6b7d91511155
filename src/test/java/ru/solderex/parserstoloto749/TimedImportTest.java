/*
 * Tests the timed work: the alarm set at start repeats hourly and, when fired, brings in draw 41
 * published afterwards; a direct run of Export2StatLotoByTimer imports the draw, broadcasts that
 * it finished on each run, and in free mode sends the server no add-draw requests.
 */
package ru.solderex.parserstoloto749;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Date;

import ru.solderex.Alarm.Export2StatLotoByTimer;
import ru.solderex.Common.IMessages;
import ru.solderex.DB.DBStat;
import ru.solderex.standin.StandInServer;

/** The hourly alarm and the timed import and export. */
public class TimedImportTest extends AppTestBase {

    private void publishDraw41() {
        // This Date constructor is the deprecated one that counts years from 1900 and months from
        // 0.
        server.add(new StandInServer.Draw(41, new Date(126, 10, 10, 21, 0), new int[]{3, 13, 23, 33, 43, 1, 2}, 700000, false));
    }

    @Test
    public void theHourlyAlarmReadsNewDraws() throws Exception {
        GlobalContext gc = startApp();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) gc.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.interval);
        publishDraw41();
        alarms.fireAlarm(alarm);
        device.settle();
        assertEquals(41, DBStat.getInstance(gc).getLastDraw());
    }

    @Test
    public void theTimedRunImportsAndInFreeModeUploadsNothing() throws Exception {
        GlobalContext gc = startApp();
        // A one-slot array lets the anonymous receiver count into a captured final variable.
        final int[] finished = {0};
        gc.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finished[0]++;
            }
        }, new IntentFilter(IMessages.ACTION_BY_SCHEDULE_FINISHED));
        publishDraw41();
        Export2StatLotoByTimer task = new Export2StatLotoByTimer(gc);
        task.run();
        device.settle();
        assertEquals(41, DBStat.getInstance(gc).getLastDraw());
        // LastDrawIdFromServer stays below the stored last draw after the run.
        assertTrue(gc.LastDrawIdFromServer < DBStat.getInstance(gc).getLastDraw());
        task.run();
        device.settle();
        // There is one finished broadcast per run, and the second run sends one even with nothing
        // new.
        assertEquals(2, finished[0]);
        assertTrue(server.addDrawRequests.isEmpty());
    }
}
