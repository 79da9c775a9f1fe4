/*
 * Checks the shop's stock query against the stub backend. The test opens the goods list, finds the
 * row for one packaged goods item, reads that item's stock in the shop, then opens the list of
 * other shops' stock for it and checks which shops it names.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class RetailStockTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	/** Goods tab → stock query (shop mode) → one goods' shop stock → the other shops' stock of it. */
	@Test
	public void shopStockAndOtherShops() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SHOP, Jobs.SHOP_PWD);
		home.findViewById(R.id.kccx_rl).performClick();
		GlKccxAty query = Jobs.next(home, GlKccxAty.class);
		ListView goods = query.findViewById(R.id.gl_splb_lv);
		// The list fills in after the backend replies, so this waits for more than one row.
		assertTrue(Looping.until(() -> goods.getAdapter().getCount() > 1));
		int row = 0;
		// The wanted row must be in the list, since nothing stops the search before the end.
		while (!Jobs.texts(goods.getAdapter().getView(row, null, goods)).contains("330ml x24")) {
			row++;
		}
		goods.getAdapter().getView(row, null, goods).performClick();

		LsKcmxAty detail = Jobs.next(query, LsKcmxAty.class);
		TextView now = detail.findViewById(R.id.gl_dqkc);
		assertTrue(Looping.until(() -> now.getText().length() > 0));
		assertTrue(now.getText().toString(), now.getText().toString().startsWith("2") && now.getText().toString().contains("48"));
		detail.findViewById(R.id.ls_ckqtkc_rl).performClick();
		LsCkqtkcAty others = Jobs.next(detail, LsCkqtkcAty.class);
		ListView shops = others.findViewById(R.id.listview);
		assertTrue(Looping.until(() -> shops.getAdapter() != null && shops.getAdapter().getCount() > 0));
		String rows = "";
		for (int i = 0; i < shops.getAdapter().getCount(); i++) {
			rows += Jobs.texts(shops.getAdapter().getView(i, null, shops)) + "|";
		}
		// The other shops list should hold Kowloon Shop but leave out Harbour Shop, the shop this
		// account works in.
		assertTrue(rows, rows.contains("Kowloon Shop") && !rows.contains("Harbour Shop"));
	}
}
