/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: only the members the app calls; it keeps the values and draws nothing. */
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private int color;
    private int valueTextColor;
    private float valueTextSize;
    private Typeface valueTypeface;

    public BarDataSet(List<BarEntry> yVals, String label) {
        // Copies the list and throws on null; MPAndroidChart keeps the caller's list and uses an
        // empty one for null.
        this.entries = new ArrayList<>(yVals);
        this.label = label;
    }

    public List<BarEntry> getValues() { return entries; }
    public void clear() { entries.clear(); }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public int getValueTextColor() { return valueTextColor; }
    public void setValueTextColor(int color) { valueTextColor = color; }
    public float getValueTextSize() { return valueTextSize; }
    public void setValueTextSize(float size) { valueTextSize = size; }
    public Typeface getValueTypeface() { return valueTypeface; }
    public void setValueTypeface(Typeface tf) { valueTypeface = tf; }
}
