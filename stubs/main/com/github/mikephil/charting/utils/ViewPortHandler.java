// Stand-in for MPAndroidChart 3's ViewPortHandler (no registry here serves the library): only named in a signature.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
