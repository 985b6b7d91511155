/*
 * Turns chart numbers into text taken from one label array. Axis values are truncated to an int
 * index into the labels. Value labels are chosen by data set index, and null is returned when that
 * index is past the end of the array.
 */
package ru.solderex.Charts;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LabelFormatter implements IAxisValueFormatter, IValueFormatter {
    private final String[] mLabels;

    public LabelFormatter(String[] labels) {
        mLabels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // A value of 2.7 gives index 2; a value that truncates outside the array throws.
        return mLabels[(int) value];
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                    ViewPortHandler viewPortHandler) {
        String res = null;
        if (mLabels.length > dataSetIndex) {
            res = mLabels[dataSetIndex];
        }
        return res;
    }
}
