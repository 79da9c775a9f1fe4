/*
 * Checks the shop's return flows against the stub backend, which is reset before each test. The
 * first test makes an approved sale through the backend API, then builds a return linked to it on
 * screen, approves the return from its detail screen, and checks that the goods are back in stock.
 * The second test builds a return with no sale from a chosen customer and a scanned barcode, and
 * checks the stored pending return and its total in cents.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;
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

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class RetailReturnTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
	}

	@Before
	public void fresh() {
		// Resetting before each test keeps the retorders table holding only this test's return, so
		// get(0) below finds it.
		StubBackend.reset();
	}

	/**
	 * Cell 1 of the home grid opens the return list, so this breaks if the grid order changes.
	 */
	private static LsThdAty returnList(HomeGroupFragmentActivity home) {
		GridView grid = home.findViewById(R.id.guanli_gv);
		grid.getAdapter().getView(1, null, grid).performClick();
		return Jobs.next(home, LsThdAty.class);
	}

	/** A return against an approved sale, restocked: listed, approved, and the goods are back in the shop. */
	@Test
	public void returnLinkedToSaleRestocksShop() {
		String sid = Jobs.session(Jobs.SHOP, Jobs.SHOP_PWD);
		// The sale is 2 × 48 + 4 × 15 = 156 at discRate 100, which is the $156.00 total checked
		// once the sale is linked.
		String dealId = Jobs.call(sid, "/wap_mgr/deal.DealMgr/addMsDeal", "{\"buyerId\":501,\"shopId\":2,\"discRate\":100,"
				+ "\"ordersList\":[{\"skuId\":103,\"price\":48,\"amount\":2},{\"skuId\":106,\"price\":15,\"amount\":4}]}")
				.getAsJsonObject("deal_info").get("dealId").getAsString();
		assertEquals("ok", Jobs.call(sid, "/wap_mgr/deal.DealMgr/confirmMsDeals", "{\"deal_id\":" + dealId + "}").get("ret_status").getAsString());
		// Shop stock of SKU 103 after the sale, the base for the restock check at the end.
		long sold = RetailSaleTest.stock(2, 103);

		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SHOP, Jobs.SHOP_PWD);
		LsThdAty returns = returnList(home);
		returns.findViewById(R.id.xsdd_add).performClick();
		LsXzthdAty start = Jobs.next(returns, LsXzthdAty.class);
		((Switch) start.findViewById(R.id.Switch)).setChecked(true);
		assertFalse(start.findViewById(R.id.add).isShown()); // linked: the goods come from the sale
		((Switch) start.findViewById(R.id.tuishou_s)).setChecked(true);
		start.findViewById(R.id.sel_rl).performClick();
		LsXsdAty pick = Jobs.next(start, LsXsdAty.class);
		ListView sales = pick.findViewById(R.id.gl_khlb_lv);
		// Only the one confirmed sale should be offered for linking.
		assertTrue(Looping.until(() -> sales.getAdapter() != null && sales.getAdapter().getCount() == 1));
		sales.getAdapter().getView(0, null, sales).performClick();
		XzthdGlxsdAty linked = Jobs.next(pick, XzthdGlxsdAty.class);
		TextView total = linked.findViewById(R.id.hjje_tv);
		assertTrue(Looping.until(() -> "$156.00".equals(total.getText().toString())));
		((EditText) linked.findViewById(R.id.thyy_et)).setText("Damaged");
		((EditText) linked.findViewById(R.id.stje_et)).setText("150.50"); // refund typed with cents
		linked.findViewById(R.id.add_zu).performClick();
		assertTrue(Looping.until(linked::isFinishing));

		JsonObject ret = StubBackend.store().table("retorders").get(0);
		// A saved return starts in state 1, pending review.
		assertEquals(1, ret.get("states").getAsLong());
		ListView list = returns.findViewById(R.id.gl_khlb_lv);
		assertTrue(Looping.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
		list.getAdapter().getView(0, null, list).performClick();
		LsThdxqAty detail = Jobs.next(returns, LsThdxqAty.class);
		TextView sale = detail.findViewById(R.id.glxsd_tv);
		assertTrue(Looping.until(() -> sale.getText().length() > 0));
		assertEquals(StubBackend.store().find("deals", "deal_id", Long.parseLong(dealId)).get("deal_no").getAsString(), sale.getText().toString());
		// The goods total shows as 156.0 with one decimal, while the refund keeps the 150.50 as
		// typed.
		assertEquals("156.0 | 150.50", Jobs.text(detail, R.id.hjje_tv) + " | " + Jobs.text(detail, R.id.zjje_tv)); // the return's totals
		detail.findViewById(R.id.shenhe_btn).performClick();
		// Approval moves the stored return from state 1 to 99.
		assertTrue(Looping.until(() -> ret.get("states").getAsLong() == 99));
		assertTrue(Looping.until(() -> !detail.findViewById(R.id.zuofei_btn).isShown())); // reloaded finished: no 作废
		// Returning the 2 of SKU 103 puts 48 back in stock, the same amount RetailSaleTest sees
		// leave when two are sold.
		assertEquals(sold + 48, RetailSaleTest.stock(2, 103));
	}

	/** A return with no sale: customer, scanned goods and quantity; it is stored pending review. */
	@Test
	public void returnWithoutSale() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SHOP, Jobs.SHOP_PWD);
		LsThdAty returns = returnList(home);
		returns.findViewById(R.id.xsdd_add).performClick();
		LsXzthdAty start = Jobs.next(returns, LsXzthdAty.class);
		start.findViewById(R.id.sel_rl).performClick();
		XzthdGlnoAty free = Jobs.next(start, XzthdGlnoAty.class);
		// No tap comes between these steps: opening the unlinked return screen already opens the
		// customer list.
		GlKhlbAty customers = Jobs.next(free, GlKhlbAty.class);
		ListView rows = customers.findViewById(R.id.gl_khlb_lv);
		assertTrue(Looping.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0));
		rows.getAdapter().getView(0, null, rows).performClick();
		String customerName = Jobs.text(free, R.id.xzkh_tv);

		free.findViewById(R.id.saoma).performClick();
		Intent scan = shadowOf(free).getNextStartedActivityForResult().intent;
		// The scanner's result arrives with request code 1000 and the barcode in the assetLabelNo
		// extra.
		shadowOf(free).receiveResult(scan, 1000, new Intent().putExtra("assetLabelNo", "6900000000106"));
		assertTrue(Looping.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog qty = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) qty.findViewById(R.id.tv_num)).setText("3");
		qty.findViewById(R.id.tv_sure).performClick();
		// 3 × 15 = 45, shown with one decimal on this screen.
		assertEquals("$45.0", Jobs.text(free, R.id.hjje_tv));
		free.findViewById(R.id.add_zu).performClick();
		assertTrue(Looping.until(free::isFinishing));

		JsonObject ret = StubBackend.store().table("retorders").get(0);
		assertEquals(customerName, ret.get("buyer_name").getAsString());
		// The stored total is in cents: $45.00 is 4500.
		assertEquals(4500, ret.get("final_fee").getAsLong());
		assertEquals(1, ret.get("states").getAsLong());
	}
}
