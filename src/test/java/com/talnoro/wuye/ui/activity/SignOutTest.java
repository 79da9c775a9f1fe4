/*
 * Tests of ending a session. A salesperson signs out from settings, a manager signs out from the
 * me tab after a confirmation dialog, and in the third test a session closed on the backend is
 * used by a tile. Each test checks that `LoginActivity` is started next. The first two also check
 * that the backend session is gone, and the third checks the timeout toast. The backend is reset
 * once per class, and each test signs in again.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.talnoro.wuye.ui.fragment.FragmentBusinessCenter;
import com.talnoro.wuye.ui.fragment.FragmentMe;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.StubBackend;

/** Job 7: sign out (login_out) from the salesperson's settings and the manager's me tab; a dead session anywhere. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	@Test
	public void salespersonSignsOutFromSettings() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		// The session id is taken before signing out so the test can check afterwards that the
		// store no longer has it.
		String session = Jobs.session();
		home.findViewById(R.id.radio_mycenter).performClick();
		Jobs.page(home, FragmentMe.class).findViewById(R.id.ll_orderlist_set).performClick();
		SetActivity set = Jobs.next(home, SetActivity.class);
		set.findViewById(R.id.tv_exit).performClick();
		Jobs.started(set);
		assertNotNull(Jobs.next(set, LoginActivity.class));
		// The home screen also finishes, so going back does not return to the signed-out app.
		assertTrue(home.isFinishing());
		assertNull(StubBackend.store().session(session));
	}

	@Test
	public void managerSignsOutFromTheMeTab() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		String session = Jobs.session();
		home.findViewById(R.id.gl_rb_wd).performClick();
		Jobs.page(home, FgGuanlime.class).findViewById(R.id.gl_tuichu_btn).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Jobs.started(home);
		assertNotNull(Jobs.next(home, LoginActivity.class));
		assertNull(StubBackend.store().session(session));
	}

	@Test
	public void deadSessionOnAnyCallReturnsToLogin() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		// Only the stub closes the session; the app keeps the id and uses it on its next call.
		StubBackend.store().closeSession(Jobs.session());
		GridView grid = (GridView) Jobs.page(home, FragmentBusinessCenter.class).findViewById(R.id.guanli_gv);
		// Tapping this tile makes the app's next backend call with the dead session.
		tile(grid, "考勤打卡").performClick();
		Jobs.started(home);
		assertNotNull(Jobs.next(home, LoginActivity.class));
		assertEquals("登录超时，请重新登录", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Returns the view of the first grid item whose label equals `name`. If no label matches it
	 * throws an `AssertionError` naming the tile, so a missing tile reads as a test failure.
	 */
	private static android.view.View tile(GridView grid, String name) {
		ListAdapter adapter = grid.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (name.equals(adapter.getItem(i))) {
				return adapter.getView(i, null, grid);
			}
		}
		throw new AssertionError("no tile " + name);
	}
}
