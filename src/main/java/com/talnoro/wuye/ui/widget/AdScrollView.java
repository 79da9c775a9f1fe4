package com.talnoro.wuye.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView of the home screens. While change is on (the tiles are being edited) it leaves
 * every touch to its children, so a tile can be dragged without the page scrolling away.
 */
public class AdScrollView extends ScrollView {
	private boolean change;

	public AdScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setChange(boolean change) {
		this.change = change;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (change) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
