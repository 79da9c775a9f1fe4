/*
 * Signs a salesman in at a fixed position against the stub backend and walks the sign-in visit
 * plan. It opens the plan tile, then goes from an area group to its stores and from a store to its
 * details, checking row counts and names at each step. The backend is started and reset once for
 * the class, so the single test sees fresh data.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class VisitPlanTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	/**
	 * Builds a fresh row view from the adapter instead of reading a child of the list, so it works
	 * even when the list was never laid out.
	 */
	private static String row(ListView list, int i) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_qiandaojihua_tv)).getText().toString();
	}

	@Test
	public void planAreaThenStore() {
		Jobs.at(22.5431, 114.0579);
		// Zhao Lei's plan for today lists area groups
		HomeGroupFragmentActivity home = Jobs.signIn("13900000011", "Sales#1122");
		Jobs.tile(home, "签到计划");
		QiandaoJihuaAty plan = Jobs.next(home, QiandaoJihuaAty.class);
		ListView areas = plan.findViewById(R.id.qiandaojihua_lv);
		// The null check is needed because the adapter is only set once the plan response arrives;
		// only then can its count be read.
		assertTrue(Looping.until(() -> areas.getAdapter() != null && areas.getAdapter().getCount() == 2));
		assertEquals("2", Jobs.text(plan, R.id.jinribaifang_num_tv));
		assertEquals("North route", row(areas, 0));

		// Clicking a view built by getView fires the listener the adapter attaches to that row,
		// which is what starts the area screen.
		areas.getAdapter().getView(0, null, areas).performClick();
		QiandaojihuaAty2 area = Jobs.next(plan, QiandaojihuaAty2.class);
		ListView stores = area.findViewById(R.id.qiandaojihua_lv);
		assertTrue(Looping.until(() -> stores.getAdapter().getCount() == 3));

		stores.getAdapter().getView(0, null, stores).performClick();
		StoresDetailsActivity store = Jobs.next(area, StoresDetailsActivity.class);
		// The name comes from the clicked list row, so the check holds only if the details screen
		// loads that same store.
		String name = row(stores, 0);
		assertTrue(Looping.until(() -> name.equals(Jobs.text(store, R.id.tv_name))));
	}
}
