package com.talnoro.wuye.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.talnoro.wuye.ui.activity.GlSplbAty;
import com.talnoro.wuye.ui.activity.GlXjspAty;
import com.talnoro.wuye.ui.activity.HomeGroupFragmentActivity;
import com.talnoro.wuye.ui.activity.MoreGongnengAty;
import com.talnoro.wuye.ui.activity.SyglAty;
import com.talnoro.wuye.ui.activity.SytjAty;
import com.talnoro.wuye.util.SharedList;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class HomeTilesTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	/** Home tiles and the goods tab follow getAuthMenus; tiles open their screens; edits are saved per account. */
	@Test
	public void tilesFollowRightsOpenTheirScreensAndAreSavedPerAccount() {
		// This manager may not see stock (10601) nor categories (10230).
		StubBackend.store().find("accounts", "emp_acct", Jobs.MANAGER)
				.addProperty("auth_menus", "10401,10450,10201,102010001,10240,10501,30010,60010");
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		GridView grid = (GridView) home.findViewById(R.id.guanli_gv);
		Looping.until(() -> grid.getAdapter().getCount() > 1);
		assertEquals(Arrays.asList("销售订单", "商品列表", "客户列表", "经营报表", "更多功能"), tiles(grid));

		tile(grid, "商品列表").performClick();
		Intent list = shadowOf(home).getNextStartedActivity();
		assertEquals(GlSplbAty.class.getName(), list.getComponent().getClassName());
		assertEquals("guanli", list.getStringExtra("where"));

		// Long press, tap a tile away, save: the grid is stored for this account.
		tile(grid, "销售订单").performLongClick();
		tile(grid, "销售订单").performClick();
		home.findViewById(R.id.guanli_baocun).performClick();
		assertEquals(Arrays.asList("商品列表", "客户列表", "经营报表", "更多功能"), tiles(grid));
		assertEquals(Arrays.asList("商品列表", "客户列表", "经营报表", "更多功能"),
				Arrays.asList(SharedList.getSharedPreference(home, Jobs.MANAGER)));

		// More functions: rows without the right are hidden; an added function comes back to the grid.
		tile(grid, "更多功能").performClick();
		MoreGongnengAty more = Jobs.next(home, MoreGongnengAty.class);
		Looping.until(() -> more.findViewById(R.id.rl_4).getVisibility() == View.GONE);
		assertEquals(View.GONE, more.findViewById(R.id.gl_flgl_rl).getVisibility());
		more.findViewById(R.id.tj_add).performClick();
		more.findViewById(R.id.back_ll).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("商品列表", "客户列表", "经营报表", "首页推荐", "更多功能"), tiles(grid));

		// An edit cancelled after that leaves the grid as it was, the added function included.
		tile(grid, "客户列表").performLongClick();
		tile(grid, "客户列表").performClick();
		home.findViewById(R.id.guanli_quxiao).performClick();
		assertEquals(Arrays.asList("商品列表", "客户列表", "经营报表", "首页推荐", "更多功能"), tiles(grid));

		tile(grid, "首页推荐").performClick();
		SytjAty recommended = Jobs.next(home, SytjAty.class);
		recommended.findViewById(R.id.add_zu).performClick();
		Jobs.next(recommended, SyglAty.class);

		// Goods tab: new goods is allowed, categories are refused.
		home.findViewById(R.id.gl_rb_sp).performClick();
		home.findViewById(R.id.gl_flgl_rl).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals(home.getString(R.string.没有权限), ShadowToast.getTextOfLatestToast());
		home.findViewById(R.id.gl_xjsp_rl).performClick();
		Jobs.next(home, GlXjspAty.class);
	}

	private static List<String> tiles(GridView grid) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.gv_zhuye_tv)).getText().toString());
		}
		return names;
	}

	/** The tile as the grid shows it (laid out, so it sits in the grid). */
	private static View tile(GridView grid, String name) {
		grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 1080, 1920);
		for (int i = 0; i < grid.getChildCount(); i++) {
			View v = grid.getChildAt(i);
			if (name.equals(Jobs.text(v, R.id.gv_zhuye_tv))) {
				return v;
			}
		}
		throw new AssertionError("no tile " + name);
	}
}
