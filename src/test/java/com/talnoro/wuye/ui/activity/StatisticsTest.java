/*
 * Checks that the order, customer and goods statistics screens count a deal placed through the
 * backend API. It also checks that the order screen hides its profit row for an account without
 * that right. The backend resets before each test, and each screen is built directly with
 * Robolectric after sign-in. The this-month button starts a reload, and the assertions wait for
 * it.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
	}

	@Before
	public void reset() {
		StubBackend.reset();
	}

	/**
	 * One deal for buyer 501 with a single line of SKU 101, amount 2. The totals checked below,
	 * 48.00 and 192.00, are not given here.
	 */
	private static final String ORDER =
			"{\"aapDealsBean\":{\"buyerId\":501},\"aapDealOrdersList\":[{\"skuId\":101,\"amount\":2,\"dimType\":1}]}";

	@Test
	public void orderCustomerAndGoodsStatisticsCountThePlacedOrder() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		// Creates the deal through the API as the signed-in sales account, so no ordering screen
		// is needed.
		Jobs.call("/wap/deal.DealMgr/createDeal", ORDER);

		DingdanTongjiAty orders = Robolectric.buildActivity(DingdanTongjiAty.class).setup().get();
		TextView count = orders.findViewById(R.id.dingdanshu_tv);
		// Looping.until returns whether its condition came true, so wrapping it in assertTrue
		// fails the test if the condition never holds.
		assertTrue(Looping.until(() -> "1".equals(count.getText().toString())));
		orders.findViewById(R.id.dd_thismonth_btn).performClick();
		assertTrue(Looping.until(() -> orders.findViewById(R.id.ddtj_lc).getVisibility() == View.VISIBLE));
		assertTrue(Looping.until(() -> Jobs.text(orders, R.id.xiaoshoulirun_tv).endsWith("48.00")));
		// The profit row is visible for this sales account; profitIsHiddenWithoutItsRight checks
		// the opposite case.
		assertEquals(View.VISIBLE, orders.findViewById(R.id.rl_xslr).getVisibility());

		KehuTongjiAty customers = Robolectric.buildActivity(KehuTongjiAty.class).setup().get();
		customers.findViewById(R.id.kh_thismonth_btn).performClick();
		assertTrue(Looping.until(() -> "1".equals(Jobs.text(customers, R.id.chengjiaokehu_tv))));
		assertTrue(Looping.until(() -> customers.findViewById(R.id.khtj_lc).getVisibility() == View.VISIBLE));
		ListView perCustomer = customers.findViewById(R.id.khtj_lv);
		// The adapter is null until the first load, so it is checked before its count of three
		// rows.
		assertTrue(Looping.until(() -> perCustomer.getAdapter() != null && perCustomer.getAdapter().getCount() == 3));

		ShangpingTongjiAty goods = Robolectric.buildActivity(ShangpingTongjiAty.class).setup().get();
		goods.findViewById(R.id.tj_thismonth_btn).performClick();
		assertTrue(Looping.until(() -> Jobs.text(goods, R.id.gjxse_tv).endsWith("192.00")));
		// A single goods row, for the one SKU ordered.
		assertEquals(1, ((ListView) goods.findViewById(R.id.sptj_lv)).getAdapter().getCount());
	}

	@Test
	public void profitIsHiddenWithoutItsRight() {
		// For this account rl_xslr is GONE right after setup, and the test reads it without
		// waiting for any load.
		Jobs.signIn("13900000011", "Sales#1122");
		DingdanTongjiAty orders = Robolectric.buildActivity(DingdanTongjiAty.class).setup().get();
		assertEquals(View.GONE, orders.findViewById(R.id.rl_xslr).getVisibility());
	}
}
