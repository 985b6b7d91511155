// Stand-in for MPAndroidChart 3's LineChart (no registry here serves the library): a plain renderer that
// keeps its data, description and x axis, and draws each data set as a line scaled into the view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {
    private static final float TEXT_SIZE = 24f;
    private final XAxis xAxis = new XAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private Description description = new Description();

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TEXT_SIZE);
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    /**
     * Unlike MPAndroidChart, which also draws grid lines, a y axis, a legend and value labels,
     * this stub draws only each set as a polyline, x labels every five units and the description
     * text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSets().isEmpty()) return;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 0;
        for (ILineDataSet set : data.getDataSets())
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                maxY = Math.max(maxY, e.getY());
            }
        if (minX > maxX) return;
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float top = bottom ? TEXT_SIZE : 2 * TEXT_SIZE;
        float height = getHeight() - 3 * TEXT_SIZE;
        float width = getWidth() - 2 * TEXT_SIZE;
        float scaleX = width / Math.max(1, maxX - minX);
        float scaleY = height / Math.max(1, maxY);
        paint.setStrokeWidth(3f);
        for (ILineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            Entry previous = null;
            for (Entry e : set.getEntries()) {
                if (previous != null)
                    canvas.drawLine(TEXT_SIZE + (previous.getX() - minX) * scaleX, top + height - previous.getY() * scaleY,
                            TEXT_SIZE + (e.getX() - minX) * scaleX, top + height - e.getY() * scaleY, paint);
                previous = e;
            }
        }
        paint.setColor(xAxis.getTextColor());
        float labelY = bottom ? getHeight() - TEXT_SIZE : TEXT_SIZE;
        for (int x = (int) minX; x <= maxX; x += 5)
            canvas.drawText(String.valueOf(x), TEXT_SIZE + (x - minX) * scaleX, labelY, paint);
        canvas.drawText(description.getText(), TEXT_SIZE, bottom ? getHeight() - 2 : 2 * TEXT_SIZE - 4, paint);
    }
}
