/*
 * Walks a manager through approving a customer's return and checks that the amount the customer
 * owes drops on two screens. An order for buyer 501 is created through the backend as the
 * salesperson, and the manager confirms and ships it. The manager then signs in, files a return of
 * one unit and approves it in the return detail screen. The helper greenMart opens the customer
 * list, stores that screen in the list field and returns Green Mart's row, and the test later
 * opens the customer detail from that stored screen.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.StubBackend;

/** Manager approves a return against a shipped, unpaid order: the customer list and detail show less owed. */
@RunWith(RobolectricTestRunner.class)
public class ApprovedReturnLowersOwedTest {
	/**
	 * The backend is reset once for the class, which is enough because the single test builds its
	 * own order.
	 */
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	@Test
	public void approvingAReturnLowersWhatTheCustomerOwes() {
		// The order total is 2 × 1500 + 1 × 9000 = 12000 in hundredths, which is the $120.00 that
		// the customer list shows before the return.
		String dealId = Jobs.call(Jobs.session(Jobs.SALES, Jobs.SALES_PWD), "/wap/deal.DealMgr/createDeal",
				"{\"aapDealsBean\":{\"buyerId\":\"501\"},\"aapDealOrdersList\":["
						+ "{\"skuId\":\"106\",\"price\":1500,\"amount\":\"2\",\"dimType\":\"1\"},"
						+ "{\"skuId\":\"101\",\"price\":9000,\"amount\":\"1\",\"dimType\":\"1\"}]}")
				.getAsJsonObject("deal_info").get("dealId").getAsString();
		String manager = Jobs.session(Jobs.MANAGER, Jobs.MANAGER_PWD);
		// The order is confirmed before saleOut, so it is shipped and still unpaid when the return
		// is filed against it.
		Jobs.call(manager, "/wap_mgr/deal.DealMgr/confirmDeals", "{\"deal_id\":\"" + dealId + "\"}");
		Jobs.call(manager, "/wap_mgr/deal.DealMgr/saleOut", "{\"deal_id\":\"" + dealId + "\"}");

		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		// The return takes back 1 of the 2 units of sku 106 at 1500, tied to dealId. The id read
		// from deal_info here is the return's own id, which the detail screen receives as orderid.
		// The owed amount stays 120.00 until the return is approved.
		String retId = Jobs.call("/wap_mgr/deal.RetorderMgr/retGoods", "{\"aapRetorder\":{\"buyerId\":501,\"payTypeId\":3},"
				+ "\"retorderItems\":[{\"dealId\":" + dealId + ",\"skuId\":106,\"price\":1500,\"amount\":\"1\","
				+ "\"dimType\":\"1\",\"retStorage\":1}]}").getAsJsonObject("deal_info").get("dealId").getAsString();
		assertEquals("待收款：  $120.00", owed(greenMart(home)));

		TuihuodanXiangqingAty detail = Robolectric.buildActivity(TuihuodanXiangqingAty.class,
				new Intent(home, TuihuodanXiangqingAty.class).putExtra("orderid", retId).putExtra("mystate", "待审核")
						.putExtra("isyewu", false)).setup().get();
		ListView lines = detail.findViewById(R.id.shangpingxiangqing_lv);
		assertTrue(Looping.until(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 1));
		// post_btn approves the return, and the screen finishing is the signal that the approval
		// went through.
		detail.findViewById(R.id.post_btn).performClick();
		assertTrue(Looping.until(detail::isFinishing));

		// Before the row is read, greenMart opens the list again and reassigns list. After
		// approval the owed amount is 12000 − 1500 = 10500, that is $105.00.
		android.view.View row = greenMart(home);
		assertEquals("待收款：  $105.00", owed(row));
		row.performClick();
		// The detail is opened from the list screen that greenMart just stored. Its label is
		// formatted as "待收款:$" while the list row uses "待收款：  $", and both are compared exactly as
		// shown.
		GlKhxxAty customer = Jobs.next(list, GlKhxxAty.class);
		TextView owed = customer.findViewById(R.id.gl_dsk);
		assertTrue(owed.getText().toString(), Looping.until(() -> "待收款:$105.00".equals(owed.getText().toString())));
	}

	/**
	 * Set by each greenMart call to the customer list screen it opened, and read by the test to
	 * find the customer detail that the row click starts.
	 */
	private GlKhlbAty list;

	private static String owed(android.view.View row) {
		return Jobs.text(row, R.id.item_gl_kulb_price);
	}

	/** Customers tab → customer list → Green Mart's row. */
	private android.view.View greenMart(HomeGroupFragmentActivity home) {
		home.findViewById(R.id.gl_rb_kh).performClick();
		Looping.until(() -> home.findViewById(R.id.khlb_rl) != null);
		home.findViewById(R.id.khlb_rl).performClick();
		list = Jobs.next(home, GlKhlbAty.class);
		ListView lv = list.findViewById(R.id.gl_khlb_lv);
		// Exactly four customers are expected, and the loop scans only those rows for the name. If
		// Green Mart is absent, the test fails with an AssertionError.
		assertTrue(Looping.until(() -> lv.getAdapter().getCount() == 4));
		for (int i = 0; i < 4; i++) {
			android.view.View row = lv.getAdapter().getView(i, null, lv);
			if ("Green Mart".equals(Jobs.text(row, R.id.item_gl_kulb_name))) {
				return row;
			}
		}
		throw new AssertionError("no Green Mart");
	}
}
