/*
 * Adapts a Frequent result into a rating table: count, items and ids all come straight from the
 * Frequent object. Each row shows an item's value, its count and its place, which is the position
 * plus one.
 */
package ru.solderex.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ru.solderex.DB.ISQLConstants;
import ru.solderex.LottoItem.Frequent;
import ru.solderex.LottoItem.FrequentItem;
import ru.solderex.LottoItem.ViewDDAItemHolder;
import ru.solderex.parserstoloto749.GlobalContext;
import ru.solderex.parserstoloto749.R;

//Адаптер рейтинговой таблицы частот
public class TableViewOfFriquency23 extends BaseAdapter implements ISQLConstants {

    GlobalContext mContext=null;
    /**
     * Read on every call rather than copied.
     */
    private Frequent fobj = null;
    public TableViewOfFriquency23(GlobalContext context, Frequent obj)
    {

        super();
        mContext = context;
        fobj = obj;
    }

    @Override
    public int getCount()
    {
        return fobj.length();
    }

    @Override
    public Object getItem(int position) {
        return fobj.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return fobj.getID(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        if (getCount()> 0 )
        {
            view = (convertView != null) ? convertView : newView(mContext,  parent);
            // The cast relies on Frequent.getItem returning FrequentItem objects; position is
            // passed on to work out the place.
            bindView(view, mContext, (FrequentItem) getItem(position), position );
        }
        else view = null;

        return view;
    }

    public View newView(Context context, ViewGroup parent)
    {
        return LayoutInflater.from(context).inflate(R.layout.rating_table_view_item, parent, false);
    }

    public void bindView(View view, Context context, FrequentItem item, int position)
    {


        // The holder in the view's tag saves the three lookups when a row is recycled.
        ViewDDAItemHolder holder = (view != null ) ? (ViewDDAItemHolder) view.getTag() : null;

        if(holder==null)
        {
            holder = new ViewDDAItemHolder();
            holder.BallNumber = (TextView) view.findViewById(R.id.textNumber);
            holder.BallCounter = (TextView) view.findViewById(R.id.textCounter);
            holder.Place = (TextView) view.findViewById(R.id.textPlace);

            if ((view != null))
            {
                // The selected-state colours are applied only when the holder is first created,
                // not when a recycled row is bound again.
                if(view.isSelected())
                {
                    holder.BallNumber.setBackgroundColor(Color.GRAY);
                    holder.BallNumber.setTextColor(Color.WHITE);
                }

                view.setTag(holder);
            }
        }

        if(holder!=null)
        {

            // value is trimmed before display, dropping surrounding spaces.
            holder.BallNumber.setText(item.value.trim());
            holder.BallCounter.setText(String.valueOf( item.count));
            // Place is 1-based: position 0 shows 1 and position 9 shows 10.
            holder.Place.setText(String.valueOf(position + 1 ) );

        }

    }

}
