// Stand-in for MPAndroidChart v2.2 (com.github.mikephil.charting), which no registry serves: only the calls the app makes.
package com.github.mikephil.charting.components;

/** The x axis: the labels of the LineData, drawn under the plot. */
public class XAxis extends AxisBase {
}
