/*
 * Checks that the visit history shows the visits in the chosen date range and pages them by
 * pulling. A load holds 20 rows, a pull up at the bottom adds the rest, and a pull down at the top
 * goes back to the first page. One real check-in plus 24 visits written straight into the visits
 * table give 25 rows to page through.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class VisitHistoryTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	@Test
	public void visitsInTheChosenRangeArePagedByPulling() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		// Today's check-in at store 501 is the only visit the first range shows.
		Jobs.call("/wap/slmtask.SlmtaskMgr/visiting", "{\"buyer_id\":501,\"n1\":0,\"lat\":22.5431,\"lon\":114.0579}");
		Calendar day = Calendar.getInstance();
		// One visit for each of the 24 days before today, all within 30 days but outside the range
		// shown first.
		for (int i = 1; i <= 24; i++) {
			day.add(Calendar.DAY_OF_MONTH, -1);
			JsonObject v = new JsonObject();
			v.addProperty("seller_id", 1001);
			v.addProperty("emp_no", 7);
			v.addProperty("buyer_id", 502);
			v.addProperty("buyer_name", "Lucky Convenience");
			v.addProperty("n1", 0);
			v.addProperty("order_day", day.getTimeInMillis());
			v.addProperty("s2", "Lucky Convenience");
			StubBackend.store().table("visits").add(v);
		}

		((android.widget.GridView) home.findViewById(R.id.guanli_gv)).getChildAt(3).performClick();
		// Opened from the fourth tile of the home grid.
		BaifangJiluAty visits = Jobs.next(home, BaifangJiluAty.class);
		ListView rows = visits.findViewById(R.id.bfjl_lv);
		assertTrue(Looping.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1));

		Calendar from = Calendar.getInstance();
		from.add(Calendar.DAY_OF_MONTH, -30);
		visits.findViewById(R.id.bfjl_start_time_tv).performClick();
		// A start date 30 days back covers all 25 visits, and the first page holds 20 of them.
		Jobs.pickDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
		assertTrue(Looping.until(() -> rows.getAdapter().getCount() == 20));

		rows.setSelection(19);
		Looping.until(() -> !rows.canScrollVertically(1));
		// Pulling by -400 at the bottom loads the remaining 5 rows.
		Jobs.pull(visits.findViewById(R.id.bfjl_ptrv), -400);
		assertTrue(Looping.until(() -> rows.getAdapter().getCount() == 25));
		rows.setSelection(0);
		Looping.until(() -> !rows.canScrollVertically(-1));
		// Pulling by 400 at the top reloads only the first 20 rows.
		Jobs.pull(visits.findViewById(R.id.bfjl_ptrv), 400);
		assertTrue(Looping.until(() -> rows.getAdapter().getCount() == 20));
		// Paging only reads, so the table still holds 25 visits.
		assertEquals(25, StubBackend.store().table("visits").size());
	}
}
