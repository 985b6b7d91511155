/*
 * Supplies a list view with rows from a two-column int table. Column 0 is shown as the ball
 * number, column 1 as its counter, and each row also shows its 1-based place. The constructor
 * sorts the table with Utils.sort2desc, and reverseorderby flips mDESC and re-sorts it in place.
 * getView reuses row views, and bindView fills them through a ViewDDAItemHolder cached in each
 * view's tag. ClickedNumber, when positive, highlights the matching ball's cell.
 */
package ru.solderex.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ru.solderex.Common.Utils;
import ru.solderex.DB.ISQLConstants;
import ru.solderex.LottoItem.ViewDDAItemHolder;
import ru.solderex.parserstoloto749.GlobalContext;
import ru.solderex.parserstoloto749.R;

public class TableViewOfRatingAdapter extends BaseAdapter implements ISQLConstants {
	private GlobalContext mContext;
	/**
	 * The constructor replaces this 49-row array with the caller's array, so sorting here reorders
	 * the caller's own rows.
	 */
	private int balls[][]=new int [49][2];
	public boolean mDESC = true;
	public int mOrderByNumber = 2;
	public int ClickedNumber =0;

	public void reverseorderby(){

		mDESC = !mDESC;
		// The flag is flipped first and then picks the sort, so from the initial true the first
		// call sorts ascending.
		if (mDESC) Utils.sort2desc(balls); else Utils.sort2(balls);
	}
	public TableViewOfRatingAdapter(GlobalContext context, int aballs[][]){
		super();
		this.mContext = context;
		balls=aballs;
		Utils.sort2desc(balls);
	}
	@Override
	public int getCount() {
		return balls.length;
	}

	public int getSize() {
		int res = 0;
		if (balls != null) {
			res = balls.length;
		}
		return res;
	}

	@Override
	public Object getItem(int i) {
		// Copies row i into a one-row array, the shape bindView reads as row[0][0] and row[0][1].
		int res[][] = new int [1][2];
		res[0][0] = balls[i][0];
		res[0][1] = balls[i][1];
		return res;
	}

	@Override
	public long getItemId(int i) {
		// The ball number doubles as the item id.
		return balls[i][0];
	}

	@Override
	public  View getView(int position, View view, ViewGroup parent) {
		View v = null;
		// With an empty table no view is built and null is returned.
		if (balls.length > 0) {
			v = view;
			if (view == null) {
				v = newView(mContext, parent);
			}
			bindView(v, mContext, (int [][])getItem(position),position);
		}
		return v;
	}

	public View newView(Context context,ViewGroup parent){
		return LayoutInflater.from(context).inflate(R.layout.rating_table_view_item,parent,false);
	}

	public  void bindView(View view, Context context, int row[][], int position){
		ViewDDAItemHolder holder = view != null ? (ViewDDAItemHolder) view.getTag() : null;
		if (holder == null) {
			holder = new ViewDDAItemHolder();
			holder.BallNumber = (TextView) view.findViewById(R.id.textNumber);
 			holder.BallCounter= (TextView) view.findViewById(R.id.textCounter);
			holder.Place= (TextView) view.findViewById(R.id.textPlace);
 			if (view != null) {
				// The selected-state colours are applied only when a holder is first created, not
				// on later rebinds.
				if (view.isSelected()) {
					holder.BallNumber.setBackgroundColor(Color.GRAY);
					holder.BallNumber.setTextColor(Color.WHITE);
				}
					view.setTag(holder);
			}
		}
		if (holder != null) {
			holder.BallNumber.setText(String.valueOf(row[0][0]));
			holder.BallCounter.setText(String.valueOf(row[0][1]));
			// Place is 1-based, so position 0 shows 1.
			holder.Place.setText(String.valueOf(position+1));
			// With ClickedNumber 0 the colours are left alone, so a reused row keeps its earlier
			// colours. With ClickedNumber 7, the row for ball 7 gets a grey background and white
			// text, and every other row gets white and grey.
			if ((ClickedNumber)>0){
				if (ClickedNumber == row[0][0]) {
					holder.BallNumber.setBackgroundColor(Color.GRAY);
					holder.BallNumber.setTextColor(Color.WHITE);
				}else{
					holder.BallNumber.setBackgroundColor(Color.WHITE);
					holder.BallNumber.setTextColor(Color.GRAY);
				}
			}

		}
	}

}
