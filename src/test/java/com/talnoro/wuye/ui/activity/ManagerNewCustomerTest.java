/*
 * Tests the new-customer form GlXzkhAty in three cases: creating a customer, editing an existing
 * one opened from its detail screen, and refusing a save when no type is chosen. The create test
 * feeds a simulated GPS fix, fills the text fields and picks a place from a three-column dialog.
 * It picks a group on a separate screen and an area and a type from list dialogs. It then checks
 * the stored record field by field and the customer list. pickInDialog and textsOf find a dialog
 * row by its visible text. The store is reset only once for the class, so a customer added by one
 * test can still be present in the others.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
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
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.backend.StubBackend;

/** New customer from the customers tab (address picker, group, area, type), its edit, and the form's refusal. */
@RunWith(RobolectricTestRunner.class)
public class ManagerNewCustomerTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	/**
	 * Waits for the new-customer row to be inflated in the customers tab, then returns the form
	 * activity that clicking it starts.
	 */
	private static GlXzkhAty openForm(HomeGroupFragmentActivity home) {
		home.findViewById(R.id.gl_rb_kh).performClick();
		Looping.until(() -> home.findViewById(R.id.xjkh_rl) != null);
		home.findViewById(R.id.xjkh_rl).performClick();
		return Jobs.next(home, GlXzkhAty.class);
	}

	/** Picks the row with the given text from the list dialog the form opened. */
	private static void pickInDialog(String text) {
		// One-element arrays let the polling lambda hand the found list and index back out. at[0]
		// keeps the matching index because the lambda returns before the loop increments it. The
		// assertion message is the text that was searched for.
		ListView[] lv = new ListView[1];
		int[] at = new int[1];
		assertTrue(text, Looping.until(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			List<ListView> l = d == null ? null : Jobs.lists(d.getWindow().getDecorView());
			lv[0] = l == null || l.isEmpty() ? null : l.get(0);
			for (at[0] = 0; lv[0] != null && lv[0].getAdapter() != null && at[0] < lv[0].getAdapter().getCount(); at[0]++) {
				if (textsOf(lv[0].getAdapter().getView(at[0], null, lv[0])).contains(text)) {
					return true;
				}
			}
			return false;
		}));
		lv[0].performItemClick(lv[0].getAdapter().getView(at[0], null, lv[0]), at[0], at[0]);
	}

	/**
	 * Flattens a view tree into the text of each TextView in depth-first order, each followed by
	 * "|". A row holding "South route" and a remark gives "South route|remark|", which contains()
	 * matches as a substring.
	 */
	private static String textsOf(android.view.View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString() + "|";
		}
		StringBuilder b = new StringBuilder();
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				b.append(textsOf(((android.view.ViewGroup) v).getChildAt(i)));
			}
		}
		return b.toString();
	}

	@Test
	public void newCustomerIsStoredAndListedWithGroupAndArea() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		// The fix is pushed through the LocationManager shadow before the form opens.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(22.5401);
		here.setLongitude(114.0551);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		ShadowGeocoder.setIsPresent(false); // the fix comes without a street address
		GlXzkhAty form = openForm(home);
		Looping.until(() -> true); // the position fix is handled
		((EditText) form.findViewById(R.id.gl_name)).setText("Pearl Mart");
		((EditText) form.findViewById(R.id.gl_lxr)).setText("Lam Po");
		((EditText) form.findViewById(R.id.gl_phone)).setText("23450009");
		((EditText) form.findViewById(R.id.gl_address)).setText("7 Pearl Road");

		form.findViewById(R.id.gl_dw_rl).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		List<ListView> cols = Jobs.lists(picker.getWindow().getDecorView());
		// The columns are clicked in order: column 0 at index 0, then columns 1 and 2 at index 1.
		// The comments name the expected entries.
		cols.get(0).performItemClick(null, 0, 0); // 广东省
		cols.get(1).performItemClick(null, 1, 1); // 深圳市
		cols.get(2).performItemClick(null, 1, 1); // 福田区
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TextView place = form.findViewById(R.id.dw_tv);
		// The label joins the three picked names with no separator.
		assertTrue(Looping.until(() -> "广东省深圳市福田区".equals(place.getText().toString())));

		form.findViewById(R.id.gl_fenzu_rl).performClick();
		GlXzkhflAty groups = Jobs.next(form, GlXzkhflAty.class);
		ListView glv = groups.findViewById(R.id.xzkhfl_lv);
		assertTrue(Looping.until(() -> glv.getAdapter() != null && glv.getAdapter().getCount() == 2));
		// Row 1 of the two groups. sx_btn confirms the choice and returns it to the form.
		glv.getAdapter().getView(1, null, glv).performClick(); // Silver
		groups.findViewById(R.id.sx_btn).performClick();
		assertEquals("Silver", Jobs.text(form, R.id.gl_fenzu_tv));

		form.findViewById(R.id.gl_quyu_rl).performClick();
		pickInDialog("South route");
		form.findViewById(R.id.gl_fenlei_rl).performClick();
		pickInDialog("Restaurant");

		form.findViewById(R.id.add_zu).performClick();
		assertTrue(Looping.until(form::isFinishing));
		JsonObject c = StubBackend.store().find("customers", "cust_name", "Pearl Mart");
		// The stored place joins the same names with "&", while the label joins them with nothing.
		assertEquals("广东省&深圳市&福田区", c.get("ship_city").getAsString());
		// The stored ids follow the picks: the second group gives 2, South route gives 2 and
		// Restaurant gives 3.
		assertEquals(2, c.get("vip_star").getAsInt());
		assertEquals(2, c.get("area_grp_id").getAsInt());
		assertEquals(3, c.get("cust_type").getAsInt());
		// 22.5401 degrees × 10000 gives 225401, and the check allows a difference of 1.
		assertEquals(225401, c.get("lat").getAsDouble(), 1); // 1/10000 degree, as the form sends it

		home.findViewById(R.id.khlb_rl).performClick();
		GlKhlbAty list = Jobs.next(home, GlKhlbAty.class);
		ListView lv = list.findViewById(R.id.gl_khlb_lv);
		// The new customer is expected first of five rows. Its address line is the place label
		// followed directly by the street.
		assertTrue(Looping.until(() -> lv.getAdapter().getCount() == 5));
		android.view.View top = lv.getAdapter().getView(0, null, lv);
		assertEquals("Pearl Mart", Jobs.text(top, R.id.item_gl_kulb_name));
		assertEquals("广东省深圳市福田区7 Pearl Road", Jobs.text(top, R.id.item_gl_kulb_address));
	}

	@Test
	public void editedCustomerIsStoredAndShown() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		home.findViewById(R.id.gl_rb_kh).performClick();
		Looping.until(() -> home.findViewById(R.id.khlb_rl) != null);
		home.findViewById(R.id.khlb_rl).performClick();
		GlKhlbAty list = Jobs.next(home, GlKhlbAty.class);
		ListView lv = list.findViewById(R.id.gl_khlb_lv);
		// The count is checked with at least 4, and the loop runs over the actual count, because
		// the create test may already have added a fifth customer.
		assertTrue(Looping.until(() -> lv.getAdapter().getCount() >= 4));
		int row = -1;
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			TextView name = lv.getAdapter().getView(i, null, lv).findViewById(R.id.item_gl_kulb_name);
			row = "Green Mart".equals(name.getText().toString()) ? i : row;
		}
		lv.getAdapter().getView(row, null, lv).performClick();
		GlKhxxAty detail = Jobs.next(list, GlKhxxAty.class);
		TextView name = detail.findViewById(R.id.gl_name);
		assertTrue(Looping.until(() -> "Green Mart".equals(name.getText().toString())));

		// From the detail screen, add_zu opens the same form filled with the customer's data, so
		// the group label already shows Gold.
		detail.findViewById(R.id.add_zu).performClick();
		GlXzkhAty form = Jobs.next(detail, GlXzkhAty.class);
		assertEquals("Gold", Jobs.text(form, R.id.gl_fenzu_tv));
		((EditText) form.findViewById(R.id.gl_lxr)).setText("Ho Ka Yan");
		form.findViewById(R.id.add_zu).performClick();
		assertTrue(Looping.until(form::isFinishing));
		// The contact field is stored as ship_name. The vip_star value of 1 shows that the group
		// was kept unchanged.
		assertEquals("Ho Ka Yan", StubBackend.store().find("customers", "cust_name", "Green Mart").get("ship_name").getAsString());
		assertEquals(1, StubBackend.store().find("customers", "cust_name", "Green Mart").get("vip_star").getAsInt());
		TextView contact = detail.findViewById(R.id.gl_lxr);
		// The detail screen, still open, is expected to reload and show the new contact.
		assertTrue(Looping.until(() -> "Ho Ka Yan".equals(contact.getText().toString())));
	}

	@Test
	public void customerWithoutTypeIsRefused() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		GlXzkhAty form = openForm(home);
		((EditText) form.findViewById(R.id.gl_name)).setText("No Type Shop");
		// The place dialog is confirmed with its default selection, and the wait lasts until the
		// label is filled. The customer type is never picked.
		form.findViewById(R.id.gl_dw_rl).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Looping.until(() -> ((TextView) form.findViewById(R.id.dw_tv)).length() > 0);

		form.findViewById(R.id.add_zu).performClick();
		// The toast is read right after the click, and the store is then checked to have no such
		// customer.
		assertEquals(form.getString(R.string.请选择客户分类), ShadowToast.getTextOfLatestToast());
		assertNull(StubBackend.store().find("customers", "cust_name", "No Type Shop"));
	}
}
