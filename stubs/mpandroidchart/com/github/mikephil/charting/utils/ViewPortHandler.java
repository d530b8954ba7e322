// Stand-in for MPAndroidChart (2.x API as the app calls it), which is not served by any registry.
package com.github.mikephil.charting.utils;

/** Handed to a ValueFormatter by the chart that asks for a label; it carries nothing the app reads. */
public class ViewPortHandler {
}
