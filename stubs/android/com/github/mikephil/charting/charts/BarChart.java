/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: only the members the app calls; it keeps the values and draws nothing. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;

/**
 * Keeps the chart's settings and data in fields and draws nothing, so its no-data text and
 * animations never appear on screen, unlike MPAndroidChart's chart.
 */
public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private BarData data;
    private String noDataText = "";
    private boolean doubleTapToZoomEnabled = true;
    private boolean fitBars;
    private boolean drawBorders;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float lowestVisibleX;

    public BarChart(Context context) {
        super(context);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public Description getDescription() { return description; }
    public void setDescription(Description description) { this.description = description; }
    public BarData getData() { return data; }
    public void setData(BarData data) { this.data = data; }
    public void clear() { data = null; invalidate(); }
    public void setNoDataText(String text) { noDataText = text; }
    public boolean isDoubleTapToZoomEnabled() { return doubleTapToZoomEnabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoomEnabled = enabled; }
    public void setFitBars(boolean enabled) { fitBars = enabled; }
    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setVisibleXRangeMaximum(float maxXRange) { visibleXRangeMaximum = maxXRange; }
    public void moveViewToX(float xValue) { lowestVisibleX = xValue; }
    /**
     * Gives the value last passed to moveViewToX (0 before any call), while MPAndroidChart works
     * it out from the drawn viewport.
     */
    public float getLowestVisibleX() { return lowestVisibleX; }
    public void notifyDataSetChanged() { }
    public void clearAllViewportJobs() { }
    public void animateXY(int durationMillisX, int durationMillisY) { }
}
