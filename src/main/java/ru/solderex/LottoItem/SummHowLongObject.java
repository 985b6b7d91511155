/*
 * Links the sum and how-far statistics of one draw to DBStat: fill loads both for a draw id, save
 * hands this whole object to db, and getLastDrawID asks db for the last draw id in the sum/how-far
 * table.
 */
package ru.solderex.LottoItem;

import ru.solderex.DB.DBStat;
import ru.solderex.DB.ISQLConstants;

public class SummHowLongObject implements ISQLConstants {
	public SpreadingObject summ;//сумма
	public SpreadingObject howlong;
	public int leftDrawID;// левая граница зоны
	public int rightDrawID;// правая граница зоны
	public int DrawId;//ID тиража
	DBStat db = null;

	public SummHowLongObject(DBStat db) {
		this.db = db;
		rightDrawID = 0;
		leftDrawID = 0;
	}

	public void fill(int iDrawID) {
		this.DrawId = iDrawID;
		howlong = db.getBallsHowFar(iDrawID);
		summ = db.getBallsRaiting(1, iDrawID);

	}

	public void save() {
		db.SaveSumm_HowFar(this);

	}
	
	public int getLastDrawID(){
		return db.getLastDrawFromTable(TABLE_SUMM_HOWFAR, _ID);
	}
}
