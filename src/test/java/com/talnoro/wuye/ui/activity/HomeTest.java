/*
 * Tests the home screen of each edition, meaning the salesperson, the manager and the retail shop.
 * The tabs helper checks each tab's label, its pager index and the class of the page it shows. The
 * manager test also checks that the home grid lists only the granted menus. The backend is reset
 * before every test because one test changes an account's auth_menus. The last test holds the
 * store's lock so that the retail home can be destroyed before its returns page gets a reply.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RadioButton;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.talnoro.wuye.ui.fragment.FgGlKh;
import com.talnoro.wuye.ui.fragment.FgGlSp;
import com.talnoro.wuye.ui.fragment.FgGlXsdd;
import com.talnoro.wuye.ui.fragment.FgGuanliZhuye;
import com.talnoro.wuye.ui.fragment.FgLingshouZhuye;
import com.talnoro.wuye.ui.fragment.FgLsSp;
import com.talnoro.wuye.ui.fragment.FgLsThd;
import com.talnoro.wuye.ui.fragment.FgLsXs;
import com.talnoro.wuye.ui.fragment.FgmentDingdanChaXun;
import com.talnoro.wuye.ui.fragment.FragmentBusinessCenter;
import com.talnoro.wuye.ui.fragment.FragmentMe;
import com.talnoro.wuye.ui.fragment.FragmentProperty;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.backend.StubBackend;

/** Job 6: each edition's home builds its tabs, each tab opens its page, the manager's tiles follow getAuthMenus. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
	}

	@Before
	public void seed() {
		// Reset before each test because managerTilesFollowTheGrantedMenus writes auth_menus into
		// the manager account.
		StubBackend.reset();
	}

	@Test
	public void salespersonHasFourTabs() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		// The salesperson's home hides radioGroups2, while the manager's home hides radioGroups
		// instead.
		assertEquals(View.GONE, home.findViewById(R.id.radioGroups2).getVisibility());
		tabs(home, new int[]{R.id.radio_shouye, R.id.radio_woshijie, R.id.radio_businesscenter, R.id.radio_mycenter},
				new String[]{"首页", "客户", "订单", "我的"}, FragmentBusinessCenter.class, FragmentProperty.class,
				FgmentDingdanChaXun.class, FragmentMe.class);
		// After sign-in the salesperson's sub_stock shared value settles to "0".
		assertTrue(Looping.until(() -> "0".equals(SharedTools.getShared("sub_stock", home))));
	}

	@Test
	public void managerTilesFollowTheGrantedMenus() {
		// With only these two menu codes granted, the grid holds three tiles ending with 更多功能.
		StubBackend.store().find("accounts", "emp_acct", Jobs.MANAGER).addProperty("auth_menus", "10401,10201");
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		assertEquals(View.GONE, home.findViewById(R.id.radioGroups).getVisibility());
		tabs(home, new int[]{R.id.gl_rb_zy, R.id.gl_rb_sp, R.id.gl_rb_dd, R.id.gl_rb_kh, R.id.gl_rb_wd},
				new String[]{"主页", "商品", "订单", "客户", "我的"}, FgGuanliZhuye.class, FgGlSp.class, FgGlXsdd.class,
				FgGlKh.class, FgGuanlime.class);
		GridView grid = (GridView) Jobs.page(home, FgGuanliZhuye.class).findViewById(R.id.guanli_gv);
		assertTrue(Looping.until(() -> grid.getAdapter().getCount() == 3));
		assertEquals(Arrays.asList("销售订单", "商品列表", "更多功能"), items(grid.getAdapter()));
	}

	@Test
	public void retailShopHasFourTabsWithoutCustomers() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SHOP, Jobs.SHOP_PWD);
		// The shop home hides the customer tab, leaving four tabs.
		assertEquals(View.GONE, home.findViewById(R.id.gl_rb_kh).getVisibility());
		tabs(home, new int[]{R.id.gl_rb_zy, R.id.gl_rb_sp, R.id.gl_rb_dd, R.id.gl_rb_wd},
				new String[]{"主页", "商品", "销售", "我的"}, FgLingshouZhuye.class, FgLsSp.class, FgLsXs.class,
				FgGuanlime.class);
	}

	/** The retail home closed before its (empty) returns page comes back: no crash, the empty-list toast still shows. */
	@Test
	public void retailHomeClosedBeforeItsReturnsReply() {
		// The first sign-in supplies the intent used to build a second home.
		HomeGroupFragmentActivity first = Jobs.signIn(Jobs.SHOP, Jobs.SHOP_PWD);
		Jobs.quiet();
		// The toast record is reset so the final check sees only toasts raised after this point.
		ShadowToast.reset();
		ActivityController<HomeGroupFragmentActivity> home;
		synchronized (StubBackend.store()) { // the backend answers nothing until the home is closed
			// The home is set up and idled while the store's monitor is held. The loop below
			// confirms that an FgLsThd page has a view, so its request is already pending.
			home = Robolectric.buildActivity(HomeGroupFragmentActivity.class, first.getIntent()).setup();
			shadowOf(Looper.getMainLooper()).idle();
			boolean loading = false;
			for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
				loading |= f instanceof FgLsThd && f.getView() != null;
			}
			assertTrue(loading);
			// The home is destroyed inside the block, so the reply can only arrive after the
			// activity is gone.
			home.pause().stop().destroy();
		}
		Jobs.quiet();
		// Once the lock is released, the empty reply still raises the no-returns toast without a
		// crash.
		assertTrue(ShadowToast.showedToast(first.getString(R.string.暂时没有退货数据)));
	}

	/** Checks each tab's label, then clicks the tabs last to first and checks the page each shows. */
	private static void tabs(HomeGroupFragmentActivity home, int[] ids, String[] labels, Class<?>... pages) {
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
		// The pager has exactly one page for each expected page class.
		assertEquals(pages.length, adapter.getCount());
		// Going from last to first means each click, including the one on tab 0, lands on a page
		// other than the one currently shown.
		for (int i = ids.length - 1; i >= 0; i--) {
			RadioButton tab = (RadioButton) home.findViewById(ids[i]);
			assertEquals(labels[i], tab.getText().toString());
			tab.performClick();
			assertEquals(i, pager.getCurrentItem());
			// getItem is checked only by class, so the test does not depend on which fragment
			// instance is returned.
			assertEquals(pages[i], adapter.getItem(i).getClass());
		}
	}

	private static List<String> items(ListAdapter adapter) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// String.valueOf makes each tile's label comparable as text, and a null item becomes
			// "null".
			out.add(String.valueOf(adapter.getItem(i)));
		}
		return out;
	}
}
