package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.talnoro.wuye.ui.fragment.FragmentProperty;
import com.xiao.xiao.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

	@AfterClass
	public static void stopBackend() {
		StubBackend.stop();
	}

	@Before
	public void fresh() {
		StubBackend.reset();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Waits for the list to fill, then taps the row. */
	private static void pick(ListView list, int row) {
		assertTrue(Looping.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > row));
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	private static void type(android.app.Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	@Test
	public void newStoreWithItsChecksThenListedAsOwnCustomer() {
		Jobs.at(22.5500, 114.0600);
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		Jobs.tile(home, "新增客户");
		NewCustomerActivity add = Jobs.next(home, NewCustomerActivity.class);

		add.findViewById(R.id.tv_sure).performClick();
		assertEquals(add.getString(R.string.请选择客户类型), ShadowToast.getTextOfLatestToast());

		add.findViewById(R.id.rl_mdlx).performClick();
		pick(ShadowDialog.getLatestDialog().findViewById(R.id.lv_list), 1);
		assertEquals("Convenience store", text(add, R.id.tv_mdlx));

		add.findViewById(R.id.rl_jd).performClick();
		assertEquals(add.getString(R.string.请先选择地区), ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.rl_szdq).performClick();
		SelectCityActivity province = Jobs.next(add, SelectCityActivity.class);
		pick(province.findViewById(R.id.lv_list), 0);
		SelectCityTwoActivity city = Jobs.next(province, SelectCityTwoActivity.class);
		pick(city.findViewById(R.id.lv_list), 0);
		SelectCityThreeActivity district = Jobs.next(city, SelectCityThreeActivity.class);
		pick(district.findViewById(R.id.lv_list), 1);
		assertTrue(Looping.until(() -> "GuangdongShenzhenFutian".equals(text(add, R.id.tv_szdq))));
		assertTrue(province.isFinishing() && city.isFinishing() && district.isFinishing());
		add.findViewById(R.id.rl_jd).performClick();
		SelectCityFourActivity street = Jobs.next(add, SelectCityFourActivity.class);
		pick(street.findViewById(R.id.lv_list), 0);
		assertTrue(Looping.until(() -> "Shatou".equals(text(add, R.id.tv_jd))));

		type(add, R.id.et_mdmc, "Bay Store");
		type(add, R.id.et_shr, "Lam Po");
		type(add, R.id.et_xxdz, "88 Bay Road");
		add.findViewById(R.id.tv_sure).performClick();
		assertEquals(add.getString(R.string.联系电话不能为空), ShadowToast.getTextOfLatestToast());
		type(add, R.id.et_lxdh, "23450099");
		add.findViewById(R.id.tv_sure).performClick();
		assertTrue(Looping.until(() -> StubBackend.store().find("customers", "cust_name", "Bay Store") != null));
		JsonObject c = StubBackend.store().find("customers", "cust_name", "Bay Store");
		assertEquals(7, c.get("emp_no").getAsInt());
		assertEquals(2, c.get("cust_type").getAsInt());
		assertEquals("23450099", c.get("link_phone").getAsString());
		assertEquals(22.55, c.get("lat").getAsDouble(), 1e-3);
		assertTrue(Looping.until(add::isFinishing));

		// the new store is now among the salesperson's own customers
		home.findViewById(R.id.radio_woshijie).performClick();
		Jobs.quiet(); // the tab's first list is in before the own stores are asked for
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
		Jobs.at(22.5431, 114.0579);
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		Intent in = new Intent(home, StoresDetailsActivity.class);
		in.putExtra("buyer_id", "501");
		in.putExtra("lon", "114.0579");
		in.putExtra("lat", "22.5431");
		in.putExtra("s2", "");
		in.putExtra("sion", home.getSharedPreferences("USERDATE", 0).getString("sessionId", ""));
		in.putExtra("nalide", "自营");
		in.putExtra("name", "Green Mart");
		StoresDetailsActivity store = Robolectric.buildActivity(StoresDetailsActivity.class, in).setup().get();
		assertTrue(Looping.until(() -> "Green Mart".equals(text(store, R.id.tv_name))));

		store.findViewById(R.id.tv_dkxd).performClick();
		NewCustomerActivity fix = Jobs.next(store, NewCustomerActivity.class);
		assertEquals("Supermarket", text(fix, R.id.tv_mdlx));
		type(fix, R.id.et_lxdh, "23459999");
		fix.findViewById(R.id.tv_sure).performClick();
		assertTrue(Looping.until(() -> "23459999".equals(StubBackend.store().find("customers", "cust_id", 501).get("link_phone").getAsString())));
		assertEquals(22.5431, StubBackend.store().find("customers", "cust_id", 501).get("lat").getAsDouble(), 1e-6);
		assertTrue(Looping.until(() -> "23459999".equals(text(store, R.id.tv_lxdh))));
	}
}
