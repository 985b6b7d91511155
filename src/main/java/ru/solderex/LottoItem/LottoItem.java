/*
 * One lottery draw built from text: draw id, date, seven balls, jackpot flag and prize. Setters
 * take raw page strings and normalize them, and the getters render the balls and date back as
 * strings.
 */
package ru.solderex.LottoItem;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LottoItem {
	private int DrawID = 0;
	private Date dateDraw;
	private String dateRAW;
	private int[] Balls = { 0, 0, 0, 0, 0, 0, 0 };// 7 выпавших чисел
	private boolean isJackPot = false;
	private String Prize;// Призовой фонд

	public LottoItem() {
		DrawID = 0;
		isJackPot = false;
	}

	public LottoItem(int DrawID) {

		this.DrawID = DrawID;
	}

	public LottoItem(String dateDraw, String pattern) {
		DrawID = 0;
		isJackPot = false;
		setDate(dateDraw, pattern);
	}

	public int getDrawID() {
		return DrawID;
	}

	public void setDrawID(int ID) {
		DrawID = ID;
	}

	public void setDrawID(String DrawID) {
		this.DrawID = Integer.parseInt(DrawID);
	}

	/**
	 * Parses exactly the first seven entries; fewer throws ArrayIndexOutOfBoundsException, extras
	 * are ignored, and the current Balls array must hold at least seven.
	 */
	public void setBalls(String[] ArrBall) {
		for (int i = 0; i < 7; i++) {
			Balls[i] = Integer.parseInt(ArrBall[i]);
		}
	}
	/**
	 * 
	 * @param Balls
	 * @return false, если данные ещё загружаются на сайт (DrawID сбрасывается
	 *         в 0), иначе true
	 */
	public boolean setBalls(String Balls) {
		if (Balls.contains("Данные загружаются на сайт")) {
			DrawID = 0;
			return false;
		}

		// Splits on single spaces, so a doubled space yields an empty token and parseInt throws.
		setBalls(Balls.split(" "));
		return true;
	}

	public void setPrize(String Prize) {
		if (Prize.contains("Суперприз разыгран")) {
			isJackPot = true;
		}
		// Keeps only tokens of 1 to 3 characters and joins them: "fund 12 345 678 rub." becomes
		// "12345678". The jackpot flag is only ever set here, never cleared.
		String[] prizeSplit = Prize.split(" ");
		StringBuilder sbPrize = new StringBuilder();
		for (int i = 0; i < prizeSplit.length; i++) {
			if (prizeSplit[i].length() > 0 && prizeSplit[i].length() <= 3) {
				sbPrize.append(prizeSplit[i]);
			}
		}
		this.Prize = sbPrize.toString();
	}

	public void setPrizeJSON(String prize) {
		Prize = prize;
	}

	public void setDate(String dateRAW, String pattern) {
		this.dateRAW = dateRAW;
		try {
			// On a parse failure dateDraw keeps its previous value, null for a new item, while
			// dateRAW is still replaced.
			dateDraw = new SimpleDateFormat(pattern).parse(dateRAW);

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	public Date getDateDraw() {
		return dateDraw;
	}

	public String getDateDrawMilitary() {
		// Gives a sortable year-to-minute stamp; dateDraw must be set.
		DateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
		return df.format(dateDraw);
	}

	public String getDateRAW() {
		return dateRAW;
	}

	public String getPrize() {
		return Prize;
	}

	public int[] getBalls() {
		return Balls;
	}

	public String getBallsToString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < Balls.length; i++) {
			// Each value is prefixed with the literal "i=", not its index: "i=1; i=2; ...".
			sb.append("i=" + Balls[i] + "; ");
		}
		return sb.toString();
	}

	/**
	 * @param divider
	 *            вручную задаем разделитель
	 * @return строка Balls с заданным разделителем
	 */
	public String getBallsToString(String divider) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < Balls.length; i++) {
			// The divider goes only between values, so "," gives "1,2,3,4,5,6,7" for balls 1 to 7.
			if (i < Balls.length - 1) {
				sb.append(Balls[i]).append(divider);
			} else
				sb.append(Balls[i]);
		}

		return sb.toString();
	}

	public void setBalls(int[] balls) {
		Balls = balls;
	}

	public boolean isJackPot() {
		return isJackPot;
	}

	public String getJackPot() {

		return isJackPot ? "1" : "0";
	}

	public void setJackPot(boolean isJackPot) {
		this.isJackPot = isJackPot;
	}

	public String getValue() {
		return String.format("DrawID=%d; dateDraw=%s; Balls=%s; Prize=%s; isJackPot=%s", DrawID, dateDraw,
				getBallsToString(), this.Prize, isJackPot);
	}
}
