/*
 * Stores a check time string and parses it into an android Time carrying hour, minute and second.
 */
package ru.solderex.LottoItem;

import android.text.format.Time;

public class CheckTimeItem {
	private String checktime;
	public int id = 0;
	public Time time;

	public CheckTimeItem() {
	};

	public String getChecktime() {
		return checktime;
	}

	public void setChecktime(String checktime) {
		this.checktime = checktime;
		try {
			// Expects "HH:MM:SS": hour from chars 0-1, minute from 3-4, second from index 6 on, so
			// "21:30:05" gives 21, 30, 5. A bad or null string is only logged, and time may be
			// left partly set.
			time = new Time(Time.getCurrentTimezone());
			time.second = Integer.parseInt(checktime.substring(6));
			time.minute = Integer.parseInt(checktime.substring(3, 5));
			time.hour = Integer.parseInt(checktime.substring(0, 2));

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
