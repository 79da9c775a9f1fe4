/*
 * Drives a salesperson through the performance and ranking screens against the stub backend after
 * one deal is placed by a direct backend call. It checks that the period count, the month totals
 * and the ranking list agree with that deal.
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
public class PerformanceRankingTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		// Reset to the seed data once, before the class's only test.
		StubBackend.reset();
	}

	@Test
	public void performanceByPeriodAndMonthRankingShowThePlacedOrder() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		// The deal goes in through the backend rather than the order screens, so this test depends
		// only on the figures the reporting screens read back.
		Jobs.call("/wap/deal.DealMgr/createDeal",
				"{\"aapDealsBean\":{\"buyerId\":501},\"aapDealOrdersList\":[{\"skuId\":101,\"amount\":2,\"dimType\":1}]}");

		home.findViewById(R.id.ll_yjsy).performClick();
		ResultsPerformanceActivity perf = Jobs.next(home, ResultsPerformanceActivity.class);
		TextView count = perf.findViewById(R.id.tv_dhds);
		assertTrue(Looping.until(() -> "1".equals(count.getText().toString())));
		perf.findViewById(R.id.tv_month).performClick();
		// Switching to the month view is waited on through its total only; the customer count is
		// read straight after it.
		assertTrue(Looping.until(() -> "192.0".equals(Jobs.text(perf, R.id.tv_ddze))));
		assertEquals("1", Jobs.text(perf, R.id.tv_dhkhs));

		home.findViewById(R.id.yjpm_btn).performClick();
		YjpmAty ranking = Jobs.next(home, YjpmAty.class);
		ListView rows = ranking.findViewById(R.id.yjpm_lv);
		assertTrue(Looping.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2));
		android.view.View first = rows.getAdapter().getView(0, null, rows);
		assertEquals("Li Ming", Jobs.text(first, R.id.yjpm_name));
		// The ranking's price text must end with the same 192.0 as the month total, so the two
		// screens have to agree on the deal's value.
		assertTrue(Jobs.text(first, R.id.yjpm_price).endsWith("：192.0"));
	}
}
