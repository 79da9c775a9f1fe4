/*
 * Drives registration through the real screens against the stub backend. The first test fills the
 * form, submits, expects the app to go back to the login screen, checks the account the backend
 * stored for the salesperson, and signs in with it. The second test submits one bad form after
 * another, checks that the toast names the refused field, and checks that a bad invitation code
 * leaves the screen open and stores no account.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.StubBackend;

/** Job 4: the login screen's register button opens ZhuceActivity, which registers a salesperson. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		// The store is reset only once per class, so both tests share it; their different phone
		// numbers keep them from clashing.
		StubBackend.reset();
	}

	@Test
	public void registeredSalespersonCanSignIn() {
		LoginActivity login = Jobs.toLogin();
		login.findViewById(R.id.zhuce_btn).performClick();
		ZhuceActivity zhuce = Jobs.next(login, ZhuceActivity.class);
		fill(zhuce, "Sun Qi", "13700000099", "Newpass#99", "BETA2024");
		zhuce.findViewById(R.id.brn_zhuce).performClick();
		Jobs.started(zhuce);
		Jobs.next(zhuce, LoginActivity.class);
		// The account is looked up by the phone number used to register, so this also checks that
		// the phone became the sign-in account.
		JsonObject account = StubBackend.store().find("accounts", "emp_acct", "13700000099");
		assertEquals("10", account.get("acct_type").getAsString());
		assertEquals(1002, account.get("cust_no").getAsLong());

		assertNotNull(Jobs.signIn("13700000099", "Newpass#99"));
	}

	@Test
	public void checkedFieldsAndABadInvitationAreRefused() {
		LoginActivity login = Jobs.toLogin();
		login.findViewById(R.id.zhuce_btn).performClick();
		ZhuceActivity zhuce = Jobs.next(login, ZhuceActivity.class);
		// Each row holds name, phone, password and invitation code, then the toast expected for
		// the one field the row gets wrong.
		String[][] cases = {
				{"", "13700000098", "Newpass#98", "ACME2024", "用户名不能为空"},
				{"Zhou Yu", "", "Newpass#98", "ACME2024", "手机号不能为空"},
				{"Zhou Yu", "13700000098", "", "ACME2024", "密码不能为空"},
				{"Zhou Yu", "13700000098", "short", "ACME2024", "密码不能小于8位"},
				{"Zhou Yu", "13700000098", "Newpass#98", "", "邀请码不能为空"},
				{"Zhou Yu", "1370000", "Newpass#98", "ACME2024", "手机号码格式不正确"}};
		// The same screen is reused for every case; fill overwrites all four fields, so nothing
		// from an earlier row carries over.
		for (String[] c : cases) {
			fill(zhuce, c[0], c[1], c[2], c[3]);
			zhuce.findViewById(R.id.brn_zhuce).performClick();
			// The toast is read right after the click, so these checks must answer without waiting
			// on the backend.
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
		}
		fill(zhuce, "Zhou Yu", "13700000098", "Newpass#98", "NOPE");
		zhuce.findViewById(R.id.brn_zhuce).performClick();
		// An invitation code is only refused after the backend replies, so this polls instead of
		// reading the toast at once.
		assertTrue(Looping.until(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(shadowOf(zhuce).getNextStartedActivity());
		assertNull(StubBackend.store().find("accounts", "emp_acct", "13700000098"));
	}

	private static void fill(ZhuceActivity zhuce, String name, String phone, String password, String code) {
		((EditText) zhuce.findViewById(R.id.et_user)).setText(name);
		((EditText) zhuce.findViewById(R.id.et_phone)).setText(phone);
		((EditText) zhuce.findViewById(R.id.et_password)).setText(password);
		((EditText) zhuce.findViewById(R.id.et_yaoqingcode)).setText(code);
	}
}
