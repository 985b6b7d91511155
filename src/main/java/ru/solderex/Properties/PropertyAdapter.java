/*
 * Renders a list of name/value PropertyItem rows for an Android list view, inflating one
 * two-column row layout and caching its two TextViews in a ViewHolder tag so recycled rows skip
 * findViewById. Rows whose name begins with "*" are drawn as grey section headers. getNames
 * returns the names in list order.
 */
package ru.solderex.Properties;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import ru.solderex.parserstoloto749.R;

public class PropertyAdapter extends ArrayAdapter<PropertyItem> {

    /**
     * The same list handed to ArrayAdapter, so changes made through the adapter or through the
     * list are seen by both.
     */
    private final ArrayList<PropertyItem> entries;
    private final Activity activity;

    public PropertyAdapter(final Activity activity, final int textviewResId, final ArrayList<PropertyItem> entries) {
        super(activity, textviewResId, entries);
        this.entries = entries;
        this.activity = activity;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in the tag set below; a new row is
        // inflated with attachToRoot false because the list view attaches it itself.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            final LayoutInflater layoutInflater = activity.getLayoutInflater();
            convertView = layoutInflater.inflate(R.layout.property_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.named);
            viewHolder.valueView = (TextView) convertView.findViewById(R.id.value);
            convertView.setTag(viewHolder);
        }
        if (viewHolder != null) {
            final PropertyItem entry = entries.get(position);
            if (entry != null) {
                viewHolder.nameView.setText(entry.Name);
                viewHolder.valueView.setText(entry.Value);
                // Names starting with "*" are section headers
                if (entries.get(position).Name.startsWith("*")) {
                    viewHolder.nameView.setBackgroundColor(Color.GRAY);
                    viewHolder.valueView.setBackgroundColor(Color.GRAY);
                    viewHolder.nameView.setTextColor(Color.WHITE);
                } else {
                    viewHolder.nameView.setBackgroundColor(Color.LTGRAY);
                    viewHolder.valueView.setBackgroundColor(Color.WHITE);
                    viewHolder.nameView.setTextColor(Color.BLACK);
                }
            } else {
                // A null entry only replaces the text, so the row keeps the colours left from its
                // previous use.
                viewHolder.nameView.setText("unknown");
                viewHolder.valueView.setText("empty");
            }
        }
        return convertView;
    }

    public String[] getNames() {
        // The array has exactly one slot per entry; an empty list gives an empty array.
        int i = 0;
        String[] namelist = new String[entries.size()];
        Iterator<PropertyItem> iterator = this.entries.iterator();
        while (iterator.hasNext()) {
            namelist[i] = iterator.next().Name;
            i++;
        }
        return namelist;
    }

    private class ViewHolder {
        public TextView nameView;
        public TextView valueView;
    }
}
