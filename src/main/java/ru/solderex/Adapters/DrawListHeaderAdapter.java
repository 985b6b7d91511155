/*
 * Supplies list rows for HeaderDrawList items. Each row is either a recycled view or a fresh
 * inflation of the layout resource given to the constructor, and it is returned as inflated, with
 * no item data written into it here.
 */
package ru.solderex.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import ru.solderex.LottoItem.HeaderDrawList;

public class DrawListHeaderAdapter extends ArrayAdapter<HeaderDrawList> {
    private final Activity activity;
    /**
     * Layout id inflated for every new row; it is the same id handed to ArrayAdapter's
     * constructor.
     */
    private int ResourceId;
    public DrawListHeaderAdapter(Activity activity, int textViewResourceId, ArrayList<HeaderDrawList> mArray) {
        super(activity, textViewResourceId, mArray);
        this.activity = activity;
        ResourceId = textViewResourceId;
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView;
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView = inflater.inflate(ResourceId, parent, false);
        }
        else
        {
            rowView = convertView;
        }
        return rowView;
    }

}
