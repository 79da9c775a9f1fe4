/*
 * Checks each way a picture reaches the backend: the salesperson's own avatar, a store photo on a
 * visit, a new store's photo, a manager's new customer and the company logo. Every test goes
 * through photo(), which answers the camera dialog and the crop step and records the crop file.
 * Each test then compares the stored path with Jobs.uploaded() and, where the screen shows the
 * picture, checks the loaded image with shows(). fresh() and tidy() bracket each test: the backend
 * is reset, and whether /sdcard already existed decides what tidy() may delete.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.StubBackend;

/**
 * The photos that go through the system crop step, which writes to a fixed path under /sdcard: the test creates
 * /sdcard when it is missing and removes what it put there.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {
	/**
	 * This is the fixed crop location.
	 */
	private static final File SDCARD = new File("/sdcard");
	/**
	 * Holds the files that each test's crop steps produced; they are deleted in tidy().
	 */
	private final List<File> written = new ArrayList<>();
	/**
	 * True when /sdcard was absent before this test, which makes the whole directory the test's
	 * own.
	 */
	private boolean madeSdcard;

	@BeforeClass
	public static void backend() {
		StubBackend.start();
	}

	@Before
	public void fresh() {
		StubBackend.reset();
		// Taken before the test runs, so a directory the crop step creates later still counts as
		// the test's.
		madeSdcard = !SDCARD.exists();
	}

	@After
	public void tidy() {
		if (madeSdcard) { // all in it is this test's, also what a failed step left behind
			written.addAll(java.util.Arrays.asList(SDCARD.listFiles()));
		}
		for (File f : written) {
			f.delete();
		}
		// The directory is deleted only after its files, since File.delete does not remove a
		// directory that still has entries.
		if (madeSdcard) {
			SDCARD.delete();
		}
	}

	/** Camera, then the crop step, answered as the phone would. */
	private void photo(android.app.Activity screen, android.view.View opensDialog) {
		// The order matters. The click opens the source dialog, takePhoto answers its take-picture
		// entry, and crop answers the crop step and returns the file it wrote, which is kept for
		// tidy().
		opensDialog.performClick();
		Jobs.takePhoto(screen, ShadowDialog.getLatestDialog().findViewById(R.id.tv_from_take_picture));
		written.add(Jobs.crop(screen));
	}

	/** Whether the view shows the test's picture (Jobs.png: one colour), as the screen loaded it. */
	private static boolean shows(ImageView iv) {
		// Anything but a bitmap, such as another drawable or none at all, counts as not showing
		// the picture.
		if (!(iv.getDrawable() instanceof BitmapDrawable)) {
			return false;
		}
		android.graphics.Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
		// Only the centre pixel is sampled, and the three channel distances from (30, 120, 200)
		// must sum to under 12. For example (32, 118, 205) gives 2 + 2 + 5 = 9 and passes, while
		// (30, 120, 212) gives 12 and fails.
		int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
		return Math.abs(Color.red(c) - 30) + Math.abs(Color.green(c) - 120) + Math.abs(Color.blue(c) - 200) < 12;
	}

	@Test
	public void ownAvatarFromSettingsUploadedAndShown() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		home.findViewById(R.id.radio_mycenter).performClick();
		assertTrue(Looping.until(() -> home.findViewById(R.id.ll_orderlist_set) != null));
		home.findViewById(R.id.ll_orderlist_set).performClick();
		SetActivity settings = Jobs.next(home, SetActivity.class);
		settings.findViewById(R.id.rl_txsc).performClick();
		UploadPictureActivity up = Jobs.next(settings, UploadPictureActivity.class);
		up.findViewById(R.id.btn_1).performClick(); // no picture chosen yet: refused, no address sent
		// The refusal is recognised by its toast text, taken from the string resource.
		assertEquals(up.getString(R.string.图片上传失败), ShadowToast.getTextOfLatestToast());

		photo(up, up.findViewById(R.id.pic_grid));
		// Checked at once, without waiting, so the grid must show the photo as soon as the crop
		// result is handled.
		assertTrue(shows(up.findViewById(R.id.pic_grid).findViewById(R.id.image_view)));
		up.findViewById(R.id.btn_1).performClick();
		assertTrue(Looping.until(up::isFinishing));
		// The signed-in account's avatar_paths must be exactly the path the upload returned.
		assertEquals(Jobs.uploaded(), StubBackend.store().find("accounts", "emp_acct", Jobs.SALES).get("avatar_paths").getAsString());
		// The settings screen must show the new avatar in its own image view after the upload
		// screen closes.
		assertTrue(Looping.until(() -> shows(settings.findViewById(R.id.iv_touxiang))));
	}

	@Test
	public void storePhotoOnVisitUploadedAndShown() {
		StoresDetailsActivity store = Jobs.greenMart("自营", null, 22.5431, 114.0579);

		photo(store, store.findViewById(R.id.iv_chaoshitupian));
		String url = Jobs.uploaded();
		// Waited for rather than read once, because no further click follows the store photo
		// before the customer record is checked.
		assertTrue(Looping.until(() -> url.equals(StubBackend.store().find("customers", "cust_id", 501).get("avatar_paths").getAsString())));
		assertTrue(Looping.until(() -> shows(store.findViewById(R.id.iv_chaoshitupian))));
	}

	@Test
	public void newStoreWithPhoto() {
		Jobs.at(22.5500, 114.0600);
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		Jobs.tile(home, "新增客户");
		NewCustomerActivity add = Jobs.next(home, NewCustomerActivity.class);
		add.findViewById(R.id.rl_mdlx).performClick();
		ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
		assertTrue(Looping.until(() -> types.getAdapter() != null && types.getAdapter().getCount() > 1));
		// Picks the second store type; the wait above makes sure more than one is listed.
		types.performItemClick(null, 1, 1);
		Jobs.type(add, R.id.et_mdmc, "Bay Store");
		Jobs.type(add, R.id.et_lxdh, "23450099");
		Jobs.type(add, R.id.et_xxdz, "88 Bay Road");

		photo(add, add.findViewById(R.id.iv_add));
		// The photo must appear as the first child of the form's picture strip before anything is
		// sent.
		assertTrue(shows(((LinearLayout) add.findViewById(R.id.pic_grid)).getChildAt(0).findViewById(R.id.image_view)));
		add.findViewById(R.id.tv_sure).performClick();
		assertTrue(Looping.until(add::isFinishing));
		// The new customer is looked up by the name typed above.
		assertEquals(Jobs.uploaded(), StubBackend.store().find("customers", "cust_name", "Bay Store").get("avatar_paths").getAsString());
	}

	@Test
	public void managerNewCustomerWithPhoto() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		home.findViewById(R.id.gl_rb_kh).performClick();
		assertTrue(Looping.until(() -> home.findViewById(R.id.xjkh_rl) != null));
		home.findViewById(R.id.xjkh_rl).performClick();
		GlXzkhAty form = Jobs.next(home, GlXzkhAty.class);
		Jobs.type(form, R.id.gl_name, "Pearl Mart");
		form.findViewById(R.id.gl_dw_rl).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		form.findViewById(R.id.gl_fenlei_rl).performClick();
		Jobs.pick("Restaurant");

		photo(form, form.findViewById(R.id.gl_iv));
		assertTrue(shows(((LinearLayout) form.findViewById(R.id.iv_ll)).getChildAt(0).findViewById(R.id.image_view)));
		// add_zu submits this form; the company screens below use the same id for their buttons.
		form.findViewById(R.id.add_zu).performClick();
		assertTrue(Looping.until(form::isFinishing));
		assertEquals(Jobs.uploaded(), StubBackend.store().find("customers", "cust_name", "Pearl Mart").get("avatar_paths").getAsString());
	}

	@Test
	public void companyLogoUploadedAndShown() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		home.findViewById(R.id.gl_rb_wd).performClick();
		assertTrue(Looping.until(() -> home.findViewById(R.id.gl_zhxx_rl) != null));
		home.findViewById(R.id.gl_zhxx_rl).performClick();
		GlZhxxAty info = Jobs.next(home, GlZhxxAty.class);
		// Waits until gl_dpmc has text, so the company info has loaded before the edit screen
		// opens.
		assertTrue(Looping.until(() -> ((TextView) info.findViewById(R.id.gl_dpmc)).length() > 0));
		info.findViewById(R.id.add_zu).performClick();
		GlXgzhxxAty edit = Jobs.next(info, GlXgzhxxAty.class);

		photo(edit, edit.findViewById(R.id.gl_ic));
		assertTrue(shows(edit.findViewById(R.id.gl_ic)));
		edit.findViewById(R.id.add_zu).performClick();
		assertTrue(Looping.until(edit::isFinishing));
		// Company 1001's logo_pic must hold the uploaded path, and the info screen must then show
		// the new logo.
		assertEquals(Jobs.uploaded(), StubBackend.store().find("companies", "cust_id", "1001").get("logo_pic").getAsString());
		assertTrue(Looping.until(() -> shows(info.findViewById(R.id.gl_dptx_iv))));
	}
}
