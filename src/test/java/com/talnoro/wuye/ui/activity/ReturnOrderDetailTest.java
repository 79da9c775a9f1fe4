/*
 * A manager handles a pending return from start to finish. A return of three cola packs is created
 * by a direct backend call and found on the orders tab's 退货单 page. The test opens it, reprices its
 * one line to 90 through the price dialog and approves it. It then checks the stored state, the
 * final fee and the stock. The stock is read before approval so that the last check is a
 * difference rather than an absolute count.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.talnoro.wuye.ui.fragment.FgGlthd;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.backend.StubBackend;

/** Manager: a pending return's detail, a line repriced, approved — the goods go back into stock. */
@RunWith(RobolectricTestRunner.class)
public class ReturnOrderDetailTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	@Test
	public void approvingWithAnEditedPriceRestoresTheStock() throws Exception {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		// This reuses `ReturnOrderListTest.ret` for buyer 501 with the amount raised from 1 to 3.
		// The returned dealId is later used to find the stored row.
		String id = Jobs.call("/wap_mgr/deal.RetorderMgr/retGoods", ReturnOrderListTest.ret(501).replace("\"amount\":\"1\"", "\"amount\":\"3\""))
				.getAsJsonObject("deal_info").get("dealId").getAsString();
		long stock = StubBackend.store().find("stock", "sku_id", 101).get("stocks").getAsLong();

		home.findViewById(R.id.gl_rb_dd).performClick();
		home.findViewById(R.id.tv2).performClick();
		// The page view comes from whichever attached fragment is an `FgGlthd`. If there is none,
		// `page` stays null and the next lookup fails.
		View page = null;
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f instanceof FgGlthd) {
				page = f.getView();
			}
		}
		ListView returns = (ListView) page.findViewById(R.id.xsdd_lv);
		// The first state filter narrows the page to the one pending return.
		page.findViewById(R.id.rl_xuan1).performClick();
		assertTrue(Looping.until(() -> returns.getAdapter().getCount() == 1));
		// The row view is built from the adapter and clicked directly instead of being found on
		// screen.
		returns.getAdapter().getView(0, null, returns).performClick();
		TuihuodanXiangqingAty detail = Jobs.next(home, TuihuodanXiangqingAty.class);
		ListView lines = (ListView) detail.findViewById(R.id.shangpingxiangqing_lv);
		assertTrue(Looping.until(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 1));
		assertEquals("待审核", Jobs.text(detail, R.id.tv_dingdanzhangtai));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.post_btn).getVisibility());

		lines.performItemClick(lines.getAdapter().getView(0, null, lines), 0, 0);
		AlertDialog price = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) price.findViewById(R.id.et_dialog)).setText("90");
		price.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Looping.until(() -> "$270.0".equals(Jobs.text(detail, R.id.dingdanjine)))); // 3 × 90, as the backend stores
		detail.findViewById(R.id.post_btn).performClick();
		assertTrue(Looping.until(detail::isFinishing));

		JsonObject ret = StubBackend.store().find("retorders", "order_id", id);
		assertEquals(99, ret.get("states").getAsInt());
		// 27000 hundredths is 3 × 9000, the repriced line.
		assertEquals(27000, ret.get("final_fee").getAsLong());
		// Approving with back-to-stock raises the stock by 3 × 24 = 72 units for the three packs.
		assertEquals(stock + 3 * 24, StubBackend.store().find("stock", "sku_id", 101).get("stocks").getAsLong());
	}
}
