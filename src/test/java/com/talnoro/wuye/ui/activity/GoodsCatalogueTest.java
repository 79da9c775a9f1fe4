/*
 * Tests the salesperson's goods catalogue end to end against the stub backend. The test seeds
 * extra goods, signs in and opens SplbAty from the home grid, then checks paging, keyword search
 * and a combined brand and category filter by reading the list adapter's count. The backend is
 * started and reset once for the class, so rows added here stay for the rest of the class run.
 * Each step waits with Looping.until because the list changes only after the backend replies.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.talnoro.wuye.ui.widget.ContactItemInterface;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class GoodsCatalogueTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	@Test
	public void catalogueIsPagedSearchedAndFilteredByBrandAndCategory() {
		// Six copies of goods 106, each with a new sku_id and name, make the first page hold 10
		// rows and the second page hold two more.
		JsonObject soap = StubBackend.store().find("goods", "sku_id", "106");
		for (int i = 0; i < 6; i++) {
			// The copy is deep so that changing sku_id and goods_name does not alter the stored
			// goods 106 row.
			JsonObject more = soap.deepCopy();
			more.addProperty("sku_id", 110 + i);
			more.addProperty("goods_name", "HomeCare Soap " + i);
			StubBackend.store().table("goods").add(more);
		}
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		GridView grid = home.findViewById(R.id.guanli_gv);
		// The tenth grid tile (index 9) is the one that opens SplbAty.
		grid.getChildAt(9).performClick();
		SplbAty goods = Jobs.next(home, SplbAty.class);
		ListView rows = goods.findViewById(R.id.gl_splb_lv);
		assertTrue(Looping.until(() -> rows.getAdapter().getCount() == 10));
		// Scrolls one list height at a time until the list cannot move further down, so the footer
		// can be pulled.
		assertTrue(Looping.until(() -> {
			rows.scrollListBy(rows.getHeight());
			return !rows.canScrollVertically(1);
		}));
		// A negative pull on gl_splb_ptrv loads the next page, which takes the count from 10 to
		// 12.
		Jobs.pull(goods.findViewById(R.id.gl_splb_ptrv), -400);
		assertTrue(Looping.until(() -> rows.getAdapter().getCount() == 12));

		EditText search = goods.findViewById(R.id.gl_splb_et);
		search.setText("chips");
		search.requestFocus();
		shadowOf(goods).setCurrentFocus(search); // Robolectric's activity keeps its own record of the focused view
		// Enter on the search field runs the search, and two stub goods match "chips".
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertTrue(Looping.until(() -> rows.getAdapter().getCount() == 2));
		// The keyword is cleared so that only the brand and category choices drive the filtered
		// list.
		search.setText("");

		goods.findViewById(R.id.xsdd_shaixuan).performClick();
		GlSxspkcAty filter = Jobs.next(goods, GlSxspkcAty.class);
		filter.findViewById(R.id.sxpp_rl).performClick();
		PinPaiShangPinKuActivity brands = Jobs.next(filter, PinPaiShangPinKuActivity.class);
		ListView brandRows = brands.findViewById(R.id.listview);
		assertTrue(Looping.until(() -> brandRows.getAdapter() != null));
		int clear = -1;
		// Scans every brand row and keeps the index of the last row whose display text is "Clear
		// Spring". If no row matches, the index stays -1.
		for (int i = 0; i < brandRows.getAdapter().getCount(); i++) {
			clear = "Clear Spring".equals(((ContactItemInterface) brandRows.getAdapter().getItem(i)).getDisplayInfo()) ? i : clear;
		}
		brandRows.performItemClick(null, clear, clear);
		filter.findViewById(R.id.sxfl_rl).performClick();
		FenLeiShangPinKuActivity categories = Jobs.next(filter, FenLeiShangPinKuActivity.class);
		ListView catRows = categories.findViewById(R.id.expendlist);
		assertTrue(Looping.until(() -> catRows.getAdapter().getCount() == 3));
		// Builds the first category row without a recycled view and clicks its txt label, which
		// picks "Drinks".
		catRows.getAdapter().getView(0, null, catRows).findViewById(R.id.txt).performClick();
		Looping.until(() -> "Drinks".equals(((android.widget.TextView) filter.findViewById(R.id.sxfl_tv)).getText().toString()));
		assertEquals("Clear Spring", ((android.widget.TextView) filter.findViewById(R.id.sxpp_tv)).getText().toString());
		// add_zu applies both choices, and one goods matches the brand and the category together.
		filter.findViewById(R.id.add_zu).performClick();
		assertTrue(Looping.until(() -> rows.getAdapter().getCount() == 1));
	}
}
