/*
 * Checks a salesman's home dashboard against the stub backend. The month count and amount follow
 * an order placed through the API, and tiles open their screens. A long press enters an edit mode
 * whose drags, deletions and saves are stored per account, while a trial sign-in leaves the grid
 * read-only. The backend is started once and reset before each test, and the host constant is put
 * back after each one.
 */
package com.talnoro.wuye.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.activity.DingdanTongjiAty;
import com.talnoro.wuye.ui.activity.HomeGroupFragmentActivity;
import com.talnoro.wuye.ui.activity.ZyGdgnAty;
import com.talnoro.wuye.util.SharedList;
import com.xiao.xiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
	}

	/**
	 * Read when the test instance is built, before that test's login, so it holds the host in use
	 * before a trial sign-in switches it.
	 */
	private final String host = Constant.INTERFACE;

	@Before
	public void reset() {
		StubBackend.reset();
	}

	/** The trial login switches the app's host; a new process would start on the normal one again. */
	@After
	public void newProcess() {
		Constant.setINTERFACE(host);
	}

	@Test
	public void monthFiguresCountAPlacedOrderAndTilesOpenTheirScreens() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		TextView orders = home.findViewById(R.id.tv_2);
		// Waiting for 0 first makes sure the initial load has finished before the order is placed,
		// so the later 1 cannot come from that first load.
		assertTrue(Looping.until(() -> "0".equals(orders.getText().toString())));
		Jobs.call("/wap/deal.DealMgr/createDeal",
				"{\"aapDealsBean\":{\"buyerId\":501},\"aapDealOrdersList\":[{\"skuId\":101,\"amount\":2,\"dimType\":1}]}");
		// Placing the order through the API does not touch the screen, so the test relies on this
		// broadcast to make home reload its figures.
		home.sendBroadcast(new Intent("XIUGAIYEJI"));
		assertTrue(Looping.until(() -> "1".equals(orders.getText().toString())));
		// final_fee is stored in cents and the screen shows yuan, so 2500 would read 25.0. The
		// comparison allows 0.001 because the screen text is parsed as a double.
		double money = StubBackend.store().table("deals").get(0).get("final_fee").getAsLong() / 100.0;
		assertEquals(money, Double.parseDouble(Jobs.text(home, R.id.tv_1)), 0.001);

		cell(home, "订单统计").performClick();
		Jobs.next(home, DingdanTongjiAty.class);
	}

	@Test
	public void longPressEditsTheGridAndSavesItPerAccount() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		GridView grid = home.findViewById(R.id.guanli_gv);
		assertEquals(View.GONE, home.findViewById(R.id.guanli_quxiao).getVisibility());
		cell(home, "一键下单").performLongClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.guanli_quxiao).getVisibility());
		// Drags the first cell onto the third, which in edit mode moves 一键下单 to position 2; both
		// the adapter and the saved array are checked for it.
		drag(grid, 0, 2);
		assertEquals("一键下单", grid.getAdapter().getItem(2));
		cell(home, "考勤打卡").findViewById(R.id.del_iv).performClick();
		home.findViewById(R.id.guanli_baocun).performClick();
		// The layout is read back by account number, so each account keeps its own grid.
		String[] saved = SharedList.getSharedPreference(home, Jobs.SALES);
		assertEquals("一键下单", saved[2]);
		assertTrue(!Arrays.asList(saved).contains("考勤打卡"));

		// A second edit session removes 任务目标 with a tap, and cancel then restores the saved grid
		// of 14 tiles, the 15 before minus the deleted 考勤打卡.
		cell(home, "任务目标").performLongClick();
		cell(home, "任务目标").performClick();
		home.findViewById(R.id.guanli_quxiao).performClick();
		assertEquals(14, grid.getAdapter().getCount());

		cell(home, "更多功能").performClick();
		ZyGdgnAty more = Jobs.next(home, ZyGdgnAty.class);
		// Adding 考勤打卡 back from the more-functions screen puts it at index 13 once back is
		// pressed, so the grid grows to 15.
		more.findViewById(R.id.kqrw_add).performClick();
		more.onBackPressed();
		assertEquals("考勤打卡", grid.getAdapter().getItem(13));
		assertEquals(15, grid.getAdapter().getCount());
	}

	@Test
	public void theTrialGridCannotBeEdited() {
		// For the trial account, a long press must not show the cancel button of edit mode. Tiles
		// still open their screens, and the more-functions screen shows the function as already
		// added.
		HomeGroupFragmentActivity home = Jobs.signInTrial(1);
		cell(home, "一键下单").performLongClick();
		assertEquals(View.GONE, home.findViewById(R.id.guanli_quxiao).getVisibility());
		cell(home, "订单统计").performClick();
		Jobs.next(home, DingdanTongjiAty.class);
		cell(home, "更多功能").performClick();
		ZyGdgnAty more = Jobs.next(home, ZyGdgnAty.class);
		assertEquals(more.getString(R.string.已添加), Jobs.text(more, R.id.kqrw_add));
	}

	/**
	 * Measures the grid 1080 px wide with unbounded height so every tile gets a child view. It
	 * then maps the adapter position to a child by subtracting the first visible position, and
	 * throws if no item equals the label.
	 */
	private static View cell(HomeGroupFragmentActivity home, String label) {
		GridView grid = home.findViewById(R.id.guanli_gv);
		grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (label.equals(grid.getAdapter().getItem(i))) {
				return grid.getChildAt(i - grid.getFirstVisiblePosition());
			}
		}
		throw new AssertionError("no tile " + label);
	}

	/** A finger pressing on one tile and lifting on another. */
	private static void drag(GridView grid, int from, int to) {
		// Points are the centres of the two children in grid coordinates, so the grid must already
		// be laid out, which an earlier cell call does. The shared downTime t makes the four
		// events one gesture, and the midway move shows motion before the lift.
		View a = grid.getChildAt(from), b = grid.getChildAt(to);
		long t = SystemClock.uptimeMillis();
		float ax = a.getLeft() + a.getWidth() / 2f, ay = a.getTop() + a.getHeight() / 2f;
		float bx = b.getLeft() + b.getWidth() / 2f, by = b.getTop() + b.getHeight() / 2f;
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, ax, ay, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (ax + bx) / 2, (ay + by) / 2, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, bx, by, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, bx, by, 0));
	}
}
