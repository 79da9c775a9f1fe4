package com.talnoro.wuye.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.talnoro.wuye.ui.activity.HomeGroupFragmentActivity;
import com.talnoro.wuye.ui.activity.StoresDetailsActivity;
import com.talnoro.wuye.util.PullToRefreshView;
import com.xiao.xiao.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class FindCustomersTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	@Before
	public void freshData() {
		StubBackend.reset(); // each test adds its own customers
	}

	private static String name(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_name)).getText().toString();
	}

	/** Nine more own customers (enough for a second page), then the salesman signed in and his 我是街 tab opened. */
	private static FragmentProperty customersTab() {
		for (int n = 1; n <= 9; n++) {
			JsonObject c = StubBackend.store().find("customers", "cust_id", 504).deepCopy();
			c.addProperty("cust_id", 700 + n);
			c.addProperty("cust_name", "Branch " + n);
			StubBackend.store().table("customers").add(c);
		}
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		home.findViewById(R.id.radio_woshijie).performClick();
		FragmentProperty tab = null;
		for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f instanceof FragmentProperty) {
				tab = (FragmentProperty) f;
			}
		}
		return tab;
	}

	@Test
	public void nearbyOwnFavouritesSearchPagingAndOpen() {
		Jobs.at(22.5431, 114.0579); // standing at Green Mart
		FragmentProperty tab = customersTab();
		ListView list = tab.getView().findViewById(R.id.lv_shangjia);

		// nearby: sorted by distance from here, distance shown
		assertTrue(Looping.until(() -> list.getAdapter().getCount() == 13));
		assertEquals("Green Mart", name(list, 0));
		assertEquals("Lucky Convenience", name(list, 1));
		assertEquals("距0m", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_juli_1)).getText().toString());

		// own customers: first page of 10, then the next page appended
		tab.getView().findViewById(R.id.tv_zymd).performClick();
		assertTrue(Looping.until(() -> list.getAdapter().getCount() == 10));
		tab.onFooterRefresh((PullToRefreshView) tab.getView().findViewById(R.id.main_pull_refresh_view));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pull waits a second before it loads
		assertTrue(Looping.until(() -> list.getAdapter().getCount() == 12));

		// search among own customers
		((EditText) tab.getView().findViewById(R.id.et_serach)).setText("lucky");
		tab.getView().findViewById(R.id.tv_sousuo).performClick();
		assertTrue(Looping.until(() -> list.getAdapter().getCount() == 1));
		assertEquals("Lucky Convenience", name(list, 0));
		// a new fix (a few hundred metres on) leaves that list as it is
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.5461);
		fix.setLongitude(114.0579);
		fix.setTime(System.currentTimeMillis() + 60000);
		shadowOf((LocationManager) tab.getActivity().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		Jobs.quiet();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Lucky Convenience", name(list, 0));

		// favourites: one stored for this salesman
		JsonObject fav = new JsonObject();
		fav.addProperty("emp_no", 7);
		fav.addProperty("cust_id", 502);
		StubBackend.store().table("favourites").add(fav);
		((EditText) tab.getView().findViewById(R.id.et_serach)).setText("");
		tab.getView().findViewById(R.id.shoucang_property).performClick();
		assertTrue(Looping.until(() -> list.getAdapter().getCount() == 1 && name(list, 0).equals("Lucky Convenience")));

		// a row opens the store visit
		list.getAdapter().getView(0, null, list).performClick();
		StoresDetailsActivity store = Jobs.next(tab.getActivity(), StoresDetailsActivity.class);
		assertTrue(Looping.until(() -> "Lucky Convenience".equals(Jobs.text(store, R.id.tv_name))));
	}

	/** A search on the favourites, then back to all own customers: their next page is not filtered by that search. */
	@Test
	public void ownCustomersPageOnUnfilteredAfterASearchElsewhere() {
		Jobs.at(22.5431, 114.0579);
		FragmentProperty tab = customersTab();
		ListView list = tab.getView().findViewById(R.id.lv_shangjia);
		assertTrue(Looping.until(() -> list.getAdapter().getCount() == 13));

		tab.getView().findViewById(R.id.tv_zymd).performClick();
		assertTrue(Looping.until(() -> list.getAdapter().getCount() == 10));
		tab.getView().findViewById(R.id.shoucang_property).performClick();
		assertTrue(Looping.until(() -> list.getAdapter().getCount() == 0));
		((EditText) tab.getView().findViewById(R.id.et_serach)).setText("lucky");
		tab.getView().findViewById(R.id.tv_sousuo).performClick();
		Jobs.quiet();

		tab.getView().findViewById(R.id.ziyin_property).performClick();
		assertTrue(Looping.until(() -> list.getAdapter().getCount() == 10));
		tab.onFooterRefresh((PullToRefreshView) tab.getView().findViewById(R.id.main_pull_refresh_view));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pull waits a second before it loads
		assertTrue(Looping.until(() -> list.getAdapter().getCount() == 12));
	}
}
