package com.talnoro.wuye.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same full-height ListView as InScrollListview, under the name some layouts use.
 */
public class MyListView extends InScrollListview {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
