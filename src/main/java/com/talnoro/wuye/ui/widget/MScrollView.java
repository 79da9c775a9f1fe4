package com.talnoro.wuye.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * ScrollView with a sticky bar: v1 is a bar inside the scrolled content and v2 (found by id in
 * the same window) a copy of it fixed above the ScrollView. v2 shows once v1 has scrolled out
 * at the top, and is hidden while v1 is still in view. Every scroll is also reported to the
 * listener.
 */
public class MScrollView extends ScrollView {
	private LinearLayout v1;
	private int v2_id;
	private OnScrollListener listener;

	public MScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setV1(LinearLayout v1) {
		this.v1 = v1;
	}

	public void setV2_id(int v2_id) {
		this.v2_id = v2_id;
	}

	public void setListener(OnScrollListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (v1 != null && v2_id != 0) {
			View v2 = getRootView().findViewById(v2_id);
			if (v2 != null) {
				v2.setVisibility(t >= v1.getTop() ? View.VISIBLE : View.INVISIBLE);
			}
		}
		if (listener != null) {
			listener.onScroll(t);
		}
	}

	public interface OnScrollListener {
		void onScroll(int scrollY);
	}
}
