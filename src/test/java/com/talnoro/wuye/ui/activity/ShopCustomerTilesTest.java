/*
 * The shop account adds a customer through the 新建客户 tile: it enters a name, picks a type from a
 * dialog and submits. The test checks the stored record, then finds the new customer at the top of
 * the list opened from the 客户列表 tile.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.StubBackend;

/** The retail shop's home tiles 客户列表 and 新建客户 reach the same customer screens as the manager. */
@RunWith(RobolectricTestRunner.class)
public class ShopCustomerTilesTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	@Test
	public void shopListsAndAddsCustomers() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SHOP, Jobs.SHOP_PWD);
		Jobs.tile(home, "新建客户");
		GlXzkhAty form = Jobs.next(home, GlXzkhAty.class);
		Looping.until(() -> true); // the position fix is handled
		((EditText) form.findViewById(R.id.gl_name)).setText("Dockside Kiosk");
		form.findViewById(R.id.gl_fenlei_rl).performClick();
		ListView[] types = new ListView[1];
		// The type list appears in a dialog, so this waits until the latest dialog exists and
		// contains a list with three entries. The array carries that list out of the lambda.
		assertTrue(Looping.until(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			types[0] = d == null || Jobs.lists(d.getWindow().getDecorView()).isEmpty() ? null : Jobs.lists(d.getWindow().getDecorView()).get(0);
			return types[0] != null && types[0].getAdapter().getCount() == 3;
		}));
		types[0].performItemClick(types[0].getAdapter().getView(1, null, types[0]), 1, 1); // Convenience store
		form.findViewById(R.id.add_zu).performClick();
		assertTrue(Looping.until(form::isFinishing));
		JsonObject c = StubBackend.store().find("customers", "cust_name", "Dockside Kiosk");
		// The stored record carries emp_no 9 and cust_type 2; the type follows from picking row 1
		// of the three.
		assertEquals(9, c.get("emp_no").getAsInt());
		assertEquals(2, c.get("cust_type").getAsInt());

		Jobs.tile(home, "客户列表");
		GlKhlbAty list = Jobs.next(home, GlKhlbAty.class);
		ListView lv = list.findViewById(R.id.gl_khlb_lv);
		// With the new customer the list holds five rows, and the new one comes first.
		assertTrue(Looping.until(() -> lv.getAdapter().getCount() == 5));
		assertEquals("Dockside Kiosk", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_gl_kulb_name)).getText().toString());
	}
}
