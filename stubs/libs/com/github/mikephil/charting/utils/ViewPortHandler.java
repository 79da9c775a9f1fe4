// Stand-in for MPAndroidChart v2.2 (com.github.mikephil.charting), which no registry serves: only the calls the app makes.
package com.github.mikephil.charting.utils;

/** Passed to ValueFormatter; the app uses it only as a parameter type. */
public class ViewPortHandler {
}
