// Stand-in for MPAndroidChart v2.2 (com.github.mikephil.charting), which no registry serves: only the calls the app makes.
package com.github.mikephil.charting.data;

/** One point: its value (y) and the index of its x label. */
public class Entry {

    private final float mVal;
    private final int mXIndex;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
