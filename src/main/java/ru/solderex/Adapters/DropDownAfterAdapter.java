/*
 * Feeds a list of ball numbers, each with its counter, for one column of a drop-down chain. Each
 * entry of balls is a pair: index 0 is the ball number and index 1 its counter. The first column
 * takes its pairs from the draw spread of its own column; any later column queries the database
 * for the value picked in the previous column, ordered by mOrderByNumber and mDESC. Callers reload
 * through fillBalls or reverseorderby, and ClickedNumber chooses which ball is drawn highlighted.
 */
package ru.solderex.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ru.solderex.DB.DBStat;
import ru.solderex.DB.ISQLConstants;
import ru.solderex.LottoItem.ViewDDAItemHolder;
import ru.solderex.parserstoloto749.GlobalContext;
import ru.solderex.parserstoloto749.R;

public class DropDownAfterAdapter extends BaseAdapter implements  ISQLConstants
{
    /**
     * Sort key passed unchanged to both database queries; it starts at 2.
     */
    public int mOrderByNumber;
    private int[][] balls = new int[49][2]; //Array, which keeps sorted spreading one of generated combinations.
    private GlobalContext mContext;
    private DBStat db;
    private int mColumnindex;
    /**
     * Value chosen in the previous column; it is only used when mColumnindex is above zero.
     */
    private int mValueInPrevColumnIndex;
    public boolean mDESC;

    /**
     * Ball number to highlight; 0 switches off the recolouring in bindView, leaving row colours as
     * they were.
     */
    public int ClickedNumber;


    public DropDownAfterAdapter(GlobalContext activity, int ColumnIndex)
    {
        super();

        ClickedNumber = 0;

        mDESC = true;
        mOrderByNumber = 2;

        mContext = activity;
        mColumnindex = ColumnIndex;
        mValueInPrevColumnIndex = 0;

        db = DBStat.getInstance(mContext);

        fillBalls();
    }

    /**
     * Reloads with the previous-column value reset to 0.
     */
    public  void fillBalls()
    {
        fillBalls(0);
    }

    public  void fillBalls(int valueInPrevColumn)
    {
        // The assignment is the if's body, so mValueInPrevColumnIndex always ends up equal to
        // valueInPrevColumn.
        if(mValueInPrevColumnIndex!=valueInPrevColumn)

            mValueInPrevColumnIndex = valueInPrevColumn;

       // Column 0 has no predecessor, so it reads its own column name; for example column 2 after
       // picking 17 calls dropDownAfterNumber(1, 17, mOrderByNumber, mDESC).
       if( mColumnindex == 0) {
            balls = db.spreadingFromDraw(CHANNELCOlUMNNAMES[mColumnindex], mOrderByNumber, mDESC);
        }
        else {
            balls = db.dropDownAfterNumber(mColumnindex-1, mValueInPrevColumnIndex, mOrderByNumber, mDESC);
        }
    }

    @Override
    public int getCount()
    {
        return  (balls != null) ? balls.length : 0  ;
    }

    public  int getSize()
    {
        return  (balls != null) ? balls.length : 0 ;
    }

    @Override
    public Object getItem(int position) {
        // Copies the pair into a new 1x2 array, the shape bindView expects, so a caller changing
        // it does not touch balls.
        int[][] o = new int[1][2];
        o[0][0] = balls[position][0];
        o[0][1]= balls[position][1];
        return o;
    }

    @Override
    public long getItemId(int position) {
        // The ball number doubles as the row id.
        return balls[position][0];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        if (balls.length > 0)
        {
            view = (convertView != null) ? convertView: newView(mContext, parent);
            bindView(view, mContext, (int[][])getItem(position) );
        }
        else view = null;

        return view;
    }

    public View newView(Context context, ViewGroup parent)
    {
        return LayoutInflater.from(context).inflate(R.layout.dda_item_for_list, parent, false);
    }

    public void bindView(View view, Context context, int[][] item)
    {
        ViewDDAItemHolder holder = (view != null ) ? (ViewDDAItemHolder) view.getTag() : null;

        if(holder == null)
        {
            holder = new ViewDDAItemHolder();
            holder.BallNumber = (TextView) view.findViewById(R.id.textNumber);
            holder.BallCounter = (TextView) view.findViewById(R.id.textCounter);

            if ((view != null))
            {
                if(view.isSelected())
                {
                    holder.BallNumber.setBackgroundColor(Color.GRAY);
                    holder.BallNumber.setTextColor(Color.WHITE);
                }

                view.setTag(holder);
            }
        }

        if(holder != null) {
            holder.BallNumber.setText(String.valueOf(item[0][0]));

            holder.BallCounter.setText(String.valueOf(item[0][1]));

            // The clicked ball gets grey with white text; every other row is set back to white
            // with grey text, which also resets recycled views.
            if(ClickedNumber > 0 )
                if(ClickedNumber == item[0][0])
                {
                    holder.BallNumber.setBackgroundColor(Color.GRAY);
                    holder.BallNumber.setTextColor(Color.WHITE);
                }
                else
                {
                    holder.BallNumber.setBackgroundColor(Color.WHITE);
                    holder.BallNumber.setTextColor(Color.GRAY);
                }
        }
    }

    /**
     * Flips the sort direction and queries again with the same previous-column value.
     */
    public void reverseorderby()
    {
        mDESC  = ! mDESC;
        fillBalls(mValueInPrevColumnIndex);
    }
}
