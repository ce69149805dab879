// Stand-in for the chart library GraphActivity names (MPAndroidChart-style; no registry serves it):
// draws a grouped bar chart of a ChartData (one bar per data set at each x label, values above the
// bars, x labels, legend, description) and reports the touched bar to the listener.
package charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.views.BaseRowView;
import components.Legend;
import components.ValueFormatter;
import components.XAxis;
import components.YAxis;
import data.ChartData;
import data.Entry;
import data.IChartDataSet;
import listeners.OnChartSelectListener;

public class ChartController {

    private final View view;
    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<RectF> barRects = new ArrayList<>();
    private final List<int[]> barKeys = new ArrayList<>();
    private ChartData<? extends Entry> data;
    private OnChartSelectListener listener;
    private ValueFormatter valueFormatter = new ValueFormatter();
    private Typeface valueTypeface;
    private View marker;
    private Entry selected;
    private int selectedSet;
    private float selectedX;
    private float selectedY;
    private String description = "";
    private boolean drawGridBackground;
    private boolean drawBarShadow;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;

    public ChartController(View view) {
        this.view = view;
    }

    public void setOnChartValueSelectedListener(OnChartSelectListener listener) {
        this.listener = listener;
    }

    public void setDescriptionText(String description) {
        this.description = description;
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    public void setDrawBarShadow(boolean draw) {
        drawBarShadow = draw;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setValueTypeface(Typeface typeface) {
        valueTypeface = typeface;
    }

    /**
     * The scale and pinch-zoom flags set here and in the next two setters are only stored and
     * never read, so this stub does no zooming at all, unlike MPAndroidChart, whose chart scales
     * on pinch and drag gestures when these are enabled.
     */
    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /** The view shown over a selected bar (a BaseRowView is bound to the entry and drawn there). */
    public void setMarker(View marker) {
        this.marker = marker;
    }

    public void setData(ChartData<? extends Entry> data) {
        this.data = data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Redraws the chart with the current data and settings. */
    public void refresh() {
        view.invalidate();
    }

    public void draw(Canvas canvas, int width, int height) {
        barRects.clear();
        barKeys.clear();
        // With no data this stub leaves the canvas blank, unlike MPAndroidChart, which draws its
        // no-data message in the view when no data has been set.
        if (data == null || data.getXValues().isEmpty()) {
            return;
        }
        float density = view.getResources().getDisplayMetrics().scaledDensity;
        float textSize = 10 * density;
        float legendText = legend.getTextSize() * density;
        float top = textSize * 2;
        float bottom = height - legendText * 2.5f - textSize * 2;
        float left = 8 * density;
        float right = width - 8 * density;
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        List<String> labels = data.getXValues();
        List<? extends IChartDataSet<? extends Entry>> sets = data.getDataSets();
        float groupWidth = (right - left) / labels.size();
        float barWidth = groupWidth * 0.8f / Math.max(1, sets.size());
        if (data.getBarWidth() > 0) {
            barWidth = Math.min(barWidth, data.getBarWidth());
        }
        float max = data.getMaxValue() > 0 ? data.getMaxValue() : 1f;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < sets.size(); s++) {
            IChartDataSet<? extends Entry> set = sets.get(s);
            for (Entry entry : set.getEntries()) {
                float groupLeft = left + entry.getXIndex() * groupWidth
                        + (groupWidth - barWidth * sets.size()) / 2;
                float x0 = groupLeft + s * barWidth;
                float y0 = bottom - (bottom - top) * entry.getValue() / max;
                if (drawBarShadow) {
                    paint.setColor(Color.LTGRAY);
                    canvas.drawRect(x0, top, x0 + barWidth, bottom, paint);
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                RectF bar = new RectF(x0, y0, x0 + barWidth, bottom);
                canvas.drawRect(bar, paint);
                barRects.add(bar);
                barKeys.add(new int[] {s, set.getEntries().indexOf(entry)});
                paint.setColor(Color.DKGRAY);
                paint.setTypeface(valueTypeface);
                canvas.drawText(valueFormatter.getFormattedValue(entry.getValue()), x0 + barWidth / 2,
                        y0 - textSize / 3, paint);
            }
        }
        if (xAxis.isEnabled()) {
            paint.setColor(Color.BLACK);
            paint.setTypeface(xAxis.getTypeface());
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom + textSize * 1.2f : top - textSize / 2;
            for (int i = 0; i < labels.size(); i++) {
                canvas.drawText(labels.get(i), left + groupWidth * (i + 0.5f), y, paint);
            }
        }
        paint.setTextSize(legendText);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(null);
        float lx = legend.getPosition() == Legend.LegendPosition.BELOW_CHART_LEFT ? left : width / 2f;
        float ly = height - legendText;
        for (IChartDataSet<? extends Entry> set : sets) {
            paint.setColor(set.getColor());
            if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(lx + legendText / 2, ly - legendText / 3, legendText / 2, paint);
            } else {
                canvas.drawRect(lx, ly - legendText * 0.8f, lx + legendText * 0.8f, ly, paint);
            }
            paint.setColor(Color.BLACK);
            canvas.drawText(set.getLabel(), lx + legendText * 1.2f, ly, paint);
            lx += legendText * 1.2f + paint.measureText(set.getLabel()) + legendText;
        }
        if (selected != null && marker instanceof BaseRowView) {
            ((BaseRowView) marker).draw(canvas, selected, selectedSet, selectedX, selectedY);
        }
        if (description != null && !description.isEmpty()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, right, ly - legendText * 1.2f, paint);
        }
    }

    /** Finds the bar drawn under (x, y) and tells the listener. */
    public void select(float x, float y) {
        if (listener == null || data == null) {
            return;
        }
        for (int i = 0; i < barRects.size(); i++) {
            // Any point within a bar's x range and at or above its bottom counts as a hit, even
            // above the bar's top, and the first such bar in drawing order wins.
            RectF bar = barRects.get(i);
            if (x >= bar.left && x <= bar.right && y <= bar.bottom) {
                int set = barKeys.get(i)[0];
                Entry entry = data.getDataSets().get(set).getEntries().get(barKeys.get(i)[1]);
                selected = entry;
                selectedSet = set;
                selectedX = bar.centerX();
                selectedY = bar.top;
                view.invalidate();
                listener.onValueSelected(entry, set);
                return;
            }
        }
        selected = null;
        view.invalidate();
        listener.onNothingSelected();
    }
}
