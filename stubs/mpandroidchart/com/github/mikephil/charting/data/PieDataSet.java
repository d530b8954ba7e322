// Stand-in for MPAndroidChart (2.x API as the app calls it), which is not served by any registry.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** The entries of a pie (one slice each), their colours and the colour of their value text. */
public class PieDataSet {

    private final List<Entry> entries;
    private int[] colors = {0xFF8CEAFF};
    private int valueTextColor = Color.BLACK;

    public PieDataSet(List<Entry> yVals, String label) {
        this.entries = yVals == null ? new ArrayList<Entry>() : yVals;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    /** Slice i is drawn in colors[i % colors.length]. */
    public void setColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors.clone();
        }
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
