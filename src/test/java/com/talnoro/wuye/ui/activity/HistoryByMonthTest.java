/*
 * Tests the order, return and payment record screens, which list one month at a time. The setup
 * calls the backend directly through sales and manager sessions. It creates two orders and
 * backdates one of them in the store, confirms and ships the other, pays it twice on different
 * dates and records a return. The three record activities are then built directly and checked,
 * first with the default current month and then after the pickers move or widen the range.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class HistoryByMonthTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	/**
	 * Two orders (one placed last month), a return, and two payments (20.00 dated last month, 30.00 today):
	 * the order, return and payment records show this month, and the pickers widen or move the range.
	 */
	@Test
	public void ordersReturnsAndPaymentsByMonth() {
		// Day 15 is set before stepping back a month, which gives a date in the middle of last
		// month. For example, 31 March becomes 15 March and then 15 February.
		Calendar lastMonth = Calendar.getInstance();
		lastMonth.set(Calendar.DAY_OF_MONTH, 15);
		lastMonth.add(Calendar.MONTH, -1);
		String sales = Jobs.session(Jobs.SALES, Jobs.SALES_PWD);
		String manager = Jobs.session(Jobs.MANAGER, Jobs.MANAGER_PWD);
		String[] ids = new String[2];
		for (int i = 0; i < 2; i++) {
			// Both orders are for buyer 501 and four units of goods 106 at 1500. Amounts are in
			// hundredths, so pay_fee 2000 is displayed as $20.00.
			ids[i] = Jobs.call(sales, "/wap/deal.DealMgr/createDeal", "{\"aapDealsBean\":{\"buyerId\":\"501\"},"
					+ "\"aapDealOrdersList\":[{\"skuId\":\"106\",\"price\":1500,\"amount\":\"4\",\"dimType\":\"1\"}]}")
					.getAsJsonObject("deal_info").get("dealId").getAsString();
		}
		// Only ids[1] is moved, so this month's order list holds just ids[0].
		StubBackend.store().find("deals", "deal_id", ids[1]).addProperty("dd1", lastMonth.getTimeInMillis()); // placed last month
		// The manager session confirms and ships ids[0] before the sales session records payments
		// against it.
		Jobs.call(manager, "/wap_mgr/deal.DealMgr/confirmDeals", "{\"deal_id\":\"" + ids[0] + "\"}");
		Jobs.call(manager, "/wap_mgr/deal.DealMgr/saleOut", "{\"deal_id\":\"" + ids[0] + "\"}");
		String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(lastMonth.getTime());
		// This records 2000 dated last month, shown as $20.00. The next call records 3000 dated
		// today, shown as $30.00.
		Jobs.call(sales, "/wap/deal.DealMgr/pay", "{\"deal_id\":\"" + ids[0] + "\",\"pay_fee\":\"2000\",\"pay_date\":\"" + day + "\"}");
		Jobs.call(sales, "/wap/deal.DealMgr/pay", "{\"deal_id\":\"" + ids[0] + "\",\"pay_fee\":\"3000\",\"pay_date\":\""
				+ new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime()) + "\"}");
		// A one-unit return of goods 106 for buyer 501, which ReturnGoodsAty should list for this
		// month.
		Jobs.call(sales, "/wap/deal.RetorderMgr/retGoods", "{\"aapRetorder\":{\"buyerId\":\"501\"},\"retorderItems\":"
				+ "[{\"skuId\":\"106\",\"price\":1500,\"amount\":\"1\",\"dimType\":\"1\",\"retStorage\":1}]}");
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);

		OrderRecordActivity orders = Robolectric.buildActivity(OrderRecordActivity.class,
				new Intent(home, OrderRecordActivity.class)).setup().get();
		ListView orderList = orders.findViewById(R.id.lv_dingdanjilu);
		// With the default range of this month, only ids[0] is listed.
		assertTrue(Looping.until(() -> orderList.getAdapter().getCount() == 1));
		orders.findViewById(R.id.ll_selecttime).performClick();
		AlertDialog range = ShadowAlertDialog.getLatestAlertDialog();
		// The range dialog's first child is taken as the start picker. Setting it to the 1st of
		// last month widens the range to include ids[1], so the count becomes 2.
		DatePicker from = (DatePicker) ((ViewGroup) shadowOf(range).getView()).getChildAt(0);
		from.updateDate(lastMonth.get(Calendar.YEAR), lastMonth.get(Calendar.MONTH), 1);
		range.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Looping.until(() -> orderList.getAdapter().getCount() == 2));

		ReturnGoodsAty returns = Robolectric.buildActivity(ReturnGoodsAty.class, new Intent(home, ReturnGoodsAty.class))
				.setup().get();
		ListView returnList = returns.findViewById(R.id.lv_dingdanjilu);
		assertTrue(Looping.until(() -> returnList.getAdapter() != null && returnList.getAdapter().getCount() == 1));

		SkjlAty payments = Robolectric.buildActivity(SkjlAty.class, new Intent(home, SkjlAty.class)).setup().get();
		ListView paid = payments.findViewById(R.id.lv_dingdanjilu);
		// Only the $30.00 payment made today falls in this month.
		assertTrue(Looping.until(() -> paid.getAdapter() != null && paid.getAdapter().getCount() == 1));
		assertEquals("$30.00", Jobs.text(Jobs.row(paid, 0).findViewById(R.id.tv_jine)));
		payments.findViewById(R.id.ll_selecttime).performClick();
		DatePickerDialog month = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Moving the month picker to last month swaps the single row to the $20.00 payment.
		month.getDatePicker().updateDate(lastMonth.get(Calendar.YEAR), lastMonth.get(Calendar.MONTH), 1);
		month.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Looping.until(() -> Jobs.text(Jobs.row(paid, 0).findViewById(R.id.tv_jine)).equals("$20.00")));
		assertEquals(1, paid.getAdapter().getCount());
		// Opening the row shows SkqrAty with the amount and the last-month date that were paid.
		Jobs.row(paid, 0).performClick();
		SkqrAty record = Jobs.next(payments, SkqrAty.class);
		assertTrue(Looping.until(() -> Jobs.text(record.findViewById(R.id.ssje_et)).equals("$20.00")));
		assertEquals(day, Jobs.text(record.findViewById(R.id.skrq_tv)));
	}
}
