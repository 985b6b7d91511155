// Stand-in for MPAndroidChart 3's YAxis (no registry here serves the library): only the side a data set leans on.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }
}
