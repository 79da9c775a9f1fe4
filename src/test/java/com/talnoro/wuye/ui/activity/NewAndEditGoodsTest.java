/*
 * Drives the manager's goods flow end to end. From the goods list it opens a new-goods form and
 * fills brand, category, both units and a spec through their picker screens. It attaches an album
 * photo, saves, and checks the list and the backend's stored record. It then reopens the item from
 * its detail screen, edits name and price, and checks both the detail and the store. The pickRow
 * helper does the row taps for the unit and spec pickers, and decimal prices are stored in
 * hundredths.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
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

import java.io.File;
import java.io.FileOutputStream;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class NewAndEditGoodsTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	/** New goods from the list with every picker, then edited from its detail: the list and the store follow. */
	@Test
	public void newGoodsAppearInTheListAndAnEditChangesTheStoredItem() throws Exception {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		home.findViewById(R.id.gl_rb_sp).performClick();
		home.findViewById(R.id.gl_splb_rl).performClick();
		GlSplbAty list = Jobs.next(home, GlSplbAty.class);
		ListView lv = (ListView) list.findViewById(R.id.gl_splb_lv);
		// The fixture list holds six goods; the save further down is confirmed by the count
		// reaching seven.
		Looping.until(() -> lv.getAdapter().getCount() == 6);

		list.findViewById(R.id.xsdd_add).performClick();
		GlXjspAty form = Jobs.next(list, GlXjspAty.class);
		Jobs.type(form, R.id.xjsp_spmc_et, "Lemon Tea");

		form.findViewById(R.id.xjsp_pp_tv).performClick();
		PinPaiShangPinKuActivity brands = Jobs.next(form, PinPaiShangPinKuActivity.class);
		ListView bl = (ListView) brands.findViewById(R.id.listview);
		Looping.until(() -> bl.getAdapter() != null && bl.getAdapter().getCount() == 4);
		bl.performItemClick(null, 0, 0);

		form.findViewById(R.id.xjsp_fl_tv).performClick();
		FenLeiShangPinKuActivity cats = Jobs.next(form, FenLeiShangPinKuActivity.class);
		ListView cl = (ListView) cats.findViewById(R.id.expendlist);
		Looping.until(() -> cl.getAdapter().getCount() == 3);
		// The category adapter yields group rows; the tap goes to the text view inside the first
		// row, not to the row itself.
		cl.getAdapter().getView(0, null, cl).findViewById(R.id.txt).performClick();

		form.findViewById(R.id.xjsp_zdw_tv).performClick();
		// The same unit picker serves both fields: row 0 becomes the main unit (box) and row 2 the
		// secondary unit (bottle).
		pickRow(Jobs.next(form, DanweiAty.class), 0);
		form.findViewById(R.id.xjsp_fdw_tv).performClick();
		pickRow(Jobs.next(form, DanweiAty.class), 2);

		form.findViewById(R.id.xjsp_gg_tv).performClick();
		AddggAty specs = Jobs.next(form, AddggAty.class);
		specs.findViewById(R.id.gg_rl1).performClick();
		GuigeAty1 specNames = Jobs.next(specs, GuigeAty1.class);
		// A spec is chosen in two steps, a name on the first screen and a value on the second,
		// then confirmed on the spec screen.
		pickRow(specNames, 0);
		pickRow(Jobs.next(specNames, GuigeAty2.class), 1);
		specs.findViewById(R.id.add_zu).performClick();
		// Runs pending main-looper work so the picked values reach the form before its fields are
		// read below.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Clear Spring", Jobs.text(form, R.id.xjsp_pp_tv));
		assertEquals("Drinks", Jobs.text(form, R.id.xjsp_fl_tv));
		assertEquals("box", Jobs.text(form, R.id.xjsp_zdw_tv));
		assertEquals("bottle", Jobs.text(form, R.id.xjsp_fdw_tv));
		assertEquals("500ml", Jobs.text(form, R.id.xjsp_gg_tv));

		// A photo picked from the album (with a memory card in) is uploaded and kept.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// A real 40 by 40 JPEG is written to the cache so the picked photo has decodable content
		// when the form reads it back.
		File photo = new File(form.getCacheDir(), "tea.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		form.findViewById(R.id.xjsp_tp_add).performClick();
		Dialog pick = ShadowDialog.getLatestDialog();
		pick.findViewById(R.id.tv_from_picture).performClick();
		// The album request is answered directly with a file URI to that photo, as the result of
		// the started activity.
		Intent album = shadowOf(form).getNextStartedActivityForResult().intent;
		shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		android.widget.LinearLayout pics = (android.widget.LinearLayout) form.findViewById(R.id.xjsp_tp_ll);
		assertTrue("photo not kept; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), Looping.until(() -> pics.getChildCount() == 1));

		Jobs.type(form, R.id.xjsp_hsgx_et, "12");
		Jobs.type(form, R.id.xjsp_tm_et, "6900000000901");
		Jobs.type(form, R.id.xjsp_ap_et, "36.5");
		Jobs.type(form, R.id.xjsp_cb_et, "20");
		form.findViewById(R.id.add_zu).performClick();
		Looping.until(() -> lv.getAdapter().getCount() == 7);
		assertTrue(form.isFinishing());

		JsonObject stored = StubBackend.store().find("goods", "barcode", "6900000000901");
		assertNotNull(stored);
		assertEquals("Lemon Tea", stored.get("goods_name").getAsString());
		// The 36.5 typed in the price field is stored as 3650, so prices are kept in hundredths;
		// the later 32 likewise becomes 3200.
		assertEquals(3650, stored.get("a_p").getAsLong());
		// dim_ratio takes the 12 typed into R.id.xjsp_hsgx_et.
		assertEquals(12, stored.get("dim_ratio").getAsLong());
		assertEquals("500ml", stored.get("sku_vname").getAsString());
		assertEquals(Jobs.uploaded(), stored.get("pic_path").getAsString());
		// The newest goods are expected at row 0 of the list.
		String newest = ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_gl_splb_name)).getText().toString();
		assertEquals("Lemon Tea", newest);

		// Edit from the detail screen: a new name and price are stored, the detail shows them.
		lv.getAdapter().getView(0, null, lv).performClick();
		GlSpxxAty detail = Jobs.next(list, GlSpxxAty.class);
		Looping.until(() -> Jobs.text(detail, R.id.id_spxx_spmc_tv).length() > 0);
		detail.findViewById(R.id.add_zu).performClick();
		GlXjspAty edit = Jobs.next(detail, GlXjspAty.class);
		// The edit form opens prefilled with the stored name, and the price is shown back as 36.5,
		// not 3650.
		assertEquals("Lemon Tea", Jobs.text(edit, R.id.xjsp_spmc_et));
		assertEquals("36.5", Jobs.text(edit, R.id.xjsp_ap_et));
		Jobs.type(edit, R.id.xjsp_spmc_et, "Lemon Tea Light");
		Jobs.type(edit, R.id.xjsp_ap_et, "32");
		edit.findViewById(R.id.add_zu).performClick();
		Looping.until(() -> Jobs.text(detail, R.id.id_spxx_spmc_tv).equals("Lemon Tea Light"));
		assertEquals("Lemon Tea Light", Jobs.text(detail, R.id.id_spxx_spmc_tv));
		assertEquals("Lemon Tea Light", stored.get("goods_name").getAsString());
		assertEquals(3200, stored.get("a_p").getAsLong());
		assertEquals("6900000000901", stored.get("barcode").getAsString());
	}

	/**
	 * Finds the first ListView in the picker's window and waits until it has more than row rows.
	 * It then clicks that row's view and idles the main looper, so the pick's result is delivered
	 * before the caller continues.
	 */
	private static void pickRow(Activity picker, int row) {
		ListView l = Jobs.first(picker.getWindow().getDecorView(), ListView.class);
		Looping.until(() -> l.getAdapter() != null && l.getAdapter().getCount() > row);
		l.getAdapter().getView(row, null, l).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
