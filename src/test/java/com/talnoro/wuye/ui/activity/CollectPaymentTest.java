/*
 * Tests collecting payment on a shipped order from the store's payment screen. Before each test,
 * the backend is reset and a 120.00 order for store 501 is created, confirmed and shipped.
 * openUnpaidOrderOfTheStore signs in, opens the store's screen and opens the single unpaid order's
 * detail. pay starts SkqrAty from that detail, types an amount, submits it and passes the result
 * back to the detail. The checks read the detail labels and the backend's deals and pay_logs
 * tables.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class CollectPaymentTest {
	/**
	 * Set by shippedOrder before each test to the id of that test's order.
	 */
	private String dealId;

	@BeforeClass
	public static void backend() {
		StubBackend.start();
	}

	/** A shipped order of 120.00 for Green Mart, not paid yet. */
	@Before
	public void shippedOrder() {
		// Resetting in @Before gives each test exactly one unpaid order for store 501, which the
		// helper's single-row wait depends on.
		StubBackend.reset();
		dealId = Jobs.call(Jobs.session(Jobs.SALES, Jobs.SALES_PWD), "/wap/deal.DealMgr/createDeal",
				"{\"aapDealsBean\":{\"buyerId\":\"501\"},\"aapDealOrdersList\":["
						+ "{\"skuId\":\"106\",\"price\":1500,\"amount\":\"2\",\"dimType\":\"1\"},"
						+ "{\"skuId\":\"101\",\"price\":9000,\"amount\":\"1\",\"dimType\":\"1\"}]}")
				.getAsJsonObject("deal_info").get("dealId").getAsString();
		String manager = Jobs.session(Jobs.MANAGER, Jobs.MANAGER_PWD);
		Jobs.call(manager, "/wap_mgr/deal.DealMgr/confirmDeals", "{\"deal_id\":\"" + dealId + "\"}");
		Jobs.call(manager, "/wap_mgr/deal.DealMgr/saleOut", "{\"deal_id\":\"" + dealId + "\"}");
	}

	/** Store visit → 收款: the store's unpaid order, its detail, the whole amount collected → the order is completed. */
	@Test
	public void collectThePaymentOfAStore() {
		DingdanXiangqingAty detail = openUnpaidOrderOfTheStore();
		pay(detail, "120");
		assertTrue(Looping.until(() -> "已完成".equals(Jobs.text(detail, R.id.tv_dingdanzhangtai))));
		assertEquals("已收款", Jobs.text(detail, R.id.tv_zhifuzhangtai));
		JsonObject deal = StubBackend.store().find("deals", "deal_id", dealId);
		// A full payment of 120 is stored as fee_payed 12000, alongside the states and pay_status
		// values 99 and 99 that the test expects.
		assertEquals("99 99 12000", deal.get("states").getAsString() + " " + deal.get("pay_status").getAsString() + " "
				+ deal.get("fee_payed").getAsString());
		assertEquals(1, StubBackend.store().table("pay_logs").size());
	}

	/** Part of the amount collected: the order stays shipped and unpaid, the rest still due. */
	@Test
	public void partialPaymentLeavesTheRestDue() {
		DingdanXiangqingAty detail = openUnpaidOrderOfTheStore();
		pay(detail, "50");
		// 50 yuan is stored as 5000 in fee_payed.
		assertTrue(Looping.until(() -> StubBackend.store().find("deals", "deal_id", dealId).get("fee_payed").getAsLong() == 5000));
		// The condition is true from the start, so only the call itself matters here. It sits
		// between the backend check and the label check.
		Looping.until(() -> true);
		assertEquals("待收款", Jobs.text(detail, R.id.tv_zhifuzhangtai));
		JsonObject deal = StubBackend.store().find("deals", "deal_id", dealId);
		assertEquals("10 0", deal.get("states").getAsString() + " " + deal.get("pay_status").getAsString());
		JsonObject info = Jobs.call(Jobs.session(), "/wap/deal.DealMgr/getDealInfo", "{\"deal_id\":\"" + dealId + "\"}");
		// getDealInfo reports the received amount formatted as 50.00, with the other 70.00 still
		// due.
		assertEquals("50.00", info.getAsJsonObject("deal_info").get("pay_fee_format").getAsString()); // received, as the receipts print it
	}

	/** A lone decimal point as the amount: the prompt is shown, the screen stays and nothing is paid. */
	@Test
	public void aLoneDecimalPointIsRefused() {
		DingdanXiangqingAty detail = openUnpaidOrderOfTheStore();
		detail.findViewById(R.id.tv_zhifubtn).performClick();
		SkqrAty pay = Jobs.next(detail, SkqrAty.class);
		((EditText) pay.findViewById(R.id.ssje_et)).setText(".");
		pay.findViewById(R.id.skqr_tijiao_btn).performClick();
		assertEquals(pay.getString(R.string.请输入实收金额), ShadowToast.getTextOfLatestToast());
		// The screen stays open and no pay_logs row is written, so a lone "." stops at the input
		// check.
		assertEquals(false, pay.isFinishing());
		assertEquals(0, StubBackend.store().table("pay_logs").size());
	}

	/** Without the payment right (104010043) the detail refuses to open the payment screen. */
	@Test
	public void collectingNeedsThePaymentRight() {
		// A second sales account creates a one-unit order for store 503, and that order is
		// confirmed and shipped the same way, so this account has its own unpaid order to open.
		String other = Jobs.call(Jobs.session("13900000011", "Sales#1122"), "/wap/deal.DealMgr/createDeal",
				"{\"aapDealsBean\":{\"buyerId\":\"503\"},\"aapDealOrdersList\":["
						+ "{\"skuId\":\"106\",\"price\":1500,\"amount\":\"1\",\"dimType\":\"1\"}]}")
				.getAsJsonObject("deal_info").get("dealId").getAsString();
		String manager = Jobs.session(Jobs.MANAGER, Jobs.MANAGER_PWD);
		Jobs.call(manager, "/wap_mgr/deal.DealMgr/confirmDeals", "{\"deal_id\":\"" + other + "\"}");
		Jobs.call(manager, "/wap_mgr/deal.DealMgr/saleOut", "{\"deal_id\":\"" + other + "\"}");
		DingdanXiangqingAty detail = openUnpaidOrderOfTheStore("13900000011", "Sales#1122", "503");
		detail.findViewById(R.id.tv_zhifubtn).performClick();
		// No activity is started from the detail, and a toast explains the missing right instead.
		assertEquals(null, shadowOf(detail).getNextStartedActivity());
		assertEquals(detail.getString(R.string.你暂无收款权限), ShadowToast.getTextOfLatestToast());
		assertEquals(0, StubBackend.store().table("pay_logs").size());
	}

	/** The phone turned on the store's 收款 screen: the screen stays, with the store's unpaid order. */
	@Test
	public void storePaymentScreenSurvivesATurn() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		StoreShoukuanActivity shop = Robolectric.buildActivity(StoreShoukuanActivity.class,
				new Intent(home, StoreShoukuanActivity.class).putExtra("id", "501")).setup().recreate().get();
		ListView unpaid = shop.findViewById(R.id.lv_bendibaocun);
		assertTrue(Looping.until(() -> unpaid.getAdapter().getCount() == 1));
	}

	private DingdanXiangqingAty openUnpaidOrderOfTheStore() {
		return openUnpaidOrderOfTheStore(Jobs.SALES, Jobs.SALES_PWD, "501");
	}

	/**
	 * Requires the store to have exactly one unpaid order. The returned detail is ready only once
	 * the status reads 待收款 and tv_dingdanbanhao has text.
	 */
	private static DingdanXiangqingAty openUnpaidOrderOfTheStore(String account, String password, String store) {
		HomeGroupFragmentActivity home = Jobs.signIn(account, password);
		StoreShoukuanActivity shop = Robolectric.buildActivity(StoreShoukuanActivity.class,
				new Intent(home, StoreShoukuanActivity.class).putExtra("id", store)).setup().get();
		ListView unpaid = shop.findViewById(R.id.lv_bendibaocun);
		assertTrue(Looping.until(() -> unpaid.getAdapter().getCount() == 1));
		Jobs.row(unpaid, 0).performClick();
		DingdanXiangqingAty detail = Jobs.next(shop, DingdanXiangqingAty.class);
		assertTrue(Looping.until(() -> "待收款".equals(Jobs.text(detail, R.id.tv_zhifuzhangtai))
				&& !Jobs.text(detail, R.id.tv_dingdanbanhao).isEmpty()));
		return detail;
	}

	/** 收款 on the order detail, an amount typed into SkqrAty, submitted; the detail gets the result. */
	private static void pay(DingdanXiangqingAty detail, String yuan) {
		detail.findViewById(R.id.tv_zhifubtn).performClick();
		// The intent that started the payment screen is kept so the result can be paired with it.
		Intent toPay = Jobs.started(detail);
		SkqrAty pay = Jobs.next(detail, SkqrAty.class);
		// The receivable shown is 120.0, that is 12000 / 100, which matches the order built in
		// shippedOrder.
		assertEquals("120.0", Jobs.text(pay, R.id.ysje_tv));
		((EditText) pay.findViewById(R.id.ssje_et)).setText(yuan);
		pay.findViewById(R.id.skqr_tijiao_btn).performClick();
		assertTrue(Looping.until(pay::isFinishing));
		// Robolectric does not pass results between activities by itself, so the payment screen's
		// result code and intent are handed to the detail here.
		shadowOf(detail).receiveResult(toPay, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
	}
}
