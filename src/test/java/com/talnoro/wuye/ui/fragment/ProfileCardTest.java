/*
 * Signs the salesman in, opens the me tab and checks the company and user names there. It then
 * opens the card screen and checks its company, phone and four-item brand grid, all against stub
 * data started and reset once for the class.
 */
package com.talnoro.wuye.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.talnoro.wuye.ui.activity.HomeGroupFragmentActivity;
import com.talnoro.wuye.ui.activity.MingPianActivity;
import com.xiao.xiao.R;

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

	@Test
	public void meTabShowsTheAccountAndTheCardItsCompanyAndBrands() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		home.findViewById(R.id.radio_mycenter).performClick();
		// The null check covers the moment before the me tab's layout is in the hierarchy, when
		// tv_gongsi cannot be found yet.
		assertTrue(Looping.until(() -> home.findViewById(R.id.tv_gongsi) != null
				&& "Acme Trading Co.".equals(Jobs.text(home, R.id.tv_gongsi))));
		assertEquals("Li Ming", Jobs.text(home, R.id.tv_user));

		home.findViewById(R.id.ll_orderlist_mingpian).performClick();
		MingPianActivity card = Jobs.next(home, MingPianActivity.class);
		GridView brands = card.findViewById(R.id.gv_jynr);
		// Waiting for the brand count first ensures the card's data has loaded before its text
		// fields are read.
		assertTrue(Looping.until(() -> brands.getAdapter().getCount() == 4));
		assertEquals("Acme Trading Co.", Jobs.text(card, R.id.tv_name));
		assertEquals("0755-2345-6789", Jobs.text(card, R.id.tv_lianxidianhua));
	}
}
