/*
 * Fixed captions for the columns of a draw table: draw number, date, prize, jackpot flag and the
 * seven balls labelled 1 to 7.
 */
package ru.solderex.LottoItem;

public class HeaderDrawList {
	public String draw_id;
	public String draw_date;
	public String isJackPot;
	public String prize;
	public String a1;
	public String a2;
	public String a3;
	public String a4;
	public String a5;
	public String a6;

	public String a7;

	public HeaderDrawList() {
		draw_id = "Тираж";
		a1 = "1";
		a2 = "2";
		a3 = "3";
		a4 = "4";
		a5 = "5";
		a6 = "6";
		a7 = "7";
		draw_date = "Дата";
		prize = "Приз";
		isJackPot = "ДП";

	}

}
