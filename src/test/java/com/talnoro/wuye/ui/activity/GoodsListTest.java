/*
 * Tests GlSplbAty, the goods list, in the manager and shop editions. The manager part pages to a
 * second page, searches by keyword, searches by a barcode typed into MipcaActivityCapture, filters
 * by category and opens a row's GlSpxxAty detail. The shop part then clears the stored session and
 * checks that the retail list shows the shop's own stock and hides editing. All of this runs in
 * one test, and each step reuses the list left by the step before it, so the order of the steps
 * matters.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.talnoro.wuye.util.PullToRefreshView;
import com.mining.app.zxing.decoding.MipcaActivityCapture;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	/** Goods list: pages, search, scan, filter by category; a row opens the detail; retail mode hides editing. */
	@Test
	public void listSearchesScansFiltersPagesAndOpensTheDetail() {
		// Twelve goods of the company, so the list has a second page.
		for (int i = 1; i <= 6; i++) {
			// Each copy gets its own sku_id, name and barcode so that search and scan results stay
			// distinct from the seeded goods.
			JsonObject g = StubBackend.store().find("goods", "sku_id", 106).deepCopy();
			g.addProperty("sku_id", 300 + i);
			g.addProperty("goods_name", "Soap " + i);
			g.addProperty("barcode", "69000000003" + i);
			StubBackend.store().table("goods").add(g);
		}
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		// The goods tab has to be selected before its gl_splb_rl entry is clicked.
		home.findViewById(R.id.gl_rb_sp).performClick();
		home.findViewById(R.id.gl_splb_rl).performClick();
		GlSplbAty list = Jobs.next(home, GlSplbAty.class);
		ListView lv = (ListView) list.findViewById(R.id.gl_splb_lv);
		Looping.until(() -> lv.getAdapter().getCount() == 10);
		// Calls the footer refresh directly instead of pulling. The one-second idle lets the work
		// posted to the main looper run before the count is polled.
		list.onFooterRefresh((PullToRefreshView) list.findViewById(R.id.gl_splb_ptrv));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Looping.until(() -> lv.getAdapter().getCount() == 12);
		// The count is asserted here because the Looping.until result above is not checked.
		assertEquals(12, lv.getAdapter().getCount());

		EditText search = (EditText) list.findViewById(R.id.gl_splb_et);
		search.setText("chips");
		shadowOf(list).setCurrentFocus(search);
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// Two stub goods match "chips", and "Crisp Potato Chips" comes first.
		Looping.until(() -> lv.getAdapter().getCount() == 2);
		assertEquals("Crisp Potato Chips", name(lv, 0));

		list.findViewById(R.id.gl_splb_saoma).performClick();
		MipcaActivityCapture scanner = Jobs.next(list, MipcaActivityCapture.class);
		// The scanner's first EditText takes the code and its first Button submits it. The list
		// then holds only the goods with that barcode.
		Jobs.first(scanner.getWindow().getDecorView(), EditText.class).setText("6900000000103");
		Jobs.first(scanner.getWindow().getDecorView(), android.widget.Button.class).performClick();
		Looping.until(() -> lv.getAdapter().getCount() == 1);
		assertEquals("Clear Spring Water", name(lv, 0));

		// Filter: category "Drinks" picked in the category screen.
		search.setText("");
		// The keyword was cleared just before this, so the filter alone decides the list.
		list.findViewById(R.id.xsdd_shaixuan).performClick();
		GlSxspkcAty filter = Jobs.next(list, GlSxspkcAty.class);
		filter.findViewById(R.id.sxfl_rl).performClick();
		FenLeiShangPinKuActivity cats = Jobs.next(filter, FenLeiShangPinKuActivity.class);
		ListView catList = (ListView) cats.findViewById(R.id.expendlist);
		Looping.until(() -> catList.getAdapter().getCount() == 3);
		// Clicking the first category row's txt label picks "Drinks".
		catList.getAdapter().getView(0, null, catList).findViewById(R.id.txt).performClick();
		// Idling lets the filter screen update sxfl_tv before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Drinks", Jobs.text(filter, R.id.sxfl_tv));
		filter.findViewById(R.id.add_zu).performClick();
		// Three stub goods fall under "Drinks".
		Looping.until(() -> lv.getAdapter().getCount() == 3);
		assertEquals(3, lv.getAdapter().getCount());

		// A row opens the detail: names, stock in both units, spec, price list.
		lv.getAdapter().getView(0, null, lv).performClick();
		// The detail opens for row 0, "Clear Spring Water".
		GlSpxxAty detail = Jobs.next(list, GlSpxxAty.class);
		TextView stock = (TextView) detail.findViewById(R.id.id_spxx_zdw_tv);
		// The detail fills in only after its request returns, so the stock field is polled until
		// it has text.
		Looping.until(() -> stock.getText().length() > 0);
		assertEquals("Clear Spring Water", Jobs.text(detail, R.id.id_spxx_spmc_tv));
		assertEquals("Clear Spring", Jobs.text(detail, R.id.id_spxx_pp_tv));
		assertEquals("Water", Jobs.text(detail, R.id.id_spxx_fl_tv));
		assertEquals("43box", Jobs.text(detail, R.id.id_spxx_zdw_tv));
		assertEquals("1032bottle", Jobs.text(detail, R.id.id_spxx_fdw_tv));
		assertEquals("6900000000103", Jobs.text(detail, R.id.id_spxx_tm_tv));
		assertEquals(" 否 ", Jobs.text(detail, R.id.tc_s));
		// For the manager add_zu stays visible, while in retail mode it is GONE.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.add_zu).getVisibility());

		// Retail mode (shop edition, on a phone with no session yet): the shop's own stock, no editing.
		home.getSharedPreferences("USERDATE", 0).edit().clear().commit();
		// The USERDATE preferences were cleared above, so this shop sign-in starts with no stored
		// session.
		HomeGroupFragmentActivity shop = Jobs.signIn(Jobs.SHOP, Jobs.SHOP_PWD);
		// The shop home reaches the list through splb_rl, not the manager's gl_splb_rl.
		shop.findViewById(R.id.splb_rl).performClick();
		GlSplbAty retail = Jobs.next(shop, GlSplbAty.class);
		ListView rlv = (ListView) retail.findViewById(R.id.gl_splb_lv);
		Looping.until(() -> rlv.getAdapter().getCount() == 10);
		EditText rsearch = (EditText) retail.findViewById(R.id.gl_splb_et);
		rsearch.setText("water");
		shadowOf(retail).setCurrentFocus(rsearch);
		rsearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Looping.until(() -> rlv.getAdapter().getCount() == 1);
		rlv.getAdapter().getView(0, null, rlv).performClick();
		GlSpxxAty rdetail = Jobs.next(retail, GlSpxxAty.class);
		Looping.until(() -> Jobs.text(rdetail, R.id.id_spxx_fdw_tv).length() > 0);
		// The retail detail shows the shop's own stock, 72bottle, not the company figure of
		// 1032bottle seen above.
		assertEquals("72bottle", Jobs.text(rdetail, R.id.id_spxx_fdw_tv));
		assertEquals(View.GONE, rdetail.findViewById(R.id.add_zu).getVisibility());
	}

	/**
	 * Builds a new row view through getView with no recycled view, so a row can be read even when
	 * it has not been laid out on screen.
	 */
	private static String name(ListView lv, int row) {
		ListAdapter a = lv.getAdapter();
		return ((TextView) a.getView(row, null, lv).findViewById(R.id.item_gl_splb_name)).getText().toString();
	}
}
