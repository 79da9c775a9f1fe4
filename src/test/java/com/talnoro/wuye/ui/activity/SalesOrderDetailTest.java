/*
 * Manager tests of the order detail screen `GlDdxqAty`, with the stub backend reset before each
 * test. `open` reaches the only order under one of the orders tab's state filters, then taps the
 * filter off again so the next `open` starts from an unfiltered tab. `newOrder` creates one order
 * of sku 101 for buyer 501. One test approves, ships and collects payment through the detail's
 * buttons. Another cancels a pending order. The last overwrites the manager's menu and checks that
 * collecting payment is refused.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.StubBackend;

/** Manager: an order's detail moves it on — approve, ship (stock leaves), record the payment — or cancels it. */
@RunWith(RobolectricTestRunner.class)
public class SalesOrderDetailTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
	}

	@Before
	public void seed() {
		StubBackend.reset();
	}

	/** The detail of the only order under a filter of the orders tab. */
	static GlDdxqAty open(HomeGroupFragmentActivity home, int filter) {
		home.findViewById(R.id.gl_rb_dd).performClick();
		home.findViewById(filter).performClick();
		ListView orders = (ListView) home.findViewById(R.id.xsdd_lv);
		assertTrue(Looping.until(() -> orders.getAdapter().getCount() == 1));
		orders.getAdapter().getView(0, null, orders).performClick();
		GlDdxqAty detail = Jobs.next(home, GlDdxqAty.class);
		assertTrue(Looping.until(() -> ((TextView) detail.findViewById(R.id.gl_number)).getText().length() > 0));
		home.findViewById(filter).performClick(); // leave the filter off again
		return detail;
	}

	/**
	 * Returns the backend's dealId for the new order.
	 */
	static String newOrder(HomeGroupFragmentActivity home) throws Exception {
		return Jobs.call("/wap_mgr/deal.DealMgr/createDeal", SalesOrderListTest.order(501))
				.getAsJsonObject("deal_info").get("dealId").getAsString();
	}

	@Test
	public void approveShipAndPayEndInThePaidState() throws Exception {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		String id = newOrder(home);
		// Stock is read before shipping so the later check is a difference.
		long stock = StubBackend.store().find("stock", "sku_id", 101).get("stocks").getAsLong();

		GlDdxqAty detail = open(home, R.id.rl_xuan1);
		assertEquals("待审核", Jobs.text(detail, R.id.gl_state));
		// Approving closes the detail, and the order moves to the second filter, where the next
		// `open` finds it.
		detail.findViewById(R.id.gl_bottom_shdd_btn).performClick();
		assertTrue(Looping.until(detail::isFinishing));

		detail = open(home, R.id.rl_xuan2);
		assertEquals("待发货", Jobs.text(detail, R.id.gl_state));
		// The same `btn_chuku` button reads 确认出库 while shipment is pending and 收款 while payment is
		// due.
		assertEquals("确认出库", Jobs.text(detail, R.id.btn_chuku));
		detail.findViewById(R.id.btn_chuku).performClick();
		assertTrue(Looping.until(detail::isFinishing));
		// Shipping the one case takes 24 units out of stock.
		assertEquals(stock - 24, StubBackend.store().find("stock", "sku_id", 101).get("stocks").getAsLong());

		detail = open(home, R.id.rl_xuan3);
		assertEquals("待收款", Jobs.text(detail, R.id.gl_state));
		assertFalse(detail.findViewById(R.id.gl_bottom_shdd_btn).isShown()); // shipped: no 审核订单
		// In the payment-due state this button opens `GlSkqrAty` instead of shipping.
		detail.findViewById(R.id.btn_chuku).performClick();
		GlSkqrAty pay = Jobs.next(detail, GlSkqrAty.class);
		// The amount due is one case at 96.00.
		assertEquals("$96.00", Jobs.text(pay, R.id.gl_skqr_ysprice));
		((EditText) pay.findViewById(R.id.gl_skqr_ssprice)).setText("96");
		pay.findViewById(R.id.post_btn).performClick();
		assertTrue(Looping.until(pay::isFinishing));
		// `detail` was reassigned above, so the lambda needs an effectively final copy.
		GlDdxqAty shown = detail;
		assertTrue(Looping.until(() -> "已完成".equals(Jobs.text(shown, R.id.gl_state))));
		assertEquals(View.GONE, detail.findViewById(R.id.btn_chuku).getVisibility());

		JsonObject deal = StubBackend.store().find("deals", "deal_id", id);
		// Both `states` and `pay_status` are stored as 99 once the order is paid.
		assertEquals(99, deal.get("states").getAsInt());
		assertEquals(99, deal.get("pay_status").getAsInt());
	}

	@Test
	public void cancelAfterConfirming() throws Exception {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		String id = newOrder(home);
		GlDdxqAty detail = open(home, R.id.rl_xuan1);
		detail.findViewById(R.id.gl_bottom_quxiao_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Looping.until(detail::isFinishing));
		// A cancelled order is stored with state -1.
		assertEquals(-1, StubBackend.store().find("deals", "deal_id", id).get("states").getAsInt());
	}

	@Test
	public void paymentNeedsTheRight() throws Exception {
		// The menu property is overwritten before signing in, so the session starts with only
		// these rights. The test expects the 收款 action to be refused.
		StubBackend.store().find("accounts", "emp_acct", Jobs.MANAGER).addProperty("menu", "300100003");
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		String id = newOrder(home);
		// Direct calls move the order to payment due without going through the UI.
		Jobs.call("/wap_mgr/deal.DealMgr/confirmDeals", "{\"deal_id\":" + id + "}");
		Jobs.call("/wap_mgr/deal.DealMgr/saleOut", "{\"deal_id\":" + id + "}");

		GlDdxqAty detail = open(home, R.id.rl_xuan3);
		assertEquals("收款", Jobs.text(detail, R.id.btn_chuku));
		detail.findViewById(R.id.btn_chuku).performClick();
		assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
		// Being refused shows a toast and starts no screen.
		assertNull(shadowOf(detail).getNextStartedActivity());
	}
}
