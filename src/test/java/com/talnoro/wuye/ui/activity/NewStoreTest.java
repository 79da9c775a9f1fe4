/*
 * Covers adding a customer store as a salesperson and correcting one from its detail screen. The
 * first test walks the form's checks: a missing type, a street picked before the area, and a
 * missing phone are each refused with a toast. It then picks type, the three-level area and a
 * street, saves, checks the stored customer, and expects the new store first among the
 * salesperson's own stores. The second test opens an existing store, changes its phone and checks
 * that the store and the detail screen follow. The backend is emptied before each test.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.talnoro.wuye.ui.fragment.FragmentProperty;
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
public class NewStoreTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
	}

	@Before
	public void fresh() {
		StubBackend.reset();
	}

	/** Waits for the list to fill, then taps the row. */
	private static void pick(ListView list, int row) {
		assertTrue(Looping.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > row));
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	@Test
	public void newStoreWithItsChecksThenListedAsOwnCustomer() {
		// This latitude, 22.5500, comes back as 225500 in the stored customer below.
		Jobs.at(22.5500, 114.0600);
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		Jobs.tile(home, "新增客户");
		NewCustomerActivity add = Jobs.next(home, NewCustomerActivity.class);

		add.findViewById(R.id.tv_sure).performClick();
		assertEquals(add.getString(R.string.请选择客户类型), ShadowToast.getTextOfLatestToast());

		add.findViewById(R.id.rl_mdlx).performClick();
		pick(ShadowDialog.getLatestDialog().findViewById(R.id.lv_list), 1);
		assertEquals("Convenience store", Jobs.text(add, R.id.tv_mdlx));

		add.findViewById(R.id.rl_jd).performClick();
		assertEquals(add.getString(R.string.请先选择地区), ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.rl_szdq).performClick();
		SelectCityActivity province = Jobs.next(add, SelectCityActivity.class);
		// Each area level is its own screen; picking a row opens the next one, and all three are
		// finishing once the district is chosen.
		pick(province.findViewById(R.id.lv_list), 0);
		SelectCityTwoActivity city = Jobs.next(province, SelectCityTwoActivity.class);
		pick(city.findViewById(R.id.lv_list), 0);
		SelectCityThreeActivity district = Jobs.next(city, SelectCityThreeActivity.class);
		pick(district.findViewById(R.id.lv_list), 1);
		assertTrue(Looping.until(() -> "GuangdongShenzhenFutian".equals(Jobs.text(add, R.id.tv_szdq))));
		assertTrue(province.isFinishing() && city.isFinishing() && district.isFinishing());
		add.findViewById(R.id.rl_jd).performClick();
		SelectCityFourActivity street = Jobs.next(add, SelectCityFourActivity.class);
		pick(street.findViewById(R.id.lv_list), 0);
		assertTrue(Looping.until(() -> "Shatou".equals(Jobs.text(add, R.id.tv_jd))));

		Jobs.type(add, R.id.et_mdmc, "Bay Store");
		Jobs.type(add, R.id.et_shr, "Lam Po");
		Jobs.type(add, R.id.et_xxdz, "88 Bay Road");
		add.findViewById(R.id.tv_sure).performClick();
		assertEquals(add.getString(R.string.联系电话不能为空), ShadowToast.getTextOfLatestToast());
		Jobs.type(add, R.id.et_lxdh, "23450099");
		add.findViewById(R.id.tv_sure).performClick();
		assertTrue(Looping.until(() -> StubBackend.store().find("customers", "cust_name", "Bay Store") != null));
		JsonObject c = StubBackend.store().find("customers", "cust_name", "Bay Store");
		assertEquals(7, c.get("emp_no").getAsInt());
		// Row 1 of the type list was picked above and is stored as type 2.
		assertEquals(2, c.get("cust_type").getAsInt());
		assertEquals("23450099", c.get("link_phone").getAsString());
		// 22.5500 × 10000 = 225500, compared within a delta of 10.
		assertEquals(225500, c.get("lat").getAsDouble(), 10); // 1/10000 degree, as the form sends it
		assertTrue(Looping.until(add::isFinishing));

		// the new store is now among the salesperson's own customers
		home.findViewById(R.id.radio_woshijie).performClick();
		Jobs.quiet(); // the tab's first list is in before the own stores are asked for
		// The last FragmentProperty among the support fragments is kept; if none is found, tab
		// stays null and the next line throws.
		FragmentProperty tab = null;
		for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f instanceof FragmentProperty) {
				tab = (FragmentProperty) f;
			}
		}
		tab.getView().findViewById(R.id.tv_zymd).performClick();
		ListView own = tab.getView().findViewById(R.id.lv_shangjia);
		assertTrue(Looping.until(() -> own.getAdapter().getCount() == 4 && "Bay Store".equals(
				((TextView) own.getAdapter().getView(0, null, own).findViewById(R.id.tv_name)).getText().toString())));
	}

	@Test
	public void correctStoreFromItsVisit() {
		StoresDetailsActivity store = Jobs.greenMart("自营", null, 22.5431, 114.0579);

		store.findViewById(R.id.tv_dkxd).performClick();
		NewCustomerActivity fix = Jobs.next(store, NewCustomerActivity.class);
		assertEquals("Supermarket", Jobs.text(fix, R.id.tv_mdlx));
		Jobs.type(fix, R.id.et_lxdh, "23459999");
		fix.findViewById(R.id.tv_sure).performClick();
		assertTrue(Looping.until(() -> "23459999".equals(StubBackend.store().find("customers", "cust_id", 501).get("link_phone").getAsString())));
		// The correction keeps the latitude given when the store was opened: 22.5431 × 10000 =
		// 225431.
		assertEquals(225431, StubBackend.store().find("customers", "cust_id", 501).get("lat").getAsLong());
		assertTrue(Looping.until(() -> "23459999".equals(Jobs.text(store, R.id.tv_lxdh))));
	}
}
