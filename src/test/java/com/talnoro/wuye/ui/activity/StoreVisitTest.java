/*
 * Tests the detail screen of store 501: favourite toggling, check-in and check-out stored as visit
 * rows, and the map intent. It also checks the buttons that open the order, return, exchange, task
 * and payment screens, and the refusal of a check-in made too far from the store. The backend
 * resets before each test.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class StoreVisitTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
	}

	@Before
	public void fresh() {
		StubBackend.reset();
	}

	/**
	 * Finds store 501's visit row with the given n1: 0 is the check-in and 1 is the check-out.
	 * Null means no such row exists yet.
	 */
	private static JsonObject visit(int n1) {
		for (JsonObject v : StubBackend.store().table("visits")) {
			if (v.get("buyer_id").getAsLong() == 501 && v.get("n1").getAsInt() == n1) {
				return v;
			}
		}
		return null;
	}

	/**
	 * Clicks a button and describes the activity it started. An intent without a component, such
	 * as the map, gives its data URI. Otherwise it gives the simple class name, the id extra and
	 * the dingtui extra, and a missing extra prints as null.
	 */
	private static String opened(StoresDetailsActivity store, int button) {
		store.findViewById(button).performClick();
		Intent next = shadowOf(store).getNextStartedActivity();
		// replaceAll strips the package, so com.talnoro.wuye.ui.activity.ProductActivity becomes
		// ProductActivity.
		return next.getComponent() == null ? next.getDataString() : next.getComponent().getClassName().replaceAll(".*\\.", "") + " " + next.getStringExtra("id") + " " + next.getStringExtra("dingtui");
	}

	@Test
	public void checkInOutFavouriteNavigateAndOpenTheStoreScreens() {
		// Opened for check-in with distance 0.0, at the store's own coordinates.
		StoresDetailsActivity store = Jobs.greenMart("签到", "0.0", 22.5431, 114.0579);
		assertEquals("Ho Ka", Jobs.text(store, R.id.tv_shr));

		// The second tap removes the favourite, so the count goes from 1 to 0.
		store.findViewById(R.id.storesDetails_shoucang).performClick();
		assertTrue(Looping.until(() -> StubBackend.store().table("favourites").size() == 1));
		store.findViewById(R.id.storesDetails_shoucang).performClick();
		assertTrue(Looping.until(() -> StubBackend.store().table("favourites").isEmpty()));

		store.findViewById(R.id.storesDetails_ing).performClick();
		assertTrue(Looping.until(() -> visit(0) != null));
		assertEquals(22.5431, visit(0).get("lat").getAsDouble(), 1e-6);

		Jobs.quiet();
		// The arrival dialog is picked from all shown dialogs as the one that has a tv_time view.
		android.app.Dialog arrival = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_time) != null).findFirst().get();
		assertTrue(Jobs.text(arrival.findViewById(R.id.tv_time)).contains(":")); // the arrival time, shown for 1.5 s
		// It closes by itself before the check-out confirmation is opened.
		assertTrue(Looping.until(() -> !arrival.isShowing()));
		store.findViewById(R.id.storesDetails_qiantui).performClick();
		// Check-out needs the confirmation's tv_sure and then stores a visit with n1 set to 1.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
		assertTrue(Looping.until(() -> visit(1) != null));
		Jobs.quiet();
		assertEquals(store.getString(R.string.签退成功), ShadowToast.getTextOfLatestToast());

		// the map opens at the store: getCustomerInfo's lat/lon in 1/10000 degree, as the screen reads them
		assertEquals("geo:22.541,114.0606", opened(store, R.id.storesDetails_navigetion));
		assertEquals("geo:22.541,114.0606", opened(store, R.id.storesDetails_navigetion2));
		// Ordering and returning both open ProductActivity and differ only in the dingtui extra.
		assertEquals("ProductActivity 501 订货", opened(store, R.id.storesDetails_dinghuo_1));
		assertEquals("ProductActivity 501 退货", opened(store, R.id.storesDetails_tuihuo));
		assertEquals("ExchangeGoodsActivity 501 null", opened(store, R.id.storesDetails_huanhuo));
		assertEquals("StoreTaskActivity 501 null", opened(store, R.id.renwu));
		assertEquals("StoreShoukuanActivity 501 null", opened(store, R.id.shoukuan));
	}

	@Test
	public void checkInRefusedWhenTooFar() {
		// at Sunrise Grocery, about 6 km from Green Mart
		StoresDetailsActivity store = Jobs.greenMart("签到", "6.3", 22.5455, 114.1194);
		// With distance 6.3 the check-in is refused with a toast, and no visit row is written.
		store.findViewById(R.id.storesDetails_ing).performClick();
		Jobs.quiet();
		assertEquals(store.getString(R.string.不能签到距离太远), ShadowToast.getTextOfLatestToast());
		assertNull(visit(0));
	}
}
