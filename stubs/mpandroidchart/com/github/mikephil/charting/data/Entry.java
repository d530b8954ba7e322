// Stand-in for MPAndroidChart (2.x API as the app calls it), which is not served by any registry.
package com.github.mikephil.charting.data;

/** One value of a data set, with the x-index it was given. */
public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }

    @Override
    public String toString() {
        return "Entry, xIndex: " + xIndex + " val: " + val;
    }
}
