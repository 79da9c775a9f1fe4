/*
 * Checks the free-trial path. The trial login reaches the home screen with a session in the demo
 * store, and the business-centre grid can't be edited there. A later real login goes to the main
 * store. After the class, Constant's interface address is set back to the main site for any test
 * classes that run later.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.fragment.FragmentBusinessCenter;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.StubBackend;

/** Job 3: the free trial logs in to the demo path, and the home grid keeps the trial's restriction. */
@RunWith(RobolectricTestRunner.class)
public class TrialTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	@AfterClass
	public static void mainSite() {
		Constant.setINTERFACE("http://m.mall-service.example/v2");
	}

	@Test
	public void trialLoginReachesDemoHomeWhereTheGridCannotBeEdited() {
		LoginActivity login = Jobs.toLogin();
		login.findViewById(R.id.ll_mfsy).performClick();
		// The trial popup is driven through its content view, tapping tv1 and then btn.
		login.mPopupWindow.getContentView().findViewById(R.id.tv1).performClick();
		login.mPopupWindow.getContentView().findViewById(R.id.btn).performClick();
		Jobs.started(login);
		HomeGroupFragmentActivity home = Jobs.next(login, HomeGroupFragmentActivity.class);
		// The session is held by the demo store, not the default one.
		assertNotNull(StubBackend.store("demo").session(Jobs.session()));
		assertEquals("13800000001", SharedTools.getShared("empAcct", home));

		GridView grid = (GridView) Jobs.page(home, FragmentBusinessCenter.class).findViewById(R.id.guanli_gv);
		assertTrue(Looping.until(() -> grid.getChildCount() > 0));
		// After a long press, the first tile's del_iv stays GONE, and the preference keyed by the
		// trial account reads as an empty string.
		grid.getChildAt(0).performLongClick();
		View tile = grid.getAdapter().getView(0, null, grid);
		assertEquals(View.GONE, tile.findViewById(R.id.del_iv).getVisibility());
		assertEquals("", SharedTools.getShared("13800000001", home));
	}

	@Test
	public void realAccountSignsInOnTheLoginScreenOpenedAfterTheTrial() {
		// Goes through the trial first, so the login screen is created while the demo host is
		// still set.
		Jobs.signInTrial(1);
		// The login screen is made while the demo host is still set; the login button must post to the real site.
		Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		assertNotNull(StubBackend.store().session(Jobs.session()));
	}
}
