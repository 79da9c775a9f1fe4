// Stand-in for MPAndroidChart v2.2 (com.github.mikephil.charting), which no registry serves: only the calls the app makes.
package com.github.mikephil.charting.data;

import java.util.List;

import android.graphics.Color;

/** The points of one line with its label and how it is drawn (sizes in dp). */
public class LineDataSet {

    private final List<Entry> mEntries;
    private final String mLabel;
    private boolean mDrawCubic;
    private int mColor = Color.rgb(140, 234, 255);
    private int mCircleColor = Color.rgb(140, 234, 255);
    private float mCircleSize = 4f;
    private boolean mDrawCircleHole = true;
    private float mLineWidth = 1f;

    public LineDataSet(List<Entry> entries, String label) {
        mEntries = entries;
        mLabel = label;
    }

    public void setDrawCubic(boolean drawCubic) {
        mDrawCubic = drawCubic;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setCircleColor(int circleColor) {
        mCircleColor = circleColor;
    }

    public void setCircleSize(float circleSize) {
        mCircleSize = circleSize;
    }

    public void setDrawCircleHole(boolean drawCircleHole) {
        mDrawCircleHole = drawCircleHole;
    }

    /**
     * This stub stores the width exactly as given. MPAndroidChart keeps the line width between 0.2
     * and 10 dp.
     */
    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public List<Entry> getEntries() {
        return mEntries;
    }

    public String getLabel() {
        return mLabel;
    }

    public boolean isDrawCubic() {
        return mDrawCubic;
    }

    public int getColor() {
        return mColor;
    }

    public int getCircleColor() {
        return mCircleColor;
    }

    public float getCircleSize() {
        return mCircleSize;
    }

    public boolean isDrawCircleHole() {
        return mDrawCircleHole;
    }

    public float getLineWidth() {
        return mLineWidth;
    }
}
