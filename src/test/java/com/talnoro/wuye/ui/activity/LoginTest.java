/*
 * Tests LoginActivity. One test picks an area from the dialog and signs in as the manager, then
 * checks the stored session and profile values. Another checks that a wrong password shows the
 * server's message and starts nothing, while the account is kept for the next login screen. A
 * third checks that empty fields are refused. The last checks that saved user data does not
 * contain the password. All tests share one stub backend that is reset once for the class.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ListView;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.talnoro.wuye.bus.UserDataManager;
import com.talnoro.wuye.bus.po.UserDataBean;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.StubBackend;

/** Job 2: sign in with an area picked from list_login_area; the server's refusal; the checked fields. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	@Test
	public void signInWithPickedAreaStoresTheSessionAndOpensHome() {
		LoginActivity login = Jobs.toLogin();
		// quYuListBean is filled only after the area list comes back, and the area dialog needs
		// it.
		assertTrue(Looping.until(() -> login.quYuListBean != null));
		login.findViewById(R.id.ll_quyu).performClick();
		Dialog areas = ShadowDialog.getLatestDialog();
		ListView list = (ListView) areas.findViewById(R.id.lv_shopcar);
		// The dialog lists four areas, and the first is "Hong Kong +852".
		assertEquals(4, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertEquals("Hong Kong +852", Jobs.text(login, R.id.tv_quyu));

		((EditText) login.findViewById(R.id.et_search_user)).setText(Jobs.MANAGER);
		((EditText) login.findViewById(R.id.et_search_pwd)).setText(Jobs.MANAGER_PWD);
		// The password field masks what is typed.
		assertTrue(((EditText) login.findViewById(R.id.et_search_pwd)).getTransformationMethod() instanceof PasswordTransformationMethod);
		login.findViewById(R.id.login_btn).performClick();
		Jobs.started(login);
		assertNotNull(Jobs.next(login, HomeGroupFragmentActivity.class));
		// The session the app stored must exist in the stub store.
		assertNotNull(StubBackend.store().session(Jobs.session()));
		// The manager's stored profile has acctType "0", empName "Wang Fang" and shop_id "0".
		assertEquals("0", SharedTools.getShared("acctType", login));
		assertEquals("Wang Fang", SharedTools.getShared("empName", login));
		assertEquals("0", SharedTools.getShared("shop_id", login));
	}

	@Test
	public void wrongPasswordShowsTheServerMessageAndKeepsTheAccount() {
		LoginActivity login = Jobs.toLogin();
		((EditText) login.findViewById(R.id.et_search_user)).setText(Jobs.SALES);
		((EditText) login.findViewById(R.id.et_search_pwd)).setText("Sales#0000");
		login.findViewById(R.id.login_btn).performClick();
		// The toast carries the server's own message, and no activity is started.
		assertTrue(Looping.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(shadowOf(login).getNextStartedActivity());

		// A new login screen comes up prefilled with the account that was last tried.
		LoginActivity again = Jobs.toLogin();
		assertEquals(Jobs.SALES, ((EditText) again.findViewById(R.id.et_search_user)).getText().toString());
	}

	@Test
	public void emptyFieldsAreRefusedBeforeAnyRequest() {
		LoginActivity login = Jobs.toLogin();
		((EditText) login.findViewById(R.id.et_search_user)).setText("");
		// An empty phone field is checked first. With the phone filled, the empty password field
		// is reported next.
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.et_search_user)).setText(Jobs.SALES);
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void savedUserDataKeepsNoPassword() {
		Context app = RuntimeEnvironment.getApplication();
		UserDataBean user = new UserDataBean();
		user.userName = Jobs.SALES;
		user.password = Jobs.SALES_PWD;
		// Saves a user that has a password set, then checks that no stored preference value equals
		// that password.
		assertTrue(UserDataManager.getInstance().saveUserData(app, user));
		assertFalse(app.getSharedPreferences("user_data_prefs_name", Context.MODE_PRIVATE).getAll().containsValue(Jobs.SALES_PWD));
	}
}
