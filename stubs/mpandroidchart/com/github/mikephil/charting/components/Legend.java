// Stand-in for MPAndroidChart (2.x API as the app calls it), which is not served by any registry.
package com.github.mikephil.charting.components;

/** The spacing of the legend's entries (in dp). */
public class Legend {

    public enum LegendPosition {
        BELOW_CHART_CENTER
    }

    private float xEntrySpace = 6f;
    private float yEntrySpace = 0f;

    /** The chart draws its legend below itself, centred: the one position the app asks for. */
    public void setPosition(LegendPosition position) {
    }

    /** Space between two entries on one row. */
    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    /** Space between two rows. */
    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }
}
