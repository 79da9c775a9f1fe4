/*
 * Manager tests of sales-order lists. Twelve orders are seeded: ten pending for buyer 501 and two
 * for buyer 502, one of which is confirmed. The test counts rows on the orders tab and in
 * `XiaoshouDingdanAty`, opened from the 销售订单 home tile. It covers a first page of ten, a second
 * page by footer refresh, a state filter tapped on and off, a reload to page one after returning
 * from a detail, and a customer filter. `order` is shared with `SalesOrderDetailTest`.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.talnoro.wuye.ui.fragment.FgGldhd;
import com.talnoro.wuye.util.PullToRefreshView;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.backend.StubBackend;

/** Manager: the orders tab and the sales-order list from the home tile, by state, customer filter and pages. */
@RunWith(RobolectricTestRunner.class)
public class SalesOrderListTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	/**
	 * Builds the createDeal body for one case of sku 101; only the buyer varies.
	 */
	static String order(long buyer) {
		return "{\"aapDealsBean\":{\"buyerId\":" + buyer + ",\"payTypeId\":1,\"csgWayId\":1},"
				+ "\"aapDealOrdersList\":[{\"skuId\":101,\"amount\":1,\"dimType\":\"1\"}]}";
	}

	@Test
	public void managerListsOrdersByStateCustomerAndPage() throws Exception {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		for (int i = 0; i < 10; i++) {
			Jobs.call("/wap_mgr/deal.DealMgr/createDeal", order(501));
		}
		Jobs.call("/wap_mgr/deal.DealMgr/createDeal", order(502));
		String lucky = Jobs.call("/wap_mgr/deal.DealMgr/createDeal", order(502))
				.getAsJsonObject("deal_info").get("dealId").getAsString();
		// Confirming moves this order to pending shipment, leaving eleven pending review and one
		// pending shipment.
		Jobs.call("/wap_mgr/deal.DealMgr/confirmDeals", "{\"deal_id\":" + lucky + "}");

		// orders tab: pending review, then pending shipment
		home.findViewById(R.id.gl_rb_dd).performClick();
		ListView tab = (ListView) home.findViewById(R.id.xsdd_lv);
		home.findViewById(R.id.rl_xuan1).performClick();
		// Ten is the first page of the eleven pending orders.
		assertEquals(10, Jobs.rows(tab, 10));
		home.findViewById(R.id.rl_xuan2).performClick();
		assertEquals(1, Jobs.rows(tab, 1));
		// the filter tapped off again: each order shows its own state
		home.findViewById(R.id.rl_xuan2).performClick();
		assertEquals(10, Jobs.rows(tab, 10));
		// Row 0 is the confirmed order, created last, and row 1 is a pending one.
		assertEquals("待发货", Jobs.text(tab.getAdapter().getView(0, null, tab), R.id.tv_zhuangtai));
		assertEquals("待审核", Jobs.text(tab.getAdapter().getView(1, null, tab), R.id.tv_zhuangtai));
		// the second page, then back from an order's detail: the list starts again from the first page
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f instanceof FgGldhd) {
				((FgGldhd) f).onFooterRefresh((PullToRefreshView) f.getView().findViewById(R.id.xsdd_ptrv));
			}
		}
		// Advancing the main looper by one second lets the delayed second page finish loading.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// 10 + 2 = 12, all orders.
		assertEquals(12, Jobs.rows(tab, 12));
		tab.getAdapter().getView(0, null, tab).performClick();
		// Coming back from the detail reloads from the first page, so twelve rows drop back to
		// ten.
		Jobs.next(home, GlDdxqAty.class).onBackPressed();
		assertEquals(10, Jobs.rows(tab, 10));

		// home tile 销售订单
		home.findViewById(R.id.gl_rb_zy).performClick();
		GridView grid = (GridView) home.findViewById(R.id.guanli_gv);
		assertTrue(Looping.until(() -> grid.getAdapter().getCount() > 1));
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Grid items are matched by their label. There is no break, so every tile with that
			// label is clicked.
			if ("销售订单".equals(grid.getAdapter().getItem(i))) {
				grid.getAdapter().getView(i, null, grid).performClick();
			}
		}
		XiaoshouDingdanAty list = Jobs.next(home, XiaoshouDingdanAty.class);
		ListView lv = (ListView) list.findViewById(R.id.xsdd_lv);
		assertEquals(10, Jobs.rows(lv, 10));
		list.onFooterRefresh((PullToRefreshView) list.findViewById(R.id.xsdd_ptrv));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(12, Jobs.rows(lv, 12));
		list.findViewById(R.id.xsdd_btn2).performClick();
		// The second button shows the one order pending shipment.
		assertEquals(1, Jobs.rows(lv, 1));

		list.findViewById(R.id.xsdd_btn1).performClick();
		// The first button shows pending review, a first page of ten out of eleven.
		assertEquals(10, Jobs.rows(lv, 10));

		// filter on the customer Lucky Convenience within pending review
		list.findViewById(R.id.xsdd_shaixuan).performClick();
		GlZjlssxAty filter = Jobs.next(list, GlZjlssxAty.class);
		filter.findViewById(R.id.gl_kh_rl).performClick();
		GlKhlbAty customers = Jobs.next(filter, GlKhlbAty.class);
		ListView cl = (ListView) customers.findViewById(R.id.gl_khlb_lv);
		assertTrue(Looping.until(() -> cl.getAdapter().getCount() > 1));
		for (int i = 0; i < cl.getAdapter().getCount(); i++) {
			android.view.View row = cl.getAdapter().getView(i, null, cl);
			if ("Lucky Convenience".equals(Jobs.text(row, R.id.item_gl_kulb_name))) {
				row.performClick();
				break;
			}
		}
		filter.findViewById(R.id.add_zu).performClick();
		// Customer 502 has one order pending review and one pending shipment, so one row remains.
		assertEquals(1, Jobs.rows(lv, 1));
		TextView name = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_name);
		assertEquals("Lucky Convenience", name.getText().toString());
	}
}
