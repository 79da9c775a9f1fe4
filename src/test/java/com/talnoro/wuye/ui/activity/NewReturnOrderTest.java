/*
 * Signs in as the manager, starts a new document from the orders tab and takes the return branch
 * of the choice dialog. It picks the fixture customer, scans one barcode, sets quantity and reason
 * in the quantity dialog, turns on the back-into-stock switch and saves. It then reads the stored
 * return and checks its state, fee and line fields.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.google.gson.JsonObject;
import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.StubBackend;

/** Manager: a new return from the orders tab — customer, scanned goods with quantity and reason, back into stock. */
@RunWith(RobolectricTestRunner.class)
public class NewReturnOrderTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	@Test
	public void managerCreatesAReturn() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		home.findViewById(R.id.gl_rb_dd).performClick();
		home.findViewById(R.id.add_iv).performClick();
		// The negative button of this dialog leads to the return form; the sales order test takes
		// the positive one to reach the order form.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Jobs.started(home);
		GlXzthdAty form = Jobs.next(home, GlXzthdAty.class);

		form.findViewById(R.id.gl_spxq_rl).performClick();
		GlKhlbAty customers = Jobs.next(form, GlKhlbAty.class);
		ListView cl = (ListView) customers.findViewById(R.id.gl_khlb_lv);
		assertTrue(Looping.until(() -> cl.getAdapter().getCount() > 1));
		// Rows are rebuilt from the adapter and matched by name, so the test does not rely on the
		// customer's position in the list.
		for (int i = 0; i < cl.getAdapter().getCount(); i++) {
			View row = cl.getAdapter().getView(i, null, cl);
			if ("Green Mart".equals(Jobs.text(row, R.id.item_gl_kulb_name))) {
				row.performClick();
				break;
			}
		}

		// The dialog showing before the scan is kept so the wait below can tell the new quantity
		// dialog from any earlier one.
		Dialog before = ShadowDialog.getLatestDialog();
		form.findViewById(R.id.gl_saoma).performClick();
		Intent scanner = shadowOf(form).getNextStartedActivity();
		// The scanner's answer carries the barcode in the assetLabelNo extra with result code
		// 1000.
		shadowOf(form).receiveResult(scanner, 1000, new Intent().putExtra("assetLabelNo", "6900000000101"));
		assertTrue(Looping.until(() -> ShadowDialog.getLatestDialog() != before
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_num) != null));
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.tv_num)).setText("2");
		((EditText) d.findViewById(R.id.tv_beizu_b)).setText("Dented cans");
		d.findViewById(R.id.tv_sure).performClick();
		// Two at 96.00 each: 2 × 96.00 = 192.0.
		assertEquals("$192.0", Jobs.text(form, R.id.gl_price));
		((Switch) form.findViewById(R.id.tuishou_s)).setChecked(true);
		form.findViewById(R.id.add_zu).performClick();
		assertTrue(Looping.until(form::isFinishing));

		JsonObject ret = StubBackend.store().find("retorders", "buyer_id", 501);
		assertEquals(1, ret.get("states").getAsInt());
		// Fees are stored in hundredths: 2 × 9600 = 19200, matching the $192.0 shown.
		assertEquals(2 * 9600, ret.get("final_fee").getAsLong());
		JsonObject line = ret.getAsJsonArray("lines").get(0).getAsJsonObject();
		assertEquals(2, line.get("amount").getAsLong());
		assertEquals("Dented cans", line.get("s1").getAsString());
		// ret_storage is expected to be 1 because the switch was turned on before saving.
		assertEquals(1, line.get("ret_storage").getAsInt());
	}
}
