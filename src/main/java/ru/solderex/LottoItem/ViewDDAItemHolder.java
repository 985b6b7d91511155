/*
 * Holds the ball number, counter and place text views of one row.
 */
package ru.solderex.LottoItem;

import android.widget.TextView;

public class ViewDDAItemHolder {
	public TextView BallNumber;
	public TextView BallCounter;
	public TextView Place;

}
