// Stand-in for MPAndroidChart 3's BarChart (no registry here serves the library): a plain view, only looked up.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws nothing here, unlike the library's chart.
 */
public class BarChart extends View {
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
