/*
 * Plots the same ball rating as a single line, using a layout that puts the chart together with a
 * left-hand panel. Both the rating and the most recent draw come from DBStat in onCreate. onStart
 * builds the chart and then fills the panel. Unlike the sibling screen, the series has a fixed
 * label, is bound to the left Y axis, and the title is prefixed with the rating caption.
 */
package ru.solderex.parserstoloto749;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

import ru.solderex.DB.DBStat;
import ru.solderex.LottoItem.DrawItem;
import ru.solderex.LottoItem.SpreadingObject;

public class ActivityBallsRatingInOne extends ActivityBase {
    LineChart chart;
    DBStat db;
    SpreadingObject ballsRating;
    DrawItem item;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_balls_rating_in_one);
        chart = findViewById(R.id.ratingchart);
        // The database is fetched once per instance from the application context, and both queries
        // run only here, not on each onStart.
        if (db == null) db = DBStat.getInstance(getApplicationContext());
        ballsRating = db.getBallsRaiting();
        item = db.GetLastDrawItem();
    }

    @Override
    public void onStart(){
        super.onStart();
        List<Entry> entries = new ArrayList<>();
        // Column 0 of each partwithballs row becomes the x value and column 1 the y value. The
        // first bMax rows are read, so the rating array must have at least that many.
        for (int i = 0; i < bMax; i++) {
            entries.add(new Entry(ballsRating.partwithballs[i][0], ballsRating.partwithballs[i][1]));
        }
        LineDataSet rate = new LineDataSet(entries, "Номера");
        // Binding the series to the left axis means its values are scaled against the left Y axis
        // labels.
        rate.setAxisDependency(YAxis.AxisDependency.LEFT);
        rate.setColor(Color.BLUE);
        rate.setValueTextColor(Color.BLUE);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.darkRED));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        Description description = new Description();
        description.setText(String.format("Тиражи с %d по %d // ",ballsRating._from, ballsRating._to) + getString(R.string.descriptionforcharts));
        // The title combines two parts, for example "<rating caption> // Тиражи с 100 по 250 //
        // <description>". The chart's own description holds only the second part.
        setTitle(String.format("%s // %s", getString(R.string.ratingofballs), description.getText()));
        chart.setDescription(description);

        // The series goes through a list of ILineDataSet, so more lines could be added to the same
        // LineData before it is built.
        List<ILineDataSet> lineDataSet = new ArrayList<>();
        lineDataSet.add(rate);

        LineData lineData = new LineData(lineDataSet);
        chart.setData(lineData);

        // Redrawing happens before the panel is filled, but both run on the same onStart pass.
        chart.invalidate();
        fillLeftPanel();
    }

    private void fillLeftPanel(){
        // With no stored last draw the left panel is left unchanged. The draw label shows the
        // rating's _to rather than any value from item.
        if (item == null) return;

        ((TextView)findViewById(R.id.lastdraw)).setText(String.format("тираж %d", ballsRating._to));
        ((TextView)findViewById(R.id.a1)).setText(String.valueOf(item.a1));
        ((TextView)findViewById(R.id.a2)).setText(String.valueOf(item.a2));
        ((TextView)findViewById(R.id.a3)).setText(String.valueOf(item.a3));
        ((TextView)findViewById(R.id.a4)).setText(String.valueOf(item.a4));
        ((TextView)findViewById(R.id.a5)).setText(String.valueOf(item.a5));
        ((TextView)findViewById(R.id.a6)).setText(String.valueOf(item.a6));
        ((TextView)findViewById(R.id.a7)).setText(String.valueOf(item.a7));
    }

}
