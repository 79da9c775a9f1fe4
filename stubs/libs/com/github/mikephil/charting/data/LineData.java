// Stand-in for MPAndroidChart v2.2 (com.github.mikephil.charting), which no registry serves: only the calls the app makes.
package com.github.mikephil.charting.data;

import java.util.List;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** The x labels and the line drawn over them, with how point values are labelled. */
public class LineData {

    private final List<String> mXVals;
    private final LineDataSet mDataSet;
    private ValueFormatter mValueFormatter;
    private int mValueTextColor = Color.BLACK;

    public LineData(List<String> xVals, LineDataSet dataSet) {
        mXVals = xVals;
        mDataSet = dataSet;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        mValueFormatter = valueFormatter;
    }

    public void setValueTextColor(int valueTextColor) {
        mValueTextColor = valueTextColor;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public LineDataSet getDataSet() {
        return mDataSet;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }
}
