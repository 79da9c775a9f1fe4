/*
 * Checks the fund-flow screen against one paid order and one confirmed return created by Sales
 * after sign-in. The activity is started directly with Robolectric rather than from the home grid.
 * tv1 and tv2 switch between the income and spending lists. The customer filter goes from
 * GlZjlssxAty to the customer list and back. Choosing a customer other than the one who paid is
 * expected to leave the income list empty.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.StubBackend;

/** Fund flow (资金流水): income from paid orders, spending on confirmed returns, filtered by customer in GlZjlssxAty. */
@RunWith(RobolectricTestRunner.class)
public class ManagerFundFlowTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	@Test
	public void incomeSpendingAndCustomerFilter() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		Sales.paidOrderAndReturn();
		// the home grid's 资金流水 tile (shown once picked in 更多功能) starts it so
		GlZjlsAty flow = Robolectric.buildActivity(GlZjlsAty.class, new Intent(home, GlZjlsAty.class)).setup().get();
		ListView lv = flow.findViewById(R.id.gl_kcls_lv);
		// One income row is expected, for the paid order. Its amount has a leading "+", and its
		// account text ends with the customer's name.
		assertTrue(Looping.until(() -> lv.getAdapter().getCount() == 1));
		View in = lv.getAdapter().getView(0, null, lv);
		assertEquals("+192.0", Jobs.text(in, R.id.gl_price));
		assertTrue(Jobs.text(in, R.id.gl_zh).endsWith("Green Mart"));

		flow.findViewById(R.id.tv2).performClick();
		// The count and the amount are checked together because the income list also has one row,
		// so a count of 1 alone would pass before the switch.
		assertTrue(Looping.until(() -> lv.getAdapter().getCount() == 1 && Jobs.text(lv.getAdapter().getView(0, null, lv), R.id.gl_price).equals("-96.0")));

		// The view is switched back to income before filtering, so the filter acts on the income
		// list.
		flow.findViewById(R.id.tv1).performClick();
		flow.findViewById(R.id.xsdd_shaixuan).performClick();
		GlZjlssxAty filter = Jobs.next(flow, GlZjlssxAty.class);
		filter.findViewById(R.id.gl_kh_rl).performClick();
		GlKhlbAty customers = Jobs.next(filter, GlKhlbAty.class);
		ListView clv = customers.findViewById(R.id.gl_khlb_lv);
		assertTrue(Looping.until(() -> clv.getAdapter().getCount() == 4));
		for (int i = 0; i < 4; i++) {
			View row = clv.getAdapter().getView(i, null, clv);
			if (Jobs.text(row, R.id.item_gl_kulb_name).equals("Lucky Convenience")) {
				row.performClick();
				break;
			}
		}
		// Clicking a row in the customer list is expected to close that list and fill the filter
		// screen's customer field.
		assertEquals("Lucky Convenience", Jobs.text(filter.getWindow().getDecorView(), R.id.gl_kh_tv));
		filter.findViewById(R.id.add_zu).performClick();
		// The only income row belongs to Green Mart, so filtering by another customer is expected
		// to leave no rows.
		assertTrue(Looping.until(() -> lv.getAdapter().getCount() == 0));
	}
}
