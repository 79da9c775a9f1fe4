// Stand-in for MPAndroidChart v2.2 (com.github.mikephil.charting), which no registry serves: only the calls the app makes.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** What the two axis kinds share: label color and grid lines. */
public abstract class AxisBase {

    private int mTextColor = Color.BLACK;
    private int mGridColor = Color.GRAY;
    private boolean mDrawGridLines = true;

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    public void setGridColor(int gridColor) {
        mGridColor = gridColor;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        mDrawGridLines = drawGridLines;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }
}
