/*
 * Signs in as the manager under Robolectric against the stub backend, opens the customers tab and
 * then the customer list, and opens the detail screen of one named customer to check the fields it
 * shows. It then deletes that customer through the confirmation dialog. The backend store is
 * checked directly, and the list activity, still open behind the detail screen, is expected to
 * drop from four rows to three. The backend is started and reset once for the class, so the test
 * depends on the four customers present after that reset.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

/** Customer list row → customer detail shows the stored customer; delete removes it and the list reloads. */
@RunWith(RobolectricTestRunner.class)
public class ManagerCustomerDetailTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	@Test
	public void detailShowsCustomerAndDeleteRemovesIt() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		home.findViewById(R.id.gl_rb_kh).performClick();
		// The tab's content is inflated asynchronously, so this waits for the list row to exist
		// before clicking it. The result of the wait is not asserted.
		Looping.until(() -> home.findViewById(R.id.khlb_rl) != null);
		home.findViewById(R.id.khlb_rl).performClick();
		GlKhlbAty list = Jobs.next(home, GlKhlbAty.class);
		ListView lv = list.findViewById(R.id.gl_khlb_lv);
		// The list loads from the backend after the activity starts, so the adapter count is
		// polled rather than read once.
		assertTrue(Looping.until(() -> lv.getAdapter().getCount() == 4));
		// The row is found by name, not by a fixed index. It stays -1 if no row among the four
		// matches.
		int row = -1;
		for (int i = 0; i < 4; i++) {
			TextView name = lv.getAdapter().getView(i, null, lv).findViewById(R.id.item_gl_kulb_name);
			row = "Lucky Convenience".equals(name.getText().toString()) ? i : row;
		}
		lv.getAdapter().getView(row, null, lv).performClick();
		GlKhxxAty detail = Jobs.next(list, GlKhxxAty.class);
		TextView name = detail.findViewById(R.id.gl_name);
		assertTrue(Looping.until(() -> "Lucky Convenience".equals(name.getText().toString())));
		assertEquals("Mak Wing", Jobs.text(detail, R.id.gl_lxr));
		assertEquals("23450002", Jobs.text(detail, R.id.gl_phone));
		assertEquals("Convenience store", Jobs.text(detail, R.id.gl_khfl));
		// The address is shown as province, city, district and street joined with no separator.
		assertEquals("GuangdongShenzhenFutian40 Fuhua Road", Jobs.text(detail, R.id.gl_address));

		detail.findViewById(R.id.del_btn).performClick();
		// The delete button opens a confirmation dialog, and the latest dialog is taken to be that
		// one. Only its positive button sends the delete.
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Looping.until(detail::isFinishing));
		assertNull(StubBackend.store().find("customers", "cust_name", "Lucky Convenience"));
		// lv still belongs to the list activity, so this checks that the list reloads after the
		// detail screen finishes.
		assertTrue(Looping.until(() -> lv.getAdapter().getCount() == 3));
	}
}
