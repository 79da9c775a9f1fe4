package com.talnoro.wuye.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.talnoro.wuye.ui.activity.HomeGroupFragmentActivity;
import com.talnoro.wuye.ui.activity.MingPianActivity;
import com.xiao.xiao.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class ProfileCardTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	@AfterClass
	public static void stopBackend() {
		StubBackend.stop();
	}

	@Test
	public void meTabShowsTheAccountAndTheCardItsCompanyAndBrands() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		home.findViewById(R.id.radio_mycenter).performClick();
		assertTrue(Looping.until(() -> home.findViewById(R.id.tv_gongsi) != null
				&& "Acme Trading Co.".equals(((TextView) home.findViewById(R.id.tv_gongsi)).getText().toString())));
		assertEquals("Li Ming", ((TextView) home.findViewById(R.id.tv_user)).getText().toString());

		home.findViewById(R.id.ll_orderlist_mingpian).performClick();
		MingPianActivity card = Jobs.next(home, MingPianActivity.class);
		GridView brands = card.findViewById(R.id.gv_jynr);
		assertTrue(Looping.until(() -> brands.getAdapter().getCount() == 4));
		assertEquals("Acme Trading Co.", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("0755-2345-6789", ((TextView) card.findViewById(R.id.tv_lianxidianhua)).getText().toString());
	}
}
