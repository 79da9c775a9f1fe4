package com.hl.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout used by the layouts of this project (headers, rows of settings).
 */
public class AutoRelativeLayout extends RelativeLayout {

	public AutoRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
