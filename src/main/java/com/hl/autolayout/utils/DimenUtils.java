/*
 * Tells whether a resource TypedValue is a dimension declared in px by shifting the unit bits down
 * from data and masking them; null gives false.
 */
package com.hl.autolayout.utils;

import android.util.TypedValue;

public class DimenUtils {

    private static int getComplexUnit(int data) {
        return (data >> TypedValue.COMPLEX_UNIT_SHIFT) & TypedValue.COMPLEX_UNIT_MASK;
    }
    
    public static boolean isPxVal(TypedValue val){
        return val != null && val.type == TypedValue.TYPE_DIMENSION && getComplexUnit(val.data) == TypedValue.COMPLEX_UNIT_PX;
    }
}
