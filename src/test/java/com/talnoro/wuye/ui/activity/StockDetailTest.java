/*
 * Follows a manager from the home screen's tile grid to the stock query, opens one goods row, and
 * checks that the stock detail totals that goods over all warehouses. The query tile is found by
 * its label, not by its position.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;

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
public class StockDetailTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	/** A stock query row opens the manager's stock detail: the stock of all warehouses. */
	@Test
	public void stockRowShowsTheStockOfAllWarehouses() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		home.findViewById(R.id.gl_rb_zy).performClick();
		GlKccxAty query = null;
		android.widget.GridView grid = (android.widget.GridView) home.findViewById(R.id.guanli_gv);
		// Waits until the grid holds more than one tile.
		Looping.until(() -> grid.getAdapter().getCount() > 1);
		// Tiles are built through getView instead of being read from the screen, and a tile is
		// clicked when its gv_zhuye_tv text matches the 库存查询 string resource.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			android.view.View tile = grid.getAdapter().getView(i, null, grid);
			if (home.getString(R.string.库存查询).equals(Jobs.text(tile, R.id.gv_zhuye_tv))) {
				tile.performClick();
				query = Jobs.next(home, GlKccxAty.class);
			}
		}
		ListView lv = (ListView) query.findViewById(R.id.gl_splb_lv);
		// Six goods rows load, and row 3 opens the detail of Clear Spring Water.
		Looping.until(() -> lv.getAdapter().getCount() == 6);
		lv.getAdapter().getView(3, null, lv).performClick();
		GlKcmxAty detail = Jobs.next(query, GlKcmxAty.class);
		TextView stock = (TextView) detail.findViewById(R.id.gl_dqkc);
		Looping.until(() -> stock.getText().length() > 0);
		assertEquals("Clear Spring Water", Jobs.text(detail, R.id.gl_name));
		// Boxes and loose bottles appear in one string, with the spacing exactly as the screen
		// formats it.
		assertEquals("43box  /  1032bottle", stock.getText().toString());
	}
}
