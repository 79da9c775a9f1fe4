/*
 * Opens a new stock-in from the stock query's "+" button with the clock forced into the afternoon,
 * so the time field shows whether it uses a 24-hour clock. The test picks the stock-in type from a
 * list dialog and adds goods by typing a barcode into the scanner screen. It then enters a
 * quantity and a unit cost and saves. It checks the stock table and the stored stock-in, and
 * expects the stock query, still open underneath, to reload with the new total.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.mining.app.zxing.decoding.MipcaActivityCapture;
import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.backend.StubBackend;

/** Stock query "+" → new stock-in: type, goods by scan, quantity; the stock rises and the stock query shows it. */
@RunWith(RobolectricTestRunner.class)
public class ManagerStockInTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	/**
	 * Returns the stocks value of the first row matching both the SKU and the warehouse, or 0 when
	 * there is none. The value is in the smallest unit, which is bags in this test.
	 */
	private static long stock(long sku, long wh) {
		for (JsonObject s : StubBackend.store().table("stock")) {
			if (s.get("sku_id").getAsLong() == sku && s.get("wh_id").getAsLong() == wh) {
				return s.get("stocks").getAsLong();
			}
		}
		return 0;
	}

	@Test
	public void stockInRaisesStockShownInTheQuery() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		Jobs.tile(home, "库存查询");
		GlKccxAty query = Jobs.next(home, GlKccxAty.class);
		ListView lv = query.findViewById(R.id.gl_splb_lv);
		assertTrue(Looping.until(() -> lv.getAdapter().getCount() == 6));
		long before = stock(104, 1);

		query.findViewById(R.id.xsdd_add).performClick();
		// Jobs.afternoon wraps the opening of the stock-in screen so that its time field is set in
		// the afternoon.
		GlXjrkAty stockIn = Jobs.afternoon(() -> Jobs.next(query, GlXjrkAty.class));
		String time = Jobs.text(stockIn, R.id.gl_rksj_tv); // sent as orderDay
		// Characters 11 and 12 are read as the hour, as in a "yyyy-MM-dd HH:mm" layout. An hour of
		// 14 or more shows a 24-hour clock, where a 12-hour clock would show "02".
		assertTrue(time + " is no 24-hour time", Integer.parseInt(time.substring(11, 13)) >= 14);
		stockIn.findViewById(R.id.gl_rklx_rl).performClick();
		ListView[] types = new ListView[1];
		// The type dialog is polled until its first list holds the three stock-in types.
		assertTrue(Looping.until(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			List<ListView> l = d == null ? null : Jobs.lists(d.getWindow().getDecorView());
			types[0] = l == null || l.isEmpty() ? null : l.get(0);
			return types[0] != null && types[0].getAdapter().getCount() == 3;
		}));
		// Row 0 is the type stored later as rkd_type 1.
		types[0].performItemClick(types[0].getAdapter().getView(0, null, types[0]), 0, 0); // Purchase
		assertEquals("Purchase", Jobs.text(stockIn, R.id.gl_rkdh_tv));

		stockIn.findViewById(R.id.gl_saoma).performClick();
		MipcaActivityCapture scanner = Jobs.next(stockIn, MipcaActivityCapture.class);
		// The scanner's content view has a child whose first element is the barcode field and
		// whose second is the confirm button.
		ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(0)).setText("6900000000104");
		form.getChildAt(1).performClick();
		// Jobs.result delivers the scanner's result back to the stock-in screen.
		Jobs.result(stockIn, scanner);
		ListView goods = stockIn.findViewById(R.id.gl_lv);
		assertTrue(Looping.until(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 1));
		View row = goods.getAdapter().getView(0, null, goods);
		assertEquals("Crisp Potato Chips", Jobs.text(row, R.id.gl_name));
		((EditText) row.findViewById(R.id.gl_rksl_et)).setText("5");
		((EditText) row.findViewById(R.id.gl_cbdj_et)).setText("80");

		stockIn.findViewById(R.id.add_zu).performClick();
		assertTrue(Looping.until(stockIn::isFinishing));
		assertEquals(before + 5 * 20, stock(104, 1)); // 5 cases of 20 bags into the main warehouse
		JsonObject rk = StubBackend.store().table("stock_ins").get(0);
		// Only one stock-in exists after the reset, so row 0 is the one just saved.
		assertEquals(1, rk.get("rkd_type").getAsInt());

		// the query reloads on the stock-in's event: 200 + 100 bags = 15 cases (300 bags) in all
		assertTrue(Looping.until(() -> {
			for (int i = 0; i < lv.getAdapter().getCount(); i++) {
				View r = lv.getAdapter().getView(i, null, lv);
				// The row whose spec ends with "Original" is the product that was stocked in.
				if (Jobs.text(r, R.id.item_gl_splb_guige).endsWith("Original")) {
					// The stock text is expected to end with a full-width colon followed by
					// cases/bags.
					return Jobs.text(r, R.id.item_gl_splb_kucun).endsWith("：15/300");
				}
			}
			return false;
		}));
	}
}
