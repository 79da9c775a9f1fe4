package com.talnoro.wuye.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * The swipe-menu list for use inside a ScrollView: like InScrollListview it measures to the full
 * height of all its rows, so the outer ScrollView does the scrolling.
 */
public class InScrollListview2 extends SwipeMenuListView {

	public InScrollListview2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
