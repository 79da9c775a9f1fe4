/*
 * Counterpart of the minimum-height attribute for width: attrVal reports 8192 and defaultBaseWidth
 * reports true. execute applies the value with setMinimumWidth and does not catch exceptions.
 */
package com.hl.autolayout.attr;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;

public class MinWidthAttr extends AutoAttr {

    public MinWidthAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal() {
        return 8192;
    }

    @Override
    protected boolean defaultBaseWidth() {
        return true;
    }

    @Override
    protected void execute(View view, int val) {
        view.setMinimumWidth(val);
    }

    @SuppressLint("NewApi")
    public static int getMinWidth(View view) {
        int minWidth = 0;
        // Below API 16 the value comes from the private mMinWidth field by reflection; if that
        // lookup fails, the result stays 0.
        if(Build.VERSION.SDK_INT >= 16){
            minWidth = view.getMinimumWidth();
        }else{
            try {
                Field field = View.class.getDeclaredField("mMinWidth");
                field.setAccessible(true);
                minWidth = (Integer) field.get(view);
            } catch (Exception e) {}
        }
        return minWidth;
    }

    // baseFlag: 1 = base on width, 2 = base on height, 3 = base on neither
    public static MinWidthAttr generate(int val, int baseFlag) {
        MinWidthAttr attr = null;
        // Flag 1 passes 8192 as baseWidth, flag 2 passes it as baseHeight and flag 3 passes
        // neither; other flags yield null, so callers must check the result.
        switch (baseFlag) {
            case 1:
                attr = new MinWidthAttr(val, 8192, 0);
                break;
            case 2:
                attr = new MinWidthAttr(val, 0, 8192);
                break;
            case 3:
                attr = new MinWidthAttr(val, 0, 0);
                break;
        }
        return attr;
    }
}
