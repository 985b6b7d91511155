/*
 * Draws a line chart of how values spread at each ball position over a range of draws. Intent
 * extras give the x range and a case ID. onCreate maps that ID to a set of column titles and
 * creates a SpreadingDrawObject. onStart turns the selected position arrays into coloured series.
 * IDs 61–67 each plot one position and 68 plots all seven. IDs 71–74 and 77 create the object and
 * B-column titles, but onStart builds no series for them. Any other ID leaves sdo null, so onStart
 * draws nothing.
 */
package ru.solderex.parserstoloto749;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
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
import ru.solderex.DB.ISQLConstants;
import ru.solderex.LottoItem.SpreadingDrawObject;

public class ActivityChart extends ActivityBase implements ISQLConstants{
    LineChart achart;
    BarChart chartRight;
    DBStat db;
    public SpreadingDrawObject sdo;
    String title;
    /**
     * Seven slots, one per A position. The B cases fill only the first four, and the rest stay
     * empty strings.
     */
    String[] fieldTitles = new String[]{"", "", "", "", "", "", ""};
    private int mDistance;
    private int caseID;
    private int mXMin = 0;
    private int mXMax = 49;
    /**
     * 68 selects all seven series at once in onStart.
     */
    private final int anAll = 68;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chart);
        achart = findViewById(R.id.achart);
        chartRight = findViewById(R.id.abarchart);
        if (db == null) db = DBStat.getInstance(getApplicationContext());

        Intent intent = getIntent();
        mXMin = intent.getIntExtra(MINXSPREADING, 0);
        // Missing extras give 0 for both bounds, which makes mDistance 1.
        mXMax = intent.getIntExtra(MAXXSPREADING, 0);
        // The default 1 matches no case, so sdo ends up null.
        caseID = intent.getIntExtra(GETSPREADINGID, 1);
        switch (caseID){
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case anAll:
                sdo = new SpreadingDrawObject(db);
                fieldTitles[0] = COL_a1;
                fieldTitles[1] = COL_a2;
                fieldTitles[2] = COL_a3;
                fieldTitles[3] = COL_a4;
                fieldTitles[4] = COL_a5;
                fieldTitles[5] = COL_a6;
                fieldTitles[6] = COL_a7;
                break;
            case 71:
            case 72:
            case 73:
            case 74:
            case 77:
                sdo = new SpreadingDrawObject(db);
                fieldTitles[0] = COL_b1;
                fieldTitles[1] = COL_b2;
                fieldTitles[2] = COL_b3;
                fieldTitles[3] = COL_b4;
                break;
            default:
                sdo = null;
        }
        title = intent.getStringExtra(STARTTITLESPREADING);
        setTitle(title);
        // One point per x value in the range; for example, a minimum of 1 and a maximum of 49 give
        // 49 points.
        mDistance = mXMax - mXMin + 1;
    }

    /**
     * Builds one series that covers every x in the range. Positions with no count are plotted as
     * 0, and each pair in aBalls is then placed by its first element.
     */
    private LineDataSet makeLineDataSet(int[][] aBalls, String title, int aColor){
        if (sdo == null) return null;
        List<Entry> entries = new ArrayList<>();
        int mCursor = mXMin;

        // Every x in the range starts at zero; the balls' counts are filled in afterwards
        int[][] values = new int[mDistance][2];
        for (int i = 0; i < mDistance; i++) {
            values[i][0] = mCursor;
            values[i][1] = 0;
            mCursor++;
        }
        int mColIndex = 0;
        for (int[] aBall : aBalls) {
            // aBall[0] is used directly as the array index, so it must lie between 0 and
            // mDistance-1 or an ArrayIndexOutOfBoundsException is thrown. If the same index
            // appears twice, the later count wins.
            mColIndex = aBall[0];
            values[mColIndex][1] = aBall[1];
        }
        for (int i = 0; i < mDistance; i++) {
            entries.add(new Entry(values[i][0], values[i][1]));
        }

        LineDataSet rate = new LineDataSet(entries, title);
        rate.setColor(aColor);
        rate.setValueTextColor(aColor);
        rate.setAxisDependency(YAxis.AxisDependency.LEFT);
        return rate;
    }

    @Override
    public void onStart(){
        super.onStart();
        if (sdo != null) {
            LineDataSet rate1 = (caseID == 61 || caseID == anAll) ? makeLineDataSet(sdo.ball1, fieldTitles[0], Color.BLUE) : null;
            LineDataSet rate2 = (caseID == 62 || caseID == anAll) ? makeLineDataSet(sdo.ball2, fieldTitles[1], Color.RED) : null;
            LineDataSet rate3 = (caseID == 63 || caseID == anAll) ? makeLineDataSet(sdo.ball3, fieldTitles[2], Color.MAGENTA) : null;
            LineDataSet rate4 = (caseID == 64 || caseID == anAll) ? makeLineDataSet(sdo.ball4, fieldTitles[3], Color.BLACK) : null;
            LineDataSet rate5 = (caseID == 65 || caseID == anAll) ? makeLineDataSet(sdo.ball5, fieldTitles[4], Color.GREEN) : null;
            LineDataSet rate6 = (caseID == 66 || caseID == anAll) ? makeLineDataSet(sdo.ball6, fieldTitles[5], Color.DKGRAY) : null;
            LineDataSet rate7 = (caseID == 67 || caseID == anAll) ? makeLineDataSet(sdo.ball7, fieldTitles[6], Color.YELLOW) : null;

            List<ILineDataSet> iLineDataSets = new ArrayList<>();
            if (caseID == 61 || caseID == anAll) iLineDataSets.add(rate1);
            if (caseID == 62 || caseID == anAll) iLineDataSets.add(rate2);
            if (caseID == 63 || caseID == anAll) iLineDataSets.add(rate3);
            if (caseID == 64 || caseID == anAll) iLineDataSets.add(rate4);
            if (caseID == 65 || caseID == anAll) iLineDataSets.add(rate5);
            if (caseID == 66 || caseID == anAll) iLineDataSets.add(rate6);
            if (caseID == 67 || caseID == anAll) iLineDataSets.add(rate7);

            // X-axis labels are drawn at the bottom in the darkRED colour resource.
            XAxis xAxis = achart.getXAxis();
            xAxis.setTextColor(ContextCompat.getColor(this, R.color.darkRED));
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

            Description description = new Description();
            // The draw range comes from the object's _from and _to. The window title then becomes
            // the intent's title followed by this text.
            description.setText(String.format("Тиражи с %d по %d // ",sdo._from, sdo._to) + getString(R.string.descriptionforcharts));
            setTitle(String.format("%s // %s", title, description.getText()));
            achart.setDescription(description);

            // For IDs 71–74 and 77 the list is empty here, so the chart receives LineData with no
            // series.
            LineData lineData = new LineData(iLineDataSets);
            achart.setData(lineData);

            achart.invalidate();
        }
    }
}
