/*
 * Covers 一键下单, ordering with no store visit. A customer is chosen from the customer list, goods
 * are added through the picker in 选货21 mode and through the barcode scanner, and the deal is then
 * read from the stub backend. Each started screen is driven in turn, and its result is handed back
 * to the quick-order screen with Jobs.result. rowOf() and texts() find a list row by the text it
 * shows. A second test checks the picker's category-tab 查看 in 选货21 mode.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mining.app.zxing.decoding.MipcaActivityCapture;
import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class QuickOrderTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		// Reset once for both tests; only the first test stores a deal, so its check for exactly
		// one deal holds in either run order.
		StubBackend.reset();
	}

	/** 一键下单: pick the customer, goods from the picker (选货21) and by scanning a barcode, submit. */
	@Test
	public void quickOrderWithoutAVisit() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		YjxdAty quick = Robolectric.buildActivity(YjxdAty.class, new Intent(home, YjxdAty.class)).setup().get();

		quick.findViewById(R.id.gl_spxq_rl).performClick();
		Jobs.started(quick);
		Khlbaty customers = Jobs.next(quick, Khlbaty.class);
		ListView custList = customers.findViewById(R.id.gl_khlb_lv);
		assertTrue(Looping.until(() -> custList.getAdapter().getCount() == 3));
		// The row is found by its text, so the order of the three customers does not matter.
		int row = rowOf(custList, "Lucky Convenience");
		Jobs.row(custList, row).performClick();
		Jobs.result(quick, customers);
		assertEquals("Lucky Convenience", Jobs.text(quick, R.id.yjxd_xzkh_tv));

		quick.findViewById(R.id.gl_add).performClick();
		Jobs.started(quick);
		ProductActivity picker = Jobs.next(quick, ProductActivity.class);
		ListView goods = picker.fenlei.getView().findViewById(R.id.lv_ding);
		assertTrue(Looping.until(() -> goods.getAdapter().getCount() == 6));
		Jobs.row(goods, 0).performClick(); // 106 dish soap, 15.00
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.tv_num)).setText("4");
		dialog.findViewById(R.id.tv_sure).performClick();
		Looping.until(() -> true);
		picker.findViewById(R.id.tv_look).performClick();
		// Tapping 查看 ends the picker in this mode, and its result is then passed back.
		Jobs.result(quick, picker);

		quick.findViewById(R.id.gl_saoma).performClick();
		Jobs.started(quick);
		MipcaActivityCapture scanner = Jobs.next(quick, MipcaActivityCapture.class);
		// The scanner's form is the content view's first child, with a text field at index 0 and
		// the control that submits it at index 1.
		ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(0)).setText("6900000000103");
		form.getChildAt(1).performClick();
		Jobs.result(quick, scanner);
		// Waits for a quantity dialog other than the picker's earlier one, which stays the latest
		// dialog until the scanned goods open their own.
		assertTrue(Looping.until(() -> ShadowDialog.getLatestDialog() != dialog
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_num) != null));
		Dialog scanned = ShadowDialog.getLatestDialog();
		((EditText) scanned.findViewById(R.id.tv_num)).setText("2");
		scanned.findViewById(R.id.tv_sure).performClick(); // 103 water, 48.00
		Looping.until(() -> true);
		// gl_num counts units: 4 soap plus 2 water make 6.
		assertEquals("6", Jobs.text(quick, R.id.gl_num));

		((EditText) quick.findViewById(R.id.bz_et)).setText("Quick one");
		quick.findViewById(R.id.add_zu).performClick();
		assertTrue(Looping.until(() -> StubBackend.store().table("deals").size() == 1));

		JsonObject deal = StubBackend.store().table("deals").get(0);
		// 4 × 1500 + 2 × 4800 = 6000 + 9600 = 15600 cents, for buyer 502, the customer chosen
		// above.
		assertEquals("502 Quick one 15600", deal.get("buyer_id").getAsString() + " " + deal.get("remark_s").getAsString()
				+ " " + deal.get("total_fee").getAsString());
		JsonArray lines = deal.getAsJsonArray("lines");
		assertEquals(2, lines.size());
		// Lines from the picker come before the scanned one.
		assertEquals("106", lines.get(0).getAsJsonObject().get("sku_id").getAsString());
		assertEquals("103", lines.get(1).getAsJsonObject().get("sku_id").getAsString());
	}

	/** 选货21: the category tab's own 查看 closes the picker, as the bar's does. */
	@Test
	public void categoryTabLookClosesThePicker() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		ProductActivity picker = Robolectric.buildActivity(ProductActivity.class,
				new Intent(home, ProductActivity.class).putExtra("id", "").putExtra("dingtui", "选货21")).setup().get();
		ListView goods = picker.fenlei.getView().findViewById(R.id.lv_ding);
		assertTrue(Looping.until(() -> goods.getAdapter().getCount() == 6));
		picker.fenlei.getView().findViewById(R.id.tv_look).performClick();
		// Checked at once, without waiting, so the click itself must finish the picker.
		assertTrue(picker.isFinishing());
	}

	/**
	 * Returns the first row whose texts contain the given text as a substring, or fails the test
	 * if none does.
	 */
	private static int rowOf(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (texts(Jobs.row(list, i)).contains(text)) {
				return i;
			}
		}
		throw new AssertionError(text + " not listed");
	}

	private static String texts(android.view.View v) {
		// A TextView, buttons included, yields its own text with no newline.
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		StringBuilder b = new StringBuilder();
		// A group joins its children's texts, each followed by a newline; any other view yields an
		// empty string.
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				b.append(texts(((ViewGroup) v).getChildAt(i))).append('\n');
			}
		}
		return b.toString();
	}
}
