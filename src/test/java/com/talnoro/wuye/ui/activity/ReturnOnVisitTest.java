/*
 * A single test walks a salesperson's store visit in return mode. It opens the product screen for
 * customer 501 with the "退货" extra, adds one goods line through the quantity dialog, opens the
 * return list and submits it with back-to-stock on. It then checks the stored return field by
 * field and passes the list's result back to the product screen. The backend is reset once per
 * class, which is enough because only one test runs.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.google.gson.JsonObject;
import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class ReturnOnVisitTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	/** Store visit → 退货: a goods line with quantity and reason, the return list, back to stock, submit. */
	@Test
	public void returnGoodsOnAVisit() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		ProductActivity product = Robolectric.buildActivity(ProductActivity.class,
				new Intent(home, ProductActivity.class).putExtra("id", "501").putExtra("dingtui", "退货")).setup().get();
		ListView goods = product.fenlei.getView().findViewById(R.id.lv_ding);
		// The six-row count means the product list has loaded before a row is picked.
		assertTrue(Looping.until(() -> goods.getAdapter().getCount() == 6));
		Jobs.row(goods, 5).performClick(); // 101 cola, Green Mart's group price 90.00
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.tv_num)).setText("2");
		((EditText) dialog.findViewById(R.id.et_buchong)).setText("Dented");
		dialog.findViewById(R.id.tv_sure).performClick();
		Looping.until(() -> true);
		assertEquals("1", Jobs.text(product, R.id.tv_tuihuosum));
		// The sum counts lines, not units, so it reads 1. The price is 2 × 90.00 = 180.0.
		assertEquals("180.0", Jobs.text(product, R.id.tv_tuihuoprice));

		product.findViewById(R.id.tv_tuihuolook).performClick();
		// The captured Intent is reused below in `receiveResult` to match the product screen's
		// request.
		Intent toList = Jobs.started(product);
		TuiHuoQingDanAcitivity returns = Jobs.next(product, TuiHuoQingDanAcitivity.class);
		assertEquals(1, ((ListView) returns.findViewById(R.id.lv_tuihuolistview)).getAdapter().getCount());
		((Switch) returns.findViewById(R.id.tuishou_s)).setChecked(true);
		returns.findViewById(R.id.tijiao).performClick();
		assertTrue(Looping.until(returns::isFinishing));

		assertEquals(1, StubBackend.store().table("retorders").size());
		JsonObject ret = StubBackend.store().table("retorders").get(0);
		// Joining the three values into one string shows all of them on a mismatch. A total_fee of
		// 18000 hundredths is 180.00.
		assertEquals("501 18000 1", ret.get("buyer_id").getAsString() + " " + ret.get("total_fee").getAsString() + " "
				+ ret.get("states").getAsString());
		JsonObject line = ret.getAsJsonArray("lines").get(0).getAsJsonObject();
		// A ret_storage of 1 follows from the switch being checked before submit, and the reason
		// is the text typed into the dialog.
		assertEquals("101x2@9000 back to stock 1: Dented", line.get("sku_id").getAsString() + "x" + line.get("amount").getAsString()
				+ "@" + line.get("price").getAsString() + " back to stock " + line.get("ret_storage").getAsString() + ": "
				+ line.get("reason").getAsString());

		// Robolectric does not feed one activity's result into another by itself, so the test
		// hands the list screen's result code and intent to the product screen. After that the
		// return total drops to 0.0.
		shadowOf(product).receiveResult(toList, shadowOf(returns).getResultCode(), shadowOf(returns).getResultIntent());
		assertEquals(Activity.RESULT_OK, shadowOf(returns).getResultCode());
		assertEquals("0.0", Jobs.text(product, R.id.tv_tuihuoprice));
	}
}
