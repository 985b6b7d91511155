/*
 * One draw's data (id, date, seven balls, jackpot flag, prize) and its encoding as a single
 * dash-separated request parameter.
 */
package ru.solderex.LottoItem;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DrawItem {

	public int id;
	public Date dateDraw;
	public int a1=0,a2=0,a3=0,a4=0,a5=0,a6=0,a7=0;
	public boolean isJackPot = false;
	public String prize;

	public DrawItem() {
		id = 0;
		isJackPot=false;
	}
	public String getDrawAsParam2StatLotoAdd()
	{
		StringBuilder sb = new StringBuilder();
		// Result is "&params=" then date, time, id, a1..a7, jackpot as 1 or 0 and prize joined by
		// dashes, e.g. ...-1200-1-2-3-4-5-6-7-0-100; dateDraw must be set.
		sb.append("&params=").append(new SimpleDateFormat("dd.MM.yyyy").format(dateDraw)).append("-");
		sb.append(new SimpleDateFormat("HH:mm").format(dateDraw)).append("-");
		sb.append(id).append("-").append(a1).append("-").append(a2).append("-").append(a3).append("-").append(a4).append("-");
		sb.append(a5).append("-").append(a6).append("-").append(a7).append("-").append(isJackPot?"1":"0").append("-").append(prize);
		return sb.toString();
	}

}
