/*
 * Sets a view's minimum height from a pixel value through the AutoAttr hooks, where attrVal
 * reports 32768 and defaultBaseWidth reports false. generate chooses which base the value is
 * measured against. getMinHeight reads the current minimum on both older and newer platform
 * levels.
 */
package com.hl.autolayout.attr;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;

public class MinHeightAttr extends AutoAttr {

    public MinHeightAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal() {
        return 32768;
    }

    @Override
    protected boolean defaultBaseWidth() {
        return false;
    }

    @Override
    protected void execute(View view, int val) {
        try {
            // Any exception thrown by setMinimumHeight is swallowed, and the view is left
            // unchanged.
            view.setMinimumHeight(val);
        } catch (Exception e) {}

    }

    // baseFlag: 1 = base on width, 2 = base on height, 3 = base on neither
    public static MinHeightAttr generate(int val, int baseFlag) {
        MinHeightAttr attr = null;
        // Flag 1 passes 32768 as baseWidth, flag 2 passes it as baseHeight and flag 3 passes
        // neither; any other flag returns null.
        switch (baseFlag) {
            case 1:
                attr = new MinHeightAttr(val, 32768, 0);
                break;
            case 2:
                attr = new MinHeightAttr(val, 0, 32768);
                break;
            case 3:
                attr = new MinHeightAttr(val, 0, 0);
                break;
        }
        return attr;
    }

    @SuppressLint("NewApi")
    public static int getMinHeight(View view) {
        int minHeight = 0;
        // getMinimumHeight exists only from API 16. Older levels read the private mMinHeight field
        // by reflection, and any failure leaves the result at 0.
        if(Build.VERSION.SDK_INT >= 16){
            minHeight = view.getMinimumHeight();
        }else{
            try {
                Field field = View.class.getDeclaredField("mMinHeight");
                field.setAccessible(true);
                minHeight = (Integer) field.get(view);
            } catch (Exception e) {}
        }
        return minHeight;
    }
}
