/*
 * Tests the manager's "me" tab. One test checks the days left before the service ends and the
 * company information. It then edits the company through GlXgzhxxAty and checks the stored company
 * row. The other test opens recharge, then changes the password in settings, first failing with a
 * wrong old password and then succeeding. The meTab helper signs in and waits for the company name
 * before each test goes on.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import stubs.backend.StubBackend;

/** The manager's "me" tab: days until the service ends, company info and its edit, settings → password change, recharge. */
@RunWith(RobolectricTestRunner.class)
public class ManagerCompanySettingsTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	@Before
	public void freshData() {
		StubBackend.reset(); // one test changes the manager's password
	}

	/**
	 * The password is a parameter so a caller can sign in with a password other than the default.
	 */
	private static HomeGroupFragmentActivity meTab(String password) {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, password);
		home.findViewById(R.id.gl_rb_wd).performClick();
		// The me-tab views are added only after the tab is clicked, so the test waits for gl_gsmc
		// and the company name.
		assertTrue(Looping.until(() -> home.findViewById(R.id.gl_gsmc) != null
				&& "Acme Trading Co.".equals(Jobs.text(home, R.id.gl_gsmc))));
		return home;
	}

	@Test
	public void daysLeftCompanyInfoAndItsEdit() {
		JsonObject company = StubBackend.store().find("companies", "cust_id", "1001");
		company.addProperty("link_man", "Zhou Min"); // the contact, not the signed-in manager
		// end_time is set ten days ahead, written as a date with no time of day. The app may
		// therefore count 9 or 10 days, and the pattern accepts either.
		company.addProperty("end_time", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis() + 10L * 24 * 3600 * 1000));
		HomeGroupFragmentActivity home = meTab(Jobs.MANAGER_PWD);
		TextView days = home.findViewById(R.id.days_tv);
		assertEquals(View.VISIBLE, days.getVisibility());
		// The actual text is passed as the failure message so that a mismatch shows what was
		// displayed.
		assertTrue(days.getText().toString(), days.getText().toString().matches("(9|10)天后到期"));

		home.findViewById(R.id.gl_zhxx_rl).performClick();
		GlZhxxAty info = Jobs.next(home, GlZhxxAty.class);
		TextView name = info.findViewById(R.id.gl_dpmc);
		assertTrue(Looping.until(() -> "Acme Trading Co.".equals(name.getText().toString())));
		assertEquals("0755-2345-6789", Jobs.text(info, R.id.gl_zj));

		info.findViewById(R.id.add_zu).performClick();
		GlXgzhxxAty edit = Jobs.next(info, GlXgzhxxAty.class);
		((EditText) edit.findViewById(R.id.gl_name_et)).setText("Acme Trading Ltd.");
		((EditText) edit.findViewById(R.id.gl_zj_et)).setText("0755-1111-2222");
		((EditText) edit.findViewById(R.id.gl_xxdz_et)).setText("99 Trade Road");
		// The region picker shows three linked lists, for province, city and district.
		edit.findViewById(R.id.gl_xzqy_rl).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		List<ListView> cols = Jobs.lists(picker.getWindow().getDecorView());
		cols.get(0).performItemClick(null, 0, 0); // 广东省
		cols.get(1).performItemClick(null, 1, 1); // 深圳市
		cols.get(2).performItemClick(null, 0, 0); // 罗湖区
		// Confirming joins the three picks into the gl_xzqy_tv text.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TextView area = edit.findViewById(R.id.gl_xzqy_tv);
		assertTrue(Looping.until(() -> "广东省深圳市罗湖区".equals(area.getText().toString())));

		edit.findViewById(R.id.add_zu).performClick();
		// Saving finishes the edit screen once the backend accepts the change.
		assertTrue(Looping.until(edit::isFinishing));
		// The store row now has the new phone, name and area. The area is saved both as the
		// "&"-joined names and as code 440303, and link_man is left unchanged.
		assertEquals("0755-1111-2222", company.get("link_phone").getAsString());
		assertEquals("Zhou Min", company.get("link_man").getAsString());
		assertEquals("Acme Trading Ltd.", company.get("cust_name").getAsString());
		assertEquals("广东省&深圳市&罗湖区", company.get("addr_area_name").getAsString());
		assertEquals("440303", company.get("addr_area").getAsString());
		TextView addr = info.findViewById(R.id.gl_dz);
		// Back on GlZhxxAty, the address field shows the new street.
		assertTrue(Looping.until(() -> "99 Trade Road".equals(addr.getText().toString())));
	}

	@Test
	public void settingsChangePasswordAndRecharge() {
		HomeGroupFragmentActivity home = meTab(Jobs.MANAGER_PWD);
		// The recharge entry only needs to open CzxfAty.
		home.findViewById(R.id.gl_czxf_rl).performClick();
		Jobs.next(home, CzxfAty.class);

		home.findViewById(R.id.gl_sz_rl).performClick();
		GlSetAty settings = Jobs.next(home, GlSetAty.class);
		settings.findViewById(R.id.gl_xgmm_rl).performClick();
		PassWordChangeActivity change = Jobs.next(settings, PassWordChangeActivity.class);
		((EditText) change.findViewById(R.id.et_oldpassword)).setText("Wrong#0000");
		((EditText) change.findViewById(R.id.et_newpassword)).setText("Manager#2468");
		((EditText) change.findViewById(R.id.et_newpasswordtwo)).setText("Manager#2468");
		// A wrong old password gives the failure toast, and the screen stays open for another try.
		change.findViewById(R.id.et_sure).performClick();
		assertTrue(Looping.until(() -> change.getString(R.string.修改密码失败).equals(ShadowToast.getTextOfLatestToast())));

		((EditText) change.findViewById(R.id.et_oldpassword)).setText(Jobs.MANAGER_PWD);
		// With the right old password the screen closes, a success toast shows, and the store
		// holds the new password.
		change.findViewById(R.id.et_sure).performClick();
		assertTrue(Looping.until(change::isFinishing));
		assertEquals(change.getString(R.string.修改密码成功), ShadowToast.getTextOfLatestToast());
		assertEquals("Manager#2468", StubBackend.store().find("accounts", "emp_acct", Jobs.MANAGER).get("password").getAsString());
	}
}
