/*
 * Follows the picker's cart into the cart review screen and on to the stored deal. openPicker()
 * signs in and opens the picker for store 501 in 订货 mode, waiting for all six goods. pick() adds
 * one row with a quantity through the dialog, swipe() drags a cart row sideways with touch events,
 * and line() reduces a stored line to sku x amount @ price. The tests check the sums shown, the
 * deal's lines and totals in cents, the refusal of an empty cart, and that the local cart table is
 * emptied after a submit.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galdevia.db.DbHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
	}

	@Before
	public void seed() {
		// Reset before each test, so every test's deals table starts from the seed data and the
		// counts below hold.
		StubBackend.reset();
	}

	/** Cart review: one more of a line, swipe another away, a remark, submit → the order is stored, the cart emptied. */
	@Test
	public void reviewAndSubmitTheCart() {
		ProductActivity product = openPicker();
		ListView goods = product.fenlei.getView().findViewById(R.id.lv_ding);
		pick(goods, 0, "2"); // 106 dish soap, 15.00
		pick(goods, 5, "1"); // 101 cola, Green Mart's group price 90.00
		pick(goods, 3, "1"); // 103 water, 45.00
		product.findViewById(R.id.tv_look).performClick();
		DingGouQingDanAcitivity cart = Jobs.next(product, DingGouQingDanAcitivity.class);
		ListView lines = cart.findViewById(R.id.lv_refresh_listview);
		assertEquals(3, lines.getAdapter().getCount());
		// 2 × 15.00 + 90.00 + 45.00 = 165.0.
		assertEquals("165.0", Jobs.text(cart, R.id.tv_sumprice));

		Jobs.row(lines, 1).findViewById(R.id.iv_increase).performClick(); // cola 2
		Looping.until(() -> true);
		swipe(lines, 2); // water
		assertTrue(Looping.until(() -> lines.getAdapter().getCount() == 2));
		// After the change: 2 × 15.00 + 2 × 90.00 = 210.0, with the swiped water line gone.
		assertEquals("210.0", Jobs.text(cart, R.id.tv_sumprice));
		((EditText) cart.findViewById(R.id.tv_beizu)).setText("Back door");
		cart.findViewById(R.id.tv_submit).performClick();
		assertTrue(Looping.until(cart::isFinishing));

		List<JsonObject> deals = StubBackend.store().table("deals");
		assertEquals(1, deals.size());
		JsonObject deal = deals.get(0);
		// The deal total is in cents, so 210.0 becomes 21000.
		assertEquals("501 Back door 21000", deal.get("buyer_id").getAsString() + " " + deal.get("remark_s").getAsString()
				+ " " + deal.get("total_fee").getAsString());
		JsonArray stored = deal.getAsJsonArray("lines");
		assertEquals(2, stored.size());
		// Lines are priced in cents: 2 × 1500 + 2 × 9000 = 21000, matching the deal total.
		assertEquals("106x2@1500 101x2@9000", line(stored, 0) + " " + line(stored, 1));
		// No rows of GWPD_TASKINFO may remain after the submit, and the picker's count must read
		// 0.
		assertEquals(0, DbHelper.getInstance().getEntry("GWPD_TASKINFO", null, null, null, null, null, null, null).getCount());
		assertEquals("0", Jobs.text(product, R.id.tv_sum));
	}

	/** Nothing picked: the picker opens no cart; a cart emptied on its own screen is not sent. */
	@Test
	public void emptyCartIsRefused() {
		ProductActivity product = openPicker();
		product.findViewById(R.id.tv_look).performClick();
		// No activity is started at all when nothing has been picked.
		assertNull(shadowOf(product).getNextStartedActivity());
		assertEquals(product.getString(R.string.您还没选择任何商品), ShadowToast.getTextOfLatestToast());

		pick(product.fenlei.getView().findViewById(R.id.lv_ding), 0, "1");
		product.findViewById(R.id.tv_look).performClick();
		DingGouQingDanAcitivity cart = Jobs.next(product, DingGouQingDanAcitivity.class);
		ListView lines = cart.findViewById(R.id.lv_refresh_listview);
		// Deleting the only line leaves an empty list; submit must then show 商品不能为空 and store no
		// deal.
		Jobs.row(lines, 0).findViewById(R.id.iv_delet).performClick();
		assertTrue(Looping.until(() -> lines.getAdapter().getCount() == 0));
		cart.findViewById(R.id.tv_submit).performClick();
		Looping.until(() -> true);
		assertEquals(cart.getString(R.string.商品不能为空), ShadowToast.getTextOfLatestToast());
		assertEquals(0, StubBackend.store().table("deals").size());
	}

	/** Twelve boxes reach the cola's second price tier; the stored total is the sum of the stored lines. */
	@Test
	public void storedTotalIsTheSumOfTheLines() {
		ProductActivity product = openPicker();
		ListView goods = product.fenlei.getView().findViewById(R.id.lv_ding);
		pick(goods, 5, "12"); // 101 cola, 86.40 from 10 boxes on
		pick(goods, 0, "3"); // 106 dish soap
		product.findViewById(R.id.tv_look).performClick();
		DingGouQingDanAcitivity cart = Robolectric.buildActivity(DingGouQingDanAcitivity.class,
				shadowOf(product).getNextStartedActivity()).setup().recreate().get(); // the phone turned
		cart.findViewById(R.id.tv_submit).performClick();
		assertTrue(Looping.until(cart::isFinishing));

		JsonObject deal = StubBackend.store().table("deals").get(0);
		JsonArray stored = deal.getAsJsonArray("lines");
		assertEquals("101x12@8640 106x3@1500", line(stored, 0) + " " + line(stored, 1));
		long sum = 0;
		for (int i = 0; i < stored.size(); i++) {
			sum += stored.get(i).getAsJsonObject().get("total_fee").getAsLong();
		}
		// 12 × 8640 + 3 × 1500 = 103680 + 4500 = 108180.
		assertEquals(12 * 8640 + 3 * 1500, sum);
		// total_fee and final_fee must both equal the sum of the stored lines.
		assertEquals(sum, deal.get("total_fee").getAsLong());
		assertEquals(sum, deal.get("final_fee").getAsLong());
	}

	/** A price with cents: one more in the cart keeps 19.90 as 1990, not 1989. */
	@Test
	public void quantityChangeKeepsThePriceInCents() {
		// Sets the soap's a_p to 1990, which is 19.90 in cents, on the backend's goods record
		// before the picker loads it.
		StubBackend.store().find("goods", "sku_id", "106").addProperty("a_p", 1990);
		ProductActivity product = openPicker();
		pick(product.fenlei.getView().findViewById(R.id.lv_ding), 0, "1"); // 106 dish soap, 19.90
		product.findViewById(R.id.tv_look).performClick();
		DingGouQingDanAcitivity cart = Jobs.next(product, DingGouQingDanAcitivity.class);
		Jobs.row(cart.findViewById(R.id.lv_refresh_listview), 0).findViewById(R.id.iv_increase).performClick();
		Looping.until(() -> true);
		cart.findViewById(R.id.tv_submit).performClick();
		assertTrue(Looping.until(cart::isFinishing));

		JsonArray stored = StubBackend.store().table("deals").get(0).getAsJsonArray("lines");
		// One increase from 1 gives 2 units, with the unit price still 1990.
		assertEquals("106x2@1990", line(stored, 0));
	}

	/**
	 * Waits for the six goods so that the row indexes pick() uses are filled.
	 */
	private static ProductActivity openPicker() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		ProductActivity product = Robolectric.buildActivity(ProductActivity.class,
				new Intent(home, ProductActivity.class).putExtra("id", "501").putExtra("dingtui", "订货")).setup().get();
		ListView goods = product.fenlei.getView().findViewById(R.id.lv_ding);
		assertTrue(Looping.until(() -> goods.getAdapter().getCount() == 6));
		return product;
	}

	/**
	 * Taps a goods row, types the quantity into the dialog that opens (the latest one shown) and
	 * confirms it.
	 */
	private static void pick(ListView goods, int row, String quantity) {
		Jobs.row(goods, row).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.tv_num)).setText(quantity);
		dialog.findViewById(R.id.tv_sure).performClick();
		Looping.until(() -> true);
	}

	private static void swipe(ListView list, int row) {
		View v = Jobs.row(list, row);
		// The gesture runs along the row's vertical centre.
		float y = v.getTop() + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// Moves every 30 px from x = 40 up to the right edge less 10, each one stamped x ms after
		// the down event. For a 320 px list that is ten moves, from 40 to 310. A list narrower
		// than 50 px gets no moves at all.
		for (int x = 40; x <= list.getWidth() - 10; x += 30) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, list.getWidth() - 10, y, 0));
		// Advances the main looper by one second so that any work the swipe posted with a delay
		// gets to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static String line(JsonArray lines, int i) {
		JsonObject l = lines.get(i).getAsJsonObject();
		// For example, sku 106 with amount 2 and price 1500 reads 106x2@1500.
		return l.get("sku_id").getAsString() + "x" + l.get("amount").getAsString() + "@" + l.get("price").getAsString();
	}
}
