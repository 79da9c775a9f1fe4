/*
 * Exercises the store-task screens a salesperson opens at a store: the task menu's three entries,
 * the display check and the stock report. Each form is filled through its views, and a photo is
 * taken through the picker dialog. A submit is checked by reading the first visit_checks row that
 * the backend stores. The backend resets before each test, so that row comes from the current
 * test. Location is set with Jobs.at before sign-in, and the stock report's stored latitude is
 * compared with it.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class StoreTasksTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
	}

	@Before
	public void fresh() {
		StubBackend.reset();
	}

	/**
	 * Waits until a submission reaches visit_checks and returns its first row; the assertion fails
	 * if none arrives.
	 */
	private static JsonObject record() {
		assertTrue(Looping.until(() -> !StubBackend.store().table("visit_checks").isEmpty()));
		return StubBackend.store().table("visit_checks").get(0);
	}

	/** The goods picker's list once it shows goods. */
	private static android.widget.AdapterView<?> goodsList(android.view.View v) {
		// An AdapterView is tested first and never descended into, even though it is also a
		// ViewGroup. A non-matching list therefore ends that branch of the search.
		if (v instanceof android.widget.AdapterView) {
			android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v;
			// Returns null until the adapter is a ShangPinAdapter holding at least one goods, so
			// the caller can poll until the goods have loaded.
			return list.getAdapter() instanceof com.talnoro.wuye.ui.adapter.ShangPinAdapter && list.getAdapter().getCount() > 0 ? list : null;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				// Depth first: the first matching child in layout order is returned.
				android.widget.AdapterView<?> found = goodsList(((android.view.ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void storeVisitListsTheTasksAndOpensThem() {
		// The store opened here has id 501, and each task screen must receive that id as its id
		// extra.
		StoresDetailsActivity store = Jobs.greenMart("自营", null, 22.5431, 114.0579);
		store.findViewById(R.id.renwu).performClick();
		StoreTaskActivity tasks = Jobs.next(store, StoreTaskActivity.class);

		tasks.findViewById(R.id.pzjl).performClick();
		// Jobs.next takes the activity that tasks started, and its intent must carry the store id.
		assertEquals("501", Jobs.next(tasks, TaskPzjlAty.class).getIntent().getStringExtra("id"));
		tasks.findViewById(R.id.cljc).performClick();
		assertEquals("501", Jobs.next(tasks, TaskCljcActivity.class).getIntent().getStringExtra("id"));
		tasks.findViewById(R.id.kcsb).performClick();
		assertEquals("501", Jobs.next(tasks, KucunShangbaoAty.class).getIntent().getStringExtra("id"));
	}

	@Test
	public void displayCheckWithItsChecksPhotoAndSubmit() {
		Jobs.at(22.5431, 114.0579);
		Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		// Built directly with the id extra, the same way StoreTaskActivity starts it.
		TaskCljcActivity cl = Robolectric.buildActivity(TaskCljcActivity.class, new Intent().putExtra("id", "501")).setup().get();

		// Validation order: with nothing filled, the area is asked for first; with the area and
		// note filled, the photo is asked for next.
		cl.findViewById(R.id.tijiao_btn).performClick();
		assertEquals(cl.getString(R.string.请填写陈列面积), ShadowToast.getTextOfLatestToast());
		((EditText) cl.findViewById(R.id.mianji_et)).setText("12");
		((EditText) cl.findViewById(R.id.beizhu_et)).setText("End cap by the door");
		cl.findViewById(R.id.tijiao_btn).performClick();
		assertEquals(cl.getString(R.string.请上传图片), ShadowToast.getTextOfLatestToast());

		// takephoto_shangchuan opens a dialog, Jobs.takePhoto drives its take-picture entry, and
		// the counter reading 1/1 shows that the photo is attached.
		cl.findViewById(R.id.takephoto_shangchuan).performClick();
		Jobs.takePhoto(cl, ShadowDialog.getLatestDialog().findViewById(R.id.tv_from_take_picture));
		assertTrue(Looping.until(() -> Jobs.text(cl, R.id.picture_num_tv).contains("1/1")));

		cl.findViewById(R.id.tijiao_btn).performClick();
		JsonObject rec = record();
		assertEquals("display", rec.get("kind").getAsString());
		// The area is stored in s3 and the note in s1.
		assertEquals("12", rec.get("s3").getAsString());
		assertEquals("End cap by the door", rec.get("s1").getAsString());
		// pic1 holds the value Jobs.uploaded reports for the uploaded photo.
		assertEquals(Jobs.uploaded(), rec.get("pic1").getAsString());
		// A successful submit finishes the screen.
		assertTrue(Looping.until(cl::isFinishing));
	}

	@Test
	public void stockReportPickedAndScannedGoodsQuantitiesPhotoAndSubmit() {
		Jobs.at(22.5431, 114.0579);
		Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		KucunShangbaoAty kc = Robolectric.buildActivity(KucunShangbaoAty.class, new Intent().putExtra("id", "501")).setup().get();

		// pick one goods from the goods picker, scan another
		kc.findViewById(R.id.add_shangpin).performClick();
		// add_shangpin starts the picker for a result. The same intent is used to build a real
		// ProductActivity so that the picked row's result can be passed back.
		Intent pickIntent = shadowOf(kc).getNextStartedActivity();
		ProductActivity picker = Robolectric.buildActivity(ProductActivity.class, pickIntent).setup().get();
		// A one-element array lets the polling lambda keep the list it found.
		android.widget.AdapterView<?>[] shown = new android.widget.AdapterView<?>[1];
		assertTrue(Looping.until(() -> (shown[0] = goodsList(picker.getWindow().getDecorView())) != null));
		// Clicking the first goods row sets the picker's result, and receiveResult delivers it to
		// kc the same way onActivityResult would.
		shown[0].getAdapter().getView(0, null, shown[0]).performClick();
		shadowOf(kc).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		ListView picked = kc.findViewById(R.id.kucun_lv);
		// This toggle is what makes the first item's amount_unit 2 in the stored record.
		picked.getAdapter().getView(0, null, picked).findViewById(R.id.danwei_rl).performClick(); // loose units
		kc.findViewById(R.id.iv_saoma).performClick();
		// Scanning this barcode adds Sunny Cola, SKU 101, as the second row.
		Jobs.scan(kc, "6900000000101");
		ListView goods = kc.findViewById(R.id.kucun_lv);
		assertTrue(Looping.until(() -> goods.getAdapter().getCount() == 2));
		((EditText) goods.getAdapter().getView(0, null, goods).findViewById(R.id.item_kucun_num_et)).setText("3");
		// The quantities typed into the rows, 3 and 7, become the items' stocks values.
		android.view.View row = goods.getAdapter().getView(1, null, goods);
		assertTrue(Jobs.text(row, R.id.item_kucun_tv).contains("Sunny Cola"));
		((EditText) row.findViewById(R.id.item_kucun_num_et)).setText("7");
		((EditText) kc.findViewById(R.id.kucun_et)).setText("Low on the shelf");

		kc.findViewById(R.id.takephoto_kucun).performClick();
		Jobs.takePhoto(kc, ShadowDialog.getLatestDialog().findViewById(R.id.tv_from_take_picture));
		assertTrue(Looping.until(() -> Jobs.text(kc, R.id.picture_num).contains("1/1")));

		kc.findViewById(R.id.tijiao_btn).performClick();
		JsonObject rec = record();
		assertEquals("stocks", rec.get("kind").getAsString());
		// Items keep their list order: first the picked goods with 3 loose units, then the scanned
		// SKU 101 with 7.
		assertEquals(2, rec.getAsJsonArray("items").size());
		assertEquals(3, rec.getAsJsonArray("items").get(0).getAsJsonObject().get("stocks").getAsInt());
		assertEquals(2, rec.getAsJsonArray("items").get(0).getAsJsonObject().get("amount_unit").getAsInt());
		JsonObject item = rec.getAsJsonArray("items").get(1).getAsJsonObject();
		assertEquals(101, item.get("sku_id").getAsInt());
		assertEquals(7, item.get("stocks").getAsInt());
		assertEquals("Low on the shelf", rec.get("s1").getAsString());
		assertEquals(Jobs.uploaded(), rec.get("pic1").getAsString());
		// The latitude set by Jobs.at, compared to within 0.001.
		assertEquals(22.5431, rec.get("lat").getAsDouble(), 1e-3);
	}
}
