/*
 * Checks the salesperson's order detail screen against one pending deal, created through the
 * backend before each test with its id kept in dealId. The first test reads the lines and total,
 * edits the order through the edit screen and product picker, then cancels it. In the second, the
 * manager approves the deal while the detail is open, so the cancel is refused. openFromOrdersTab
 * signs in anew each time and opens the only order in the list.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {
	/**
	 * Set by pendingOrder before each test and used to look the deal up in the store.
	 */
	private String dealId;

	@BeforeClass
	public static void backend() {
		StubBackend.start();
	}

	@Before
	public void pendingOrder() {
		StubBackend.reset();
		// Numbers are sent as strings in this body, and the id is read from deal_info.dealId in
		// the reply. Prices are in hundredths, so 1500 and 9000 are 15.00 and 90.00.
		dealId = Jobs.call(Jobs.session(Jobs.SALES, Jobs.SALES_PWD), "/wap/deal.DealMgr/createDeal",
				"{\"aapDealsBean\":{\"buyerId\":\"501\",\"remarkS\":\"\"},\"aapDealOrdersList\":["
						+ "{\"skuId\":\"106\",\"price\":1500,\"amount\":\"2\",\"dimType\":\"1\"},{\"skuId\":\"101\",\"price\":9000,\"amount\":\"1\",\"dimType\":\"1\"}]}")
				.getAsJsonObject("deal_info").get("dealId").getAsString();
	}

	/** Orders tab → a pending order: its lines and total; edit it (drop a line, add goods, remark); cancel it. */
	@Test
	public void editAndCancelAPendingOrder() {
		DingdanXiangqingAty detail = openFromOrdersTab();
		assertEquals("待审核", Jobs.text(detail, R.id.tv_dingdanzhangtai));
		assertFalse(detail.findViewById(R.id.tv_zhifubtn).isShown()); // no 收款 before review
		assertEquals("$120.0", Jobs.text(detail, R.id.dingdanjine)); // 2 x 15.00 + 90.00
		assertEquals(2, ((ListView) detail.findViewById(R.id.shangpingxiangqing_lv)).getAdapter().getCount());

		detail.findViewById(R.id.xiangqing_xiugai_btn).performClick();
		Jobs.started(detail);
		DdxqXiugaiAty edit = Jobs.next(detail, DdxqXiugaiAty.class);
		ListView lines = edit.findViewById(R.id.xiangqing_xiugai_lv);
		((ViewGroup) ((ViewGroup) Jobs.row(lines, 1)).getChildAt(1)).getChildAt(0).performClick(); // 删除 the cola
		// One line is left after the delete: the two at 15.00.
		assertEquals(1, lines.getAdapter().getCount());
		edit.findViewById(R.id.add_shangpin).performClick();
		Jobs.started(edit);
		ProductActivity picker = Jobs.next(edit, ProductActivity.class);
		ListView goods = picker.fenlei.getView().findViewById(R.id.lv_ding);
		assertTrue(Looping.until(() -> goods.getAdapter().getCount() == 6));
		Jobs.row(goods, 3).performClick(); // 103 water, Green Mart's 45.00
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.tv_num)).setText("3");
		dialog.findViewById(R.id.tv_sure).performClick();
		// The picker's result is handed to the edit screen before saving, so the three waters are
		// among the saved lines.
		Jobs.result(edit, picker);
		((EditText) edit.findViewById(R.id.dingdanbeizhu_xiugai)).setText("Leave at the gate");
		edit.findViewById(R.id.xiugai_baocun_btn).performClick();
		assertTrue(Looping.until(edit::isFinishing));
		// The edit screen's result goes to the detail in the same way, which then shows the new
		// total.
		Jobs.result(detail, edit);
		assertTrue(Looping.until(() -> Jobs.text(detail, R.id.dingdanjine).equals("$165.0"))); // 30.00 + 3 x 45.00
		JsonObject deal = StubBackend.store().find("deals", "deal_id", dealId);
		// Remark and total are checked as one string; 16500 is 165.00 in hundredths.
		assertEquals("Leave at the gate 16500", deal.get("remark_s").getAsString() + " " + deal.get("total_fee").getAsString());

		detail.findViewById(R.id.add_zu).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Looping.until(detail::isFinishing));
		// A cancelled deal is stored with state -1.
		assertEquals(-1, StubBackend.store().find("deals", "deal_id", dealId).get("states").getAsInt());
	}

	/** The order was approved meanwhile: the server refuses the cancel, the screen says so and stays. */
	@Test
	public void cancelRefusedOnceTheOrderIsApproved() {
		DingdanXiangqingAty detail = openFromOrdersTab();
		// The manager approves the deal behind the open detail screen, which still offers the
		// cancel.
		Jobs.call(Jobs.session(Jobs.MANAGER, Jobs.MANAGER_PWD), "/wap_mgr/deal.DealMgr/confirmDeals",
				"{\"deal_id\":\"" + dealId + "\"}");
		detail.findViewById(R.id.add_zu).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Looping.until(() -> detail.getString(R.string.取消失败).equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(detail.isFinishing());
		// State 9 is the one left by confirmDeals, and the refused cancel does not change it.
		assertEquals(9, StubBackend.store().find("deals", "deal_id", dealId).get("states").getAsInt());
		assertFalse(openFromOrdersTab().findViewById(R.id.xiangqing_xiugai_btn).isShown()); // reopened approved: no 修改
	}

	private static DingdanXiangqingAty openFromOrdersTab() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		home.findViewById(R.id.radio_businesscenter).performClick();
		ListView orders = home.findViewById(R.id.lv_bendibaocun);
		// The freshly reset store holds only the deal made in pendingOrder, so exactly one row is
		// expected.
		assertTrue(Looping.until(() -> orders.getAdapter().getCount() == 1));
		Jobs.row(orders, 0).performClick();
		DingdanXiangqingAty detail = Jobs.next(home, DingdanXiangqingAty.class);
		// Waits until the order number is filled, so the detail has loaded before callers read it.
		assertTrue(Looping.until(() -> !Jobs.text(detail, R.id.tv_dingdanbanhao).isEmpty()));
		return detail;
	}
}
