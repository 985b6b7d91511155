/*
 * Runs as a timer task that first asks ParserIntentService to read the archive at the context's
 * archive link. It then uploads statistics through a lazily fetched DBStat and broadcasts
 * ACTION_BY_SCHEDULE_FINISHED. Start and finish times are logged. An exception in either step is
 * logged and swallowed, so the broadcast is still sent.
 */
package ru.solderex.Alarm;

import android.content.Intent;

import java.util.Date;
import java.util.TimerTask;

import ru.solderex.Common.IMessages;
import ru.solderex.Common.Utils;
import ru.solderex.DB.DBStat;
import ru.solderex.Services.ParserIntentService;
import ru.solderex.parserstoloto749.GlobalContext;

public class Export2StatLotoByTimer extends TimerTask implements IMessages {

	private DBStat db;

	/**
	 * Set only by the constructor; run uses it for both steps and for the broadcast.
	 */
	GlobalContext gc = null;

	public void run(){
	Utils.LogD("TimerTask starting at:" + new Date());
	ImportFromLoto();
	Export2StatLoto();
	Utils.LogD("TimerTask finished at:" + new Date());
		Intent intent = new Intent(ACTION_BY_SCHEDULE_FINISHED);
		gc.sendBroadcast(intent);

	}

public Export2StatLotoByTimer(GlobalContext context){
	gc = context;

}
private void ImportFromLoto(){
	try {
 		ParserIntentService.startReadArchiveAction(gc, gc.getLink2Archive());
	}catch (Exception ex){
		ex.printStackTrace();
		Utils.LogE(ex.getLocalizedMessage());
	}
}
	private void Export2StatLoto(){
		try {
			if (db == null) db = DBStat.getInstance(gc);
			db.upload2StatLoto();
		}catch (Exception ex){
			ex.printStackTrace();
			Utils.LogE(ex.getLocalizedMessage());
			}
		}

}
