/*
 * Draws a two-series bar chart that compares current enrollment with a target, one pair of bars
 * per row of one dashboard graph level. onCreate sets up the chart view and the chart controller
 * (selection listener, marker, formatters, scaling) and then calls populateChart. populateChart
 * reads the title and level index from the launching Intent and gets the GraphData rows for that
 * level from the DashboardConfig singleton. Each row becomes one x label and one entry in each
 * series. Axis, legend and typeface settings come after the data is set, and the selection
 * callbacks only write to the log.
 */
package pk.gov.valletia.cis.views.aeos;

import app.adapters.ValueTextView;
import androidx.appcompat.app.AppCompatActivity;
import charts.ChartController;
import components.Legend;
import components.ValueFormatter;
import components.XAxis;
import components.YAxis;
import data.ChartData;
import data.ChartDataSet;
import data.ChartEntry;
import data.Entry;
import data.IChartDataSet;
import listeners.OnChartSelectListener;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.github.mikephil.charting.view.ChartView;

import java.util.ArrayList;
import java.util.List;

import app.dashboard.DashboardConfig;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.GraphData;
import pk.gov.valletia.cis.widgets.HelveticaTextView;

public class GraphActivity extends AppCompatActivity implements OnChartSelectListener {

    String[] districts = new String[] {"Attock", "Bahawalnagar", "Chakwal", "D.G. Khan", "Hafizabad",
            "Mandibahauddin"};
    /**
     * Assigned in onCreate from chartView.getChart(); populateChart and every configuration step
     * go through it, so it must be set before any of them run.
     */
    private ChartController chart;
    protected ChartView chartView;

    /**
     * Reads the level chosen by the caller and hands the finished data to the chart. It
     * dereferences both chart and chartView, so it can only run after onCreate has assigned them.
     */
    private void populateChart() {
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<ChartEntry> currentEnrollment = new ArrayList<ChartEntry>();
        ArrayList<ChartEntry> targetEnrollment = new ArrayList<ChartEntry>();

        Intent intent = getIntent();
        HelveticaTextView districtName = findViewById(R.id.district_name);
        districtName.setText(intent.getStringExtra(Constants.GRAPH_TITLE));
        // A missing extra gives 0, the first GraphLevel. An index outside the enum's range makes
        // values()[levelIndex] on the next line throw ArrayIndexOutOfBoundsException.
        int levelIndex = intent.getIntExtra(Constants.GRAPH_LEVEL, 0);

        List<GraphData> data = new ArrayList<>();
        DashboardConfig.GraphLevel level = DashboardConfig.GraphLevel.values()[levelIndex];
        data.addAll(DashboardConfig.getInstance().getGraphData(level));


        // Row position i is the x index in both series, so row 0 puts a bar at x 0 in each set,
        // labelled with its d_name. Float.parseFloat throws NumberFormatException on a non-numeric
        // string and NullPointerException on null, which stops the whole chart from loading.
        for (int i = 0; i < data.size(); i++) {
            GraphData gdata = data.get(i);
            xVals.add(gdata.getD_name());
            float currenEnroll = Float.parseFloat(gdata.getEnrolled_or_in_process());
            currentEnrollment.add(new ChartEntry(currenEnroll, i));
            float target = Float.parseFloat(gdata.getTarget_2017());
            targetEnrollment.add(new ChartEntry(target, i));
        }

        // create 2 dataset objects
        IChartDataSet<ChartEntry> set1 = new ChartDataSet<>(currentEnrollment,
                "Currently Enrolled & In Process" + " ( 4408008 )");
        set1.setColor(Color.rgb(59, 164, 59));

        IChartDataSet<ChartEntry> set2 = new ChartDataSet<>(targetEnrollment, "Enrollment Target 2017 (" +
                " " +
                "4408008 )");
        set2.setColor(Color.rgb(198, 255, 72));

        ArrayList<IChartDataSet<ChartEntry>> dataSets = new ArrayList<IChartDataSet<ChartEntry>>();
        dataSets.add(set1);
        dataSets.add(set2);

        // xVals and both entry lists grow together in the loop, so they have equal length and
        // entry index i always lines up with label i.
        ChartData<ChartEntry> chartData = new ChartData<>(xVals, dataSets);
        chartData.setBarWidth(110);

        chart.setData(chartData);
        // Requests a redraw so the view shows the data just set.
        chartView.invalidate();
    }

    /**
     * Registered through setOnChartValueSelectedListener in onCreate; this callback and
     * onNothingSelected only log and change nothing on screen.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex) {
        Log.i("Activity", "Selected: " + e.toString() + ", dataSet: " + dataSetIndex);
    }

    @Override
    public void onNothingSelected() {
        Log.i("Activity", "Nothing selected.");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied before setContentView, so this window opens without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_graph);

        chartView = findViewById(R.id.chart);

        // Every later setting goes through this controller rather than the view itself.
        chart = chartView.getChart();

        chart.setOnChartValueSelectedListener(this);
        chart.setDescriptionText("");
        chart.setDrawGridBackground(true);
        chart.setDrawBarShadow(false);
        chart.setValueFormatter(new ValueFormatter());

        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);

        // don't forget to enable touch gestures
        chart.setPinchZoom(true);

        // The offset moves the marker left by half its measured width and up by its full height. A
        // 100 by 40 marker gets an offset of (-50, -40), so its bottom centre sits on the touched
        // point.
        ValueTextView mv = new ValueTextView(this, R.layout.custom_marker_view);
        mv.setOffset(-mv.getMeasuredWidth() / 2, -mv.getMeasuredHeight());

        chart.setMarker(mv);

        // createFromAsset throws a RuntimeException if the font file is not in the assets folder.
        Typeface tf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");

        // Called only after the listener, marker and formatter are in place, because populateChart
        // passes its data straight to the chart.
        populateChart();

        chart.refresh();


        // Axis and legend styling follow setData and refresh. The same tf loaded above styles the
        // x axis, the y axis and the value labels.
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);
        xAxis.setTypeface(tf);

        YAxis leftAxis = chart.getYAxis();
        leftAxis.setTypeface(tf);
        leftAxis.setValueFormatter(new ValueFormatter());

        Legend l = chart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setTextSize(13f);
        l.setForm(Legend.LegendForm.SQUARE);


        chart.setValueTypeface(tf);
    }

}
