/*
 * Exercises the settings screens of a signed-in salesperson. A password change is followed by
 * sign-out and login attempts with the old and new passwords. A mismatched repeat or a wrong old
 * password must leave the stored password as it was. A phone number change returns to login and
 * then signs in with the new number. passwordScreen opens the change screen and keeps the settings
 * activity in a field; logIn and type fill forms and tap their buttons; the backend is emptied
 * before each test.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class PasswordAndPhoneTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
	}

	@Before
	public void reset() {
		StubBackend.reset();
	}

	/**
	 * Set by passwordScreen; the first test uses it to sign out after the change.
	 */
	private SetActivity settings;

	private PassWordChangeActivity passwordScreen() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		home.findViewById(R.id.radio_mycenter).performClick();
		home.findViewById(R.id.ll_orderlist_set).performClick();
		settings = Jobs.next(home, SetActivity.class);
		settings.findViewById(R.id.rl_mmxg).performClick();
		return Jobs.next(settings, PassWordChangeActivity.class);
	}

	/**
	 * Fills the login form, taps login, then polls the started activities. It is true once the
	 * home screen's intent is seen and false when the wait gives up, as after a wrong password.
	 */
	private static boolean logIn(LoginActivity login, String password) {
		((EditText) login.findViewById(R.id.et_search_user)).setText(Jobs.SALES);
		((EditText) login.findViewById(R.id.et_search_pwd)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		return Looping.until(() -> {
			// getNextStartedActivity takes each intent off the queue, so every poll looks at the
			// next activity started.
			Intent next = shadowOf(login).getNextStartedActivity();
			return next != null && next.getComponent().getClassName().equals(HomeGroupFragmentActivity.class.getName());
		});
	}

	/**
	 * Fills the old, new and repeated passwords in that order and taps confirm; the caller checks
	 * the resulting toast.
	 */
	private static void type(PassWordChangeActivity screen, String old, String pwd, String again) {
		((EditText) screen.findViewById(R.id.et_oldpassword)).setText(old);
		((EditText) screen.findViewById(R.id.et_newpassword)).setText(pwd);
		((EditText) screen.findViewById(R.id.et_newpasswordtwo)).setText(again);
		screen.findViewById(R.id.et_sure).performClick();
	}

	@Test
	public void theChangedPasswordIsTheOneTheNextLoginNeeds() {
		PassWordChangeActivity screen = passwordScreen();
		type(screen, Jobs.SALES_PWD, "Fresh#9753", "Fresh#9753");
		assertTrue(Looping.until(screen::isFinishing));
		assertEquals(screen.getString(R.string.修改密码成功), ShadowToast.getTextOfLatestToast());
		settings.findViewById(R.id.tv_exit).performClick();
		Jobs.started(settings);
		LoginActivity login = Jobs.next(settings, LoginActivity.class);
		// The old password no longer works after the change.
		assertTrue(!logIn(login, Jobs.SALES_PWD));
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(logIn(login, "Fresh#9753"));
	}

	@Test
	public void aWrongOldPasswordOrTwoDifferentNewOnesChangeNothing() {
		PassWordChangeActivity screen = passwordScreen();
		type(screen, Jobs.SALES_PWD, "Fresh#9753", "Fresh#9754");
		// Two different new passwords are refused on the screen.
		assertEquals(screen.getString(R.string.两次输入的密码不同), ShadowToast.getTextOfLatestToast());
		type(screen, "Wrong#0000", "Fresh#9753", "Fresh#9753");
		assertTrue(Looping.until(() -> screen.getString(R.string.修改密码失败).equals(ShadowToast.getTextOfLatestToast())));
		// The store still holds the original password after both refusals.
		assertEquals(Jobs.SALES_PWD, StubBackend.store().find("accounts", "emp_acct", Jobs.SALES).get("password").getAsString());
	}

	@Test
	public void aChangedPhoneNumberSignsOutAndBecomesTheAccount() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		home.findViewById(R.id.radio_mycenter).performClick();
		home.findViewById(R.id.ll_orderlist_set).performClick();
		// A local settings is used here; the field is only filled by passwordScreen.
		SetActivity settings = Jobs.next(home, SetActivity.class);
		settings.findViewById(R.id.rl_ghsjh).performClick();
		ChangePhoneNumberActivity phone = Jobs.next(settings, ChangePhoneNumberActivity.class);
		((EditText) phone.findViewById(R.id.et_phonenum)).setText("13900000099");
		((EditText) phone.findViewById(R.id.et_pwd)).setText(Jobs.SALES_PWD);
		phone.findViewById(R.id.et_next).performClick();
		Jobs.started(phone);
		Jobs.next(phone, LoginActivity.class);
		// Signing in with the new number as the account shows that it replaced the old one.
		Jobs.signIn("13900000099", Jobs.SALES_PWD);
	}
}
