/*
 * Drives PullToRefreshView with synthetic touch drags over a two-row ListView and records which
 * refresh listener fires. refreshView builds the view and lays it out at 480x800, so it and its
 * list have sizes before any touch arrives. drag sends one down, ten moves and one up to the view,
 * all starting from y 400. The tests check that a long pull fires its listener only once until the
 * refresh is completed, and that a short pull fires nothing.
 */
package com.talnoro.wuye.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Pulling the list down past the header calls the refresh listener, pulling it up calls the load-more one. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshViewTest {
	/**
	 * Listener calls in the order they happen. JUnit makes a fresh instance for each test method,
	 * so the list starts empty in each.
	 */
	private final List<String> calls = new ArrayList<>();

	private PullToRefreshView refreshView() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshView view = new PullToRefreshView(activity);
		ListView list = new ListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
		view.addView(list, new PullToRefreshView.LayoutParams(-1, -1));
		activity.setContentView(view);
		view.setOnHeaderRefreshListener(v -> calls.add("header"));
		view.setOnFooterRefreshListener(v -> calls.add("footer"));
		// Measuring and laying out by hand gives the view and its children real sizes under
		// Robolectric before the drags.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		return view;
	}

	private static void drag(PullToRefreshView view, float dy) {
		long t = SystemClock.uptimeMillis();
		float y = 400;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		// The moves are ten equal steps. For dy 600 they land at y 460, 520 and so on up to 1000,
		// and the up then comes at 1000.
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, y + dy, 0));
	}

	@Test
	public void pullsCallTheirListenersOnceUntilComplete() {
		PullToRefreshView view = refreshView();
		drag(view, 600);
		// The second full pull comes while the first refresh is still open, so it must not call
		// the header listener again.
		drag(view, 600);
		assertEquals("[header]", calls.toString());
		view.onHeaderRefreshComplete();
		// After completion, an upward drag of 600 from y 400 to -200 is expected to call only the
		// footer listener.
		drag(view, -600);
		assertEquals("[header, footer]", calls.toString());
	}

	@Test
	public void aShortPullRefreshesNothing() {
		PullToRefreshView view = refreshView();
		// A 40-pixel pull should stay short of the refresh threshold, so neither listener fires.
		drag(view, 40);
		assertEquals("[]", calls.toString());
	}
}
