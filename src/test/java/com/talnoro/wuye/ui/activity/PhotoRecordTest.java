/*
 * Exercises the photo record screen of a store visit. A note is typed into the first row, two
 * photos are taken through the picture dialog, and the first photo is deleted. The submitted check
 * record is then read from the stub backend. The position set first must reach the record's
 * latitude, and the photo kept must be the second upload.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class PhotoRecordTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	@Test
	public void photoWithNoteUploadedAndSubmitted() {
		// The position set here is what the record's lat is checked against, within 1e-3.
		Jobs.at(22.5431, 114.0579);
		Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		// as the store visit's task screen starts it
		TaskPzjlAty pz = Robolectric.buildActivity(TaskPzjlAty.class,
				new Intent().putExtra("id", "501")).setup().get();
		// Row 0 is fetched from the adapter afresh for each later check, so every read sees the
		// row as the adapter binds it at that moment.
		ListView rows = pz.findViewById(R.id.task_pzjl_lv);
		android.view.View row = rows.getAdapter().getView(0, null, rows);
		((EditText) row.findViewById(R.id.shuoming_et)).setText("Front shelf after restock");

		row.findViewById(R.id.takephoto_shangchuan).performClick();
		Jobs.takePhoto(pz, ShadowDialog.getLatestDialog().findViewById(R.id.tv_from_take_picture));
		assertTrue(Looping.until(() -> ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_num_pzsc))
				.getText().toString().contains("1/3")));
		// a second photo, then the first one deleted: the second is the one submitted
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.takephoto_shangchuan).performClick();
		Jobs.takePhoto(pz, ShadowDialog.getLatestDialog().findViewById(R.id.tv_from_take_picture));
		// Both uploads stay in the table even after one photo is deleted, so uploads index 1 is
		// the second photo.
		assertTrue(Looping.until(() -> StubBackend.store().table("uploads").size() == 2
				&& Jobs.texts(rows.getAdapter().getView(0, null, rows)).contains("2/3")));
		android.view.ViewGroup pics = rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_ll);
		// Child 0 of the picture strip is the first photo taken; deleting it leaves only the
		// second photo for submit.
		pics.getChildAt(0).findViewById(R.id.delete_btn).performClick();

		pz.findViewById(R.id.tijiao_btn).performClick();
		assertTrue(Looping.until(() -> !StubBackend.store().table("visit_checks").isEmpty()));
		JsonObject rec = StubBackend.store().table("visit_checks").get(0);
		JsonObject photo = rec.getAsJsonArray("photos").get(0).getAsJsonObject();
		assertEquals("Front shelf after restock", photo.get("s1").getAsString());
		// pic1 must be the second upload's path and pic2 must be absent, showing that the deleted
		// photo was dropped rather than left in slot one.
		assertEquals(StubBackend.store().table("uploads").get(1).get("path").getAsString(), photo.get("pic1").getAsString());
		assertTrue("upload over plain http", StubBackend.store().table("uploads").get(1).get("https").getAsBoolean());
		assertTrue(photo.get("pic2") == null);
		assertEquals(501, rec.get("buyer_id").getAsInt());
		assertEquals(22.5431, rec.get("lat").getAsDouble(), 1e-3);
		// The screen finishes once the record has been stored.
		assertTrue(Looping.until(pz::isFinishing));
	}
}
