/*
 * Holds the widgets of one draw row: seven ball text views, draw id, jackpot check box, prize and
 * date.
 */
package ru.solderex.LottoItem;

import android.widget.CheckBox;
import android.widget.TextView;

public class ViewDrawItemHolder {
	public TextView a1; 
	public TextView a2; 
	public TextView a3;
	public TextView a4;
	public TextView a5; 
	public TextView a6; 
	public TextView a7; 
	public TextView DrawId;
	public CheckBox isJackPot;
	public TextView prize;
	public TextView dateDraw;
}
