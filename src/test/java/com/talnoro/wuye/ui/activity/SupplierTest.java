/*
 * Covers choosing the supplier a salesperson serves, both at login when the account has no
 * remembered supplier and later from the me tab. Both paths go through SelectFuwuAty, where choose
 * taps a supplier's row button. Each test then checks the backend, through the account's
 * last_serve_cust or the session's seller_id, and the custName shared preference. The backend
 * resets before each test, so removing last_serve_cust in one test doesn't carry over to the
 * other.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.talnoro.wuye.ui.fragment.FragmentMe;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.backend.StubBackend;

/** Job 5: the salesperson chooses (at login) or switches (from the me tab) the supplier he serves. */
@RunWith(RobolectricTestRunner.class)
public class SupplierTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
	}

	@Before
	public void seed() {
		StubBackend.reset();
	}

	@Test
	public void loginWithoutARememberedSupplierAsksForOne() {
		JsonObject account = StubBackend.store().find("accounts", "emp_acct", Jobs.SALES);
		// Removing the remembered supplier makes login open SelectFuwuAty. The end of the test
		// reads this same object to find the newly saved choice, 1002.
		account.remove("last_serve_cust");
		LoginActivity login = Jobs.toLogin();
		((EditText) login.findViewById(R.id.et_search_user)).setText(Jobs.SALES);
		((EditText) login.findViewById(R.id.et_search_pwd)).setText(Jobs.SALES_PWD);
		login.findViewById(R.id.login_btn).performClick();
		Jobs.started(login);
		SelectFuwuAty select = Jobs.next(login, SelectFuwuAty.class);
		ListView suppliers = choose(select, "Beta Foods Ltd.");
		// This account serves two suppliers.
		assertEquals(2, suppliers.getAdapter().getCount());
		// jinru_btn2 is the button on the login path; the me-tab path uses jinru_btn.
		select.findViewById(R.id.jinru_btn2).performClick();
		Jobs.started(select);
		Jobs.next(select, HomeGroupFragmentActivity.class);
		// Beta Foods Ltd. is remembered as 1002 for the next login.
		assertEquals(1002, account.get("last_serve_cust").getAsLong());
		assertEquals("Beta Foods Ltd.", SharedTools.getShared("custName", select));
	}

	@Test
	public void switchFromTheMeTab() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		home.findViewById(R.id.radio_mycenter).performClick();
		Jobs.page(home, FragmentMe.class).findViewById(R.id.ll_change_zhanghao).performClick();
		SelectFuwuAty select = Jobs.next(home, SelectFuwuAty.class);
		choose(select, "Beta Foods Ltd.");
		select.findViewById(R.id.jinru_btn).performClick();
		// Choosing a supplier from the me tab finishes the old home screen.
		assertTrue(Looping.until(home::isFinishing));
		List<String> opened = new ArrayList<>();
		// Drains, in order, every intent that select started.
		for (Intent i; (i = shadowOf(select).getNextStartedActivity()) != null; ) {
			opened.add(i.getComponent().getClassName());
		}
		// SelectFuwuAty opens a new home; its GUANBI broadcast makes the old home open the login screen.
		assertEquals(Arrays.asList(LoginActivity.class.getName(), HomeGroupFragmentActivity.class.getName()), opened);
		// The current session now serves the chosen supplier.
		assertEquals(1002, StubBackend.store().session(Jobs.session()).get("seller_id").getAsLong());
		assertEquals("Beta Foods Ltd.", SharedTools.getShared("custName", select));
	}

	/** Waits for list_servecust, then taps the row button of that supplier. */
	private static ListView choose(SelectFuwuAty select, String name) {
		ListView list = (ListView) select.findViewById(R.id.select_lv);
		assertTrue(Looping.until(() -> list.getAdapter() != null));
		// The button text in each row is the supplier name. The first match is clicked and the
		// list returned so the caller can check its size, and no match fails the test.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Button row = (Button) list.getAdapter().getView(i, null, list).findViewById(R.id.btn);
			if (name.equals(row.getText().toString())) {
				row.performClick();
				return list;
			}
		}
		throw new AssertionError("no supplier " + name);
	}
}
