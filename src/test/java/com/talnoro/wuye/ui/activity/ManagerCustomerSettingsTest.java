/*
 * Covers the three settings screens under the customers tab: groups, areas and customer types.
 * Each test adds a row through a text dialog, edits a row through its swipe-menu button found by
 * its title, and deletes another row after a confirmation. It then checks both the list and the
 * stub store. The helpers work together: answer fills and confirms the latest AlertDialog, menu
 * clicks a button found by find in a row's view tree, and rows polls the list for an exact set of
 * names in order. The store is reset only once for the class, so any change a test makes stays
 * visible to the tests that run after it.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

/** Customers tab → group (VIP level) settings, area settings and customer type settings: add, rename, delete. */
@RunWith(RobolectricTestRunner.class)
public class ManagerCustomerSettingsTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	/**
	 * Signs in again and opens the customers tab. It waits until the group-settings row is
	 * inflated, using it as the marker that the tab is ready.
	 */
	private static HomeGroupFragmentActivity customersTab() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		home.findViewById(R.id.gl_rb_kh).performClick();
		Looping.until(() -> home.findViewById(R.id.khfzsz_rl) != null);
		return home;
	}

	/** Types into the open dialog's fields (by id) and confirms it. */
	private static void answer(int[] ids, String... texts) {
		// ids and texts pair by index, so texts must have at least ids.length entries. The latest
		// dialog must be the one the preceding click opened.
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		for (int i = 0; i < ids.length; i++) {
			EditText et = d.findViewById(ids[i]);
			et.setText(texts[i]);
		}
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Taps the swipe-menu button with this title on the given row. */
	private static void menu(ListView lv, int row, String title) {
		// getView builds a fresh row view, and the TextView whose text equals the title is
		// clicked. If no view matches, find returns null and this call throws.
		find(lv.getAdapter().getView(row, null, lv), title).performClick();
	}

	/**
	 * Depth-first search that returns the first TextView, including subclasses such as Button,
	 * whose text equals the given text exactly. It only descends into ViewGroups and returns null
	 * when nothing matches.
	 */
	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/**
	 * Returns true only when the row count equals the number of names and row i contains names[i]
	 * somewhere in its view tree, so order matters. A null adapter gives false, which lets this be
	 * polled before the list loads. For example, rows(lv, "Gold", "Copper") stays false while
	 * three rows remain.
	 */
	private static boolean rows(ListView lv, String... names) {
		if (lv.getAdapter() == null || lv.getAdapter().getCount() != names.length) {
			return false;
		}
		for (int i = 0; i < names.length; i++) {
			if (find(lv.getAdapter().getView(i, null, lv), names[i]) == null) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void groupsAddRenameDelete() {
		HomeGroupFragmentActivity home = customersTab();
		home.findViewById(R.id.khfzsz_rl).performClick();
		GlKhfzszAty groups = Jobs.next(home, GlKhfzszAty.class);
		ListView lv = groups.findViewById(R.id.listview);
		assertTrue(Looping.until(() -> rows(lv, "Gold", "Silver")));

		groups.findViewById(R.id.add).performClick();
		answer(new int[] {R.id.et_dialog}, "Bronze");
		assertTrue(Looping.until(() -> rows(lv, "Gold", "Silver", "Bronze")));
		// Row 2 is the group just added.
		menu(lv, 2, "修改");
		answer(new int[] {R.id.et_dialog}, "Copper");
		assertTrue(Looping.until(() -> rows(lv, "Gold", "Silver", "Copper")));
		// Row 1 is the second seeded group, which the checks below expect to be gone from both the
		// list and the store.
		menu(lv, 1, "删除");
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Looping.until(() -> rows(lv, "Gold", "Copper")));
		assertNull(StubBackend.store().find("vip_levels", "vip_name", "Silver"));
		// After the group is deleted, this customer's vip_star is expected to read 0.
		assertEquals(0, StubBackend.store().find("customers", "cust_name", "Lucky Convenience").get("vip_star").getAsInt());
	}

	@Test
	public void areasAddEditDelete() {
		HomeGroupFragmentActivity home = customersTab();
		home.findViewById(R.id.khqysz_rl).performClick();
		QyfzszAty areas = Jobs.next(home, QyfzszAty.class);
		ListView lv = areas.findViewById(R.id.lv);
		assertTrue(Looping.until(() -> rows(lv, "North route", "South route")));

		areas.findViewById(R.id.xsdd_add).performClick();
		answer(new int[] {R.id.et_dialog1, R.id.et_dialog2}, "East route", "Luohu");
		assertTrue(Looping.until(() -> rows(lv, "North route", "South route", "East route")));
		// The dialog's second field is stored as the area's grp_remark.
		assertEquals("Luohu", StubBackend.store().find("area_groups", "grp_name", "East route").get("grp_remark").getAsString());
		menu(lv, 2, "修改");
		answer(new int[] {R.id.et_dialog1, R.id.et_dialog2}, "East route", "Luohu and Yantian");
		// The name is unchanged, so only the new remark found in row 2 shows that the edit was
		// applied.
		assertTrue(Looping.until(() -> rows(lv, "North route", "South route", "East route")
				&& find(lv.getAdapter().getView(2, null, lv), "Luohu and Yantian") != null));
		menu(lv, 1, "删除");
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Looping.until(() -> rows(lv, "North route", "East route")));
		// After its area is deleted, this customer's area_grp_id is expected to read 0.
		assertEquals(0, StubBackend.store().find("customers", "cust_name", "Harbour Restaurant").get("area_grp_id").getAsInt());
	}

	@Test
	public void typesAddRenameDelete() {
		HomeGroupFragmentActivity home = customersTab();
		home.findViewById(R.id.khlxsz_rl).performClick();
		KhlxszAty types = Jobs.next(home, KhlxszAty.class);
		ListView lv = types.findViewById(R.id.lv);
		assertTrue(Looping.until(() -> rows(lv, "Supermarket", "Convenience store", "Restaurant")));

		types.findViewById(R.id.xsdd_add).performClick();
		answer(new int[] {R.id.et_dialog}, "Bakery");
		assertTrue(Looping.until(() -> rows(lv, "Supermarket", "Convenience store", "Restaurant", "Bakery")));
		menu(lv, 3, "修改");
		answer(new int[] {R.id.et_dialog}, "Cake shop");
		assertTrue(Looping.until(() -> rows(lv, "Supermarket", "Convenience store", "Restaurant", "Cake shop")));
		menu(lv, 2, "删除");
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Looping.until(() -> rows(lv, "Supermarket", "Convenience store", "Cake shop")));
		// Deleting row 2 must remove only that type, so the renamed type is expected to remain in
		// cust_types.
		assertNotNull(StubBackend.store().find("cust_types", "descrip", "Cake shop"));
	}
}
