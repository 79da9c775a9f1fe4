/*
 * Checks the shop account's home screen. Deals written straight into the stub store drive the
 * month count and total. In edit mode the returns tile is deleted, and the retail more-functions
 * screen then adds it back to the grid. The backend is started and reset once for the class.
 */
package com.talnoro.wuye.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.talnoro.wuye.ui.activity.HomeGroupFragmentActivity;
import com.talnoro.wuye.ui.activity.LsGdgnAty;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class RetailHomeTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	/**
	 * deal_id is 900 plus the warehouse id, so each call needs a distinct whId. final_fee is in
	 * cents, and dd1 takes the current time, which the month totals below rely on.
	 */
	private static void sale(long whId, long cents) {
		JsonObject d = new JsonObject();
		d.addProperty("deal_id", 900 + whId);
		d.addProperty("seller_id", 1001);
		d.addProperty("buyer_id", 501);
		d.addProperty("wh_id", whId);
		d.addProperty("states", 99);
		d.addProperty("final_fee", cents);
		d.addProperty("dd1", System.currentTimeMillis());
		StubBackend.store().table("deals").add(d);
	}

	/** Home shows the shop's month totals; a tile deleted in edit mode comes back through "more functions". */
	@Test
	public void homeTotalsTilesAndMoreFunctions() {
		sale(2, 12000);
		sale(3, 5000);
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SHOP, Jobs.SHOP_PWD);
		TextView count = home.findViewById(R.id.item_dds);
		// Two deals exist, yet the count is 1 and the total 120.00, which is the 12000-cent sale
		// in warehouse 2. The 5000-cent sale differs only in warehouse and fee, so the shop's
		// figures cover warehouse 2 alone.
		assertTrue(Looping.until(() -> "1".equals(count.getText().toString())));
		assertEquals("120.00", Jobs.text(home, R.id.item_xsze));

		GridView grid = home.findViewById(R.id.guanli_gv);
		assertEquals(8, grid.getAdapter().getCount());
		// populateItems creates the grid's children from the adapter so child 1 can be clicked. It
		// is repeated after the long press so the children reflect the edit-mode cells with their
		// delete icons.
		shadowOf(grid).populateItems();
		View returns = grid.getChildAt(1);
		assertEquals(home.getString(R.string.退货单), Jobs.text(returns, R.id.gv_zhuye_tv));
		returns.performLongClick();
		shadowOf(grid).populateItems();
		grid.getChildAt(1).findViewById(R.id.del_iv).performClick();
		assertEquals(7, grid.getAdapter().getCount());
		home.findViewById(R.id.guanli_baocun).performClick();

		// After the deletion 7 tiles remain, and position 6, the last, opens the more-functions
		// screen.
		grid.getAdapter().getView(6, null, grid).performClick();
		LsGdgnAty more = Jobs.next(home, LsGdgnAty.class);
		TextView add = more.findViewById(R.id.thd_add);
		assertEquals(more.getString(R.string.添加), add.getText().toString());
		add.performClick();
		assertEquals(more.getString(R.string.已添加), add.getText().toString());
		more.findViewById(R.id.back_ll).performClick();
		// Back on home, the re-added tile sits at 6, ahead of the more-functions tile, which moves
		// to 7.
		Looping.until(() -> grid.getAdapter().getCount() == 8);
		assertEquals(8, grid.getAdapter().getCount());
		assertEquals("退货单", grid.getAdapter().getItem(6));
		assertEquals("更多功能", grid.getAdapter().getItem(7));
	}
}
