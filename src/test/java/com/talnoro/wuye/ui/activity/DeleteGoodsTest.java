/*
 * Deletes goods from their detail screen as the manager and checks that the goods list reloads
 * without them. The test opens the list, waits for six goods and opens the first, HomeCare Dish
 * Soap. It confirms the delete dialog, then checks the list, the finished detail screen and the
 * backend's goods table.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class DeleteGoodsTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	/** Deleting from the detail removes the goods and the list reloads without them. */
	@Test
	public void deletedGoodsLeaveTheStoreAndTheList() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		home.findViewById(R.id.gl_rb_sp).performClick();
		home.findViewById(R.id.gl_splb_rl).performClick();
		GlSplbAty list = Jobs.next(home, GlSplbAty.class);
		ListView lv = (ListView) list.findViewById(R.id.gl_splb_lv);
		Looping.until(() -> lv.getAdapter().getCount() == 6);
		// The list is expected to start with six goods, with HomeCare Dish Soap at row 0.
		assertEquals("HomeCare Dish Soap", name(lv, 0));

		lv.getAdapter().getView(0, null, lv).performClick();
		GlSpxxAty detail = Jobs.next(list, GlSpxxAty.class);
		Looping.until(() -> ((TextView) detail.findViewById(R.id.id_spxx_spmc_tv)).getText().length() > 0);
		detail.findViewById(R.id.del_btn).performClick();
		// The delete waits for confirmation in an alert dialog, and the positive button is what
		// sends it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Looping.until(() -> lv.getAdapter().getCount() == 5);

		assertTrue(detail.isFinishing());
		assertEquals(5, lv.getAdapter().getCount());
		// Once the first row is gone, Crisp Potato Chips moves up to row 0, and sku 106 no longer
		// exists in the store.
		assertEquals("Crisp Potato Chips", name(lv, 0));
		assertNull(StubBackend.store().find("goods", "sku_id", 106));
	}

	/**
	 * Builds the row view fresh from the adapter, so it reads the adapter's current data rather
	 * than a row already on screen.
	 */
	private static String name(ListView lv, int row) {
		return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(R.id.item_gl_splb_name)).getText().toString();
	}
}
