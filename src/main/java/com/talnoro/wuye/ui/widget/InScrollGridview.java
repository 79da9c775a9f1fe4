package com.talnoro.wuye.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The drag grid of the home screens, inside their ScrollView: it measures to the full height of
 * all its rows, so the ScrollView does the scrolling.
 */
public class InScrollGridview extends KJDragGridView {

	public InScrollGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
