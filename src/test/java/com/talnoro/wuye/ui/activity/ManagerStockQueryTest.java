/*
 * Checks the stock query screen opened from the 库存查询 home tile. Its six rows narrow to one when a
 * barcode is typed into the scanner screen. The filter screen's two stock options re-run the
 * search using the "Cola" text in the search box. The test then opens the Sunny Cola 330ml row and
 * checks the barcode and the total stock on its detail screen.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mining.app.zxing.decoding.MipcaActivityCapture;
import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.StubBackend;

/** Home tile 库存查询: search, scan and filter the stock list, then a row's stock detail (GlKcmxAty). */
@RunWith(RobolectricTestRunner.class)
public class ManagerStockQueryTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	/**
	 * Builds a fresh row view for the given position and returns its product name.
	 */
	static String name(ListView lv, int row) {
		return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(R.id.item_gl_splb_name)).getText().toString();
	}

	@Test
	public void searchScanFilterAndDetail() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		Jobs.tile(home, "库存查询");
		GlKccxAty stock = Jobs.next(home, GlKccxAty.class);
		ListView lv = stock.findViewById(R.id.gl_splb_lv);
		assertTrue(Looping.until(() -> lv.getAdapter().getCount() == 6));

		stock.findViewById(R.id.gl_splb_saoma).performClick();
		MipcaActivityCapture scanner = Jobs.next(stock, MipcaActivityCapture.class);
		// The barcode field and its confirm button are the first and second elements inside the
		// scanner content's first child.
		EditText typed = (EditText) ((android.view.ViewGroup) ((android.view.ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		typed.setText("6900000000104");
		((android.view.ViewGroup) ((android.view.ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
		// startsWith is used because the name shown may carry more text after the product name.
		assertTrue(Looping.until(() -> lv.getAdapter().getCount() == 1 && name(lv, 0).startsWith("Crisp Potato Chips")));

		// the filter's answer searches for what the search box holds
		((EditText) stock.findViewById(R.id.gl_splb_et)).setText("Cola");
		stock.findViewById(R.id.xsdd_shaixuan).performClick();
		GlSxspkcAty filter = Jobs.next(stock, GlSxspkcAty.class);
		filter.findViewById(R.id.wuhuo_rl).performClick();
		filter.findViewById(R.id.add_zu).performClick();
		// With "Cola" in the search box, the first stock option chosen is expected to give no
		// rows.
		assertTrue(Looping.until(() -> lv.getAdapter().getCount() == 0));
		stock.findViewById(R.id.xsdd_shaixuan).performClick();
		GlSxspkcAty filter2 = Jobs.next(stock, GlSxspkcAty.class);
		filter2.findViewById(R.id.youhuo_rl).performClick();
		filter2.findViewById(R.id.add_zu).performClick();
		// The second option is expected to give two Cola rows.
		assertTrue(Looping.until(() -> lv.getAdapter().getCount() == 2));

		// Takes row 0 only if it is Sunny Cola with a spec ending in "330ml". Otherwise it takes
		// row 1.
		int row = name(lv, 0).equals("Sunny Cola") && ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_gl_splb_guige)).getText().toString().endsWith("330ml") ? 0 : 1;
		lv.getAdapter().getView(row, null, lv).performClick();
		GlKcmxAty detail = Jobs.next(stock, GlKcmxAty.class);
		TextView title = detail.findViewById(R.id.gl_name);
		assertTrue(Looping.until(() -> "Sunny Cola".equals(title.getText().toString())));
		assertTrue(Jobs.text(detail, R.id.gl_tm).endsWith("6900000000101"));
		// all warehouses: 480 + 48 + 24 cans, 24 to a case
		assertTrue(Jobs.text(detail, R.id.gl_dqkc), Jobs.text(detail, R.id.gl_dqkc).startsWith("23"));
	}
}
