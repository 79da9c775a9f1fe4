// Stand-in for MPAndroidChart v2.2 (com.github.mikephil.charting), which no registry serves: only the calls the app makes.
package com.github.mikephil.charting.components;

/** A value axis on the left or right of the plot; its top is the set maximum, or else the largest value. */
public class YAxis extends AxisBase {

    private float mAxisMaxValue = Float.NaN;

    public void setAxisMaxValue(float max) {
        mAxisMaxValue = max;
    }

    /** The maximum set with setAxisMaxValue, or NaN when none was set. */
    public float getAxisMaxValue() {
        return mAxisMaxValue;
    }
}
