// Stand-in for MPAndroidChart 3's AxisBase (no registry here serves the library): an axis and its label colour.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Keeps only the label colour, unlike the library's axis.
 */
public class AxisBase {
    private int textColor = Color.BLACK;

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
