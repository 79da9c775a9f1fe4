/*
 * Robolectric tests that open the salesperson's detail screens for one pending return and one
 * pending exchange against the stub backend, check what they show, then cancel each one through
 * its confirmation dialog. The backend starts once per class and is reset before each test. The
 * reset step then seeds one return and one exchange for buyer 501 by calling the backend directly
 * with a salesperson session. Each test reaches its list through the UI, opens the only row, waits
 * for the detail to load, checks it, cancels, and reads the stored state from the stub's table.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class ReturnAndExchangeDetailTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
	}

	/** A pending return (2 cola at 90.00) and a pending exchange (1 cola back, 2 dish soap out) of Green Mart. */
	@Before
	public void returnAndExchange() {
		// Resetting before each test keeps exactly one return and one exchange in the store, so
		// the list counts of 1 and the `get(0)` lookups hold in either test order.
		StubBackend.reset();
		String sales = Jobs.session(Jobs.SALES, Jobs.SALES_PWD);
		// Prices are in hundredths, so 9000 is 90.00 and two of them make the 180 that the detail
		// shows.
		Jobs.call(sales, "/wap/deal.RetorderMgr/retGoods", "{\"aapRetorder\":{\"buyerId\":\"501\"},\"retorderItems\":"
				+ "[{\"skuId\":\"101\",\"price\":9000,\"amount\":\"2\",\"dimType\":\"1\",\"retStorage\":1}]}");
		// One cola comes back at 90.00 and two dish soaps go out at 15.00 each (1500), which is
		// 30.00, so the detail later shows 60.
		Jobs.call(sales, "/wap/exchg.ExchgDealsMgr/createExchgDeals", "{\"aapExchgDealsBean\":{\"buyerId\":\"501\"},"
				+ "\"aapExchgRetorderBeanList\":[{\"skuId\":\"101\",\"price\":9000,\"amount\":\"1\",\"dimType\":\"1\"}],"
				+ "\"aapExchgOrdersBeanList\":[{\"skuId\":\"106\",\"price\":1500,\"amount\":\"2\",\"dimType\":\"1\"}]}");
	}

	/** Orders tab → returns → the return's detail (salesperson mode) → cancel. */
	@Test
	public void returnDetailAndCancel() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		home.findViewById(R.id.radio_businesscenter).performClick();
		home.findViewById(R.id.btn_tuihuodan).performClick();
		ListView[] returns = new ListView[1];
		// The one-element array lets the lambda hand the found ListView back to the test. The
		// condition also waits until the fragment in `R.id.replace` is `FragmentAllTuiHuoOrder`,
		// so the clicked row belongs to the returns list.
		assertTrue(Looping.until(() -> (returns[0] = home.findViewById(R.id.lv_bendibaocun)) != null
				&& returns[0].getAdapter().getCount() == 1 && Jobs.row(returns[0], 0) != null
				&& home.getSupportFragmentManager().findFragmentById(R.id.replace).getClass().getSimpleName().equals("FragmentAllTuiHuoOrder")));
		Jobs.row(returns[0], 0).performClick();
		TuihuodanXiangqingAty detail = Jobs.next(home, TuihuodanXiangqingAty.class);
		assertTrue(Looping.until(() -> "待审核".equals(Jobs.text(detail.findViewById(R.id.tv_dingdanzhangtai)))));
		// Removing ".0" lets a display of "$180.0" compare equal to "$180".
		assertEquals("$180", Jobs.text(detail.findViewById(R.id.dingdanjine)).replace(".0", ""));
		assertEquals(1, ((ListView) detail.findViewById(R.id.shangpingxiangqing_lv)).getAdapter().getCount());

		detail.findViewById(R.id.add_zu).performClick();
		// The positive button of the latest dialog confirms the cancel.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Looping.until(detail::isFinishing));
		// A cancelled return is stored with state -1. After the reset the table holds only this
		// one return.
		assertEquals(-1, StubBackend.store().table("retorders").get(0).get("states").getAsInt());
	}

	/** 换货记录 of this month → the exchange's detail: both sides and the difference → cancel. */
	@Test
	public void exchangeListDetailAndCancel() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		// The records screen is built straight from an Intent rather than reached through a tile.
		HuanhuoJiluAty records = Robolectric.buildActivity(HuanhuoJiluAty.class, new Intent(home, HuanhuoJiluAty.class))
				.setup().get();
		ListView list = records.findViewById(R.id.lv_dingdanjilu);
		assertTrue(Looping.until(() -> list.getAdapter().getCount() == 1));
		Jobs.row(list, 0).performClick();
		HuanhuoXiangqingAty detail = Jobs.next(records, HuanhuoXiangqingAty.class);
		assertTrue(Looping.until(() -> "待审核".equals(Jobs.text(detail.findViewById(R.id.tv_dingdanzhangtai)))));
		assertEquals("$60.0", Jobs.text(detail.findViewById(R.id.dingdanjine))); // 30.00 out, 90.00 back
		assertEquals("X2", Jobs.text(detail.findViewById(R.id.item_xiangqing_num_tv_h)));
		assertEquals("X1", Jobs.text(detail.findViewById(R.id.item_xiangqing_num_tv_t)));
		detail.findViewById(R.id.spxq_rl).performClick(); // opens what is open
		detail.findViewById(R.id.spxq_rl).performClick();
		assertFalse(detail.findViewById(R.id.item_xiangqing_name_tv_h).isShown()); // 商品详情 closed

		detail.findViewById(R.id.add_zu).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Looping.until(detail::isFinishing));
		// As with the return, a cancelled exchange is stored with state -1.
		assertEquals(-1, StubBackend.store().table("exchanges").get(0).get("states").getAsInt());
	}
}
