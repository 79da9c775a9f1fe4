/*
 * Signs in as the manager, opens a new sales order from the orders tab, picks the fixture customer
 * and scans two goods. It checks that saving is refused until a payment method is chosen, then
 * sets payment, delivery and remark and saves. The order is then reopened from the list, its
 * second line is edited to five at 19.99, and the stored deal is checked both times. scan feeds
 * the scanner result and hands on to quantity, which waits for a fresh quantity dialog; amountOf
 * reads one line back from the stored deal.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.StubBackend;

/** Manager: a new order from the orders tab (customer, scanned goods priced in the quantity dialog, payment, delivery, remark), then edited from its detail. */
@RunWith(RobolectricTestRunner.class)
public class NewSalesOrderTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	/** The scanner hands back a barcode; the quantity dialog then takes amount and, when given, price. */
	private static void scan(GlXzddAty form, String barcode, String amount, String price) {
		Dialog before = ShadowDialog.getLatestDialog();
		form.findViewById(R.id.gl_saoma).performClick();
		Intent scanner = shadowOf(form).getNextStartedActivity();
		shadowOf(form).receiveResult(scanner, 1000, new Intent().putExtra("assetLabelNo", barcode));
		quantity(before, amount, price);
	}

	/**
	 * Waits for a dialog that differs from the one captured before the triggering tap and that
	 * carries tv_num. It enters the amount and, only when price is not null, the price, then
	 * confirms; a null price leaves the dialog's own price in place.
	 */
	private static void quantity(Dialog before, String amount, String price) {
		assertTrue(Looping.until(() -> ShadowDialog.getLatestDialog() != before
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_num) != null));
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.tv_num)).setText(amount);
		if (price != null) {
			((EditText) d.findViewById(R.id.tv_zhesuan)).setText(price);
		}
		d.findViewById(R.id.tv_sure).performClick();
	}

	/**
	 * Returns the amount of the first line whose sku_id matches, or -1 when none does, so a
	 * missing line fails the equality check instead of throwing.
	 */
	private static long amountOf(JsonObject deal, long sku) {
		for (JsonElement e : deal.getAsJsonArray("lines")) {
			if (e.getAsJsonObject().get("sku_id").getAsLong() == sku) {
				return e.getAsJsonObject().get("amount").getAsLong();
			}
		}
		return -1;
	}

	@Test
	public void managerCreatesAndEditsAnOrder() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		home.findViewById(R.id.gl_rb_dd).performClick();
		home.findViewById(R.id.add_iv).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Jobs.started(home);
		GlXzddAty form = Jobs.next(home, GlXzddAty.class);

		form.findViewById(R.id.gl_spxq_rl).performClick();
		GlKhlbAty customers = Jobs.next(form, GlKhlbAty.class);
		ListView cl = (ListView) customers.findViewById(R.id.gl_khlb_lv);
		assertTrue(Looping.until(() -> cl.getAdapter().getCount() > 1));
		for (int i = 0; i < cl.getAdapter().getCount(); i++) {
			View row = cl.getAdapter().getView(i, null, cl);
			if ("Green Mart".equals(Jobs.text(row, R.id.item_gl_kulb_name))) {
				row.performClick();
				break;
			}
		}
		assertEquals("Green Mart", Jobs.text(form, R.id.xzkh_tv));

		// Three at a typed 90: 3 × 90.00 = 270.00.
		scan(form, "6900000000101", "3", "90");
		// a fractional amount is refused and the dialog stays open for a whole one
		scan(form, "6900000000102", "2.5", null);
		// The refused dialog is still the latest one, so it is reused to enter the whole amount 2.
		Dialog open = ShadowDialog.getLatestDialog();
		((EditText) open.findViewById(R.id.tv_num)).setText("2");
		open.findViewById(R.id.tv_sure).performClick();
		// 270.00 plus 2 at the default 60.00 each gives 390.0.
		assertEquals("$390.0", Jobs.text(form, R.id.gl_price));
		form.findViewById(R.id.add_zu).performClick(); // no payment picked and none saved: refused, nothing sent
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.gl_pay_way_rl).performClick();
		Jobs.pick("Cash");
		form.findViewById(R.id.gl_send_way_rl).performClick();
		Jobs.pick("Delivery");
		((EditText) form.findViewById(R.id.bz_et)).setText("Back door");
		form.findViewById(R.id.add_zu).performClick();
		assertTrue(Looping.until(form::isFinishing));

		JsonObject deal = StubBackend.store().find("deals", "buyer_id", 501);
		// In hundredths: 3 × 9000 + 2 × 6000 = 39000.
		assertEquals(3 * 9000 + 2 * 6000, deal.get("final_fee").getAsLong());
		assertEquals(3, amountOf(deal, 101));
		assertEquals("3", deal.get("pay_type_id").getAsString());
		assertEquals("Back door", deal.get("remark_s").getAsString());

		// edit from the detail: the second line to 5 at a typed 19.99 (stored to the cent)
		home.findViewById(R.id.rl_xuan1).performClick();
		ListView orders = (ListView) home.findViewById(R.id.xsdd_lv);
		assertTrue(Looping.until(() -> orders.getAdapter().getCount() == 1));
		orders.getAdapter().getView(0, null, orders).performClick();
		GlDdxqAty detail = Jobs.next(home, GlDdxqAty.class);
		// Waits until the detail shows the stored deal number, so its data has loaded before
		// editing begins.
		assertTrue(Looping.until(() -> deal.get("deal_no").getAsString()
				.equals(Jobs.text(detail, R.id.gl_number))));
		detail.findViewById(R.id.gl_bottom_xg_tv).performClick();
		GlXzddAty edit = Jobs.next(detail, GlXzddAty.class);
		ListView lines = (ListView) edit.findViewById(R.id.xiugai_lv);
		assertEquals(2, lines.getAdapter().getCount());
		ViewGroup row = (ViewGroup) lines.getAdapter().getView(1, null, lines);
		Dialog before = ShadowDialog.getLatestDialog();
		((ViewGroup) row.getChildAt(1)).getChildAt(1).performClick();
		quantity(before, "5", "19.99");
		edit.findViewById(R.id.add_zu).performClick();
		assertTrue(Looping.until(edit::isFinishing));

		JsonObject edited = StubBackend.store().find("deals", "buyer_id", 501);
		assertEquals(5, amountOf(edited, 102));
		// 19.99 is stored as 1999, so 27000 + 5 × 1999 = 36995.
		assertEquals(3 * 9000 + 5 * 1999, edited.get("final_fee").getAsLong());
	}
}
