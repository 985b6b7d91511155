/*
 * Loads, for each ball position a1 to a7, a spread matrix for the draw range currently set in
 * DBStat. The constructor records that range and fills all seven matrices at once; the first four
 * also have getters that reload when the matrix is null or the range in db no longer matches.
 */
package ru.solderex.LottoItem;

import ru.solderex.DB.DBStat;
import ru.solderex.DB.ISQLConstants;

public class SpreadingDrawObject implements ISQLConstants {
	public int _from = 0;
	public int _to = 0;
	public int[][] ball1;
	public int[][] ball2;
	public int[][] ball3;
	public int[][] ball4;
	public int[][] ball5;
	public int[][] ball6;
	public int[][] ball7;
	private DBStat db = null;

	public SpreadingDrawObject(DBStat db) {
		this.db = db;
		_from = db.get_fromDraw();
		_to = db.get_toDraw();
		fill();
	}

	public void fill() {
		ball1 = getBalls(COL_a1);
		ball2 = getBalls(COL_a2);
		ball3 = getBalls(COL_a3);
		ball4 = getBalls(COL_a4);
		ball5 = getBalls(COL_a5);
		ball6 = getBalls(COL_a6);
		ball7 = getBalls(COL_a7);

	}

	private int[][] getBalls(String ball) {
		return db.spreadingFromDraw(ball);
	}

	public int[][] getBalls1() {
		// _from and _to are set only in the constructor, so once the db range changes every call
		// here queries again.
		if (ball1 == null || _from != db.get_fromDraw() || _to != db.get_toDraw()) {
			ball1 = getBalls(COL_a1);
		}
		return ball1;
	}

	public int[][] getBalls2() {
		if (ball2 == null || _from != db.get_fromDraw() || _to != db.get_toDraw()) {
			ball2 = getBalls(COL_a2);
		}
		return ball2;
	}

	public int[][] getBalls3() {
		if (ball3 == null || _from != db.get_fromDraw() || _to != db.get_toDraw()) {
			ball3 = getBalls(COL_a3);
		}
		return ball3;
	}

	public int[][] getBalls4() {
		if (ball4 == null || _from != db.get_fromDraw() || _to != db.get_toDraw()) {
			ball4 = getBalls(COL_a4);
		}
		return ball4;
	}
}
