/*
 * Tests the store exchange screen for store 501. Goods taken back and goods given are each picked
 * in ProductActivity. The shown total is the difference between the two sides, and on submit one
 * exchange is stored with its returns and orders. pickIn waits for the picker's six goods, taps a
 * row and waits for the picker to close, which puts the pick on the exchange screen.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	/** Store visit → 换货: the goods taken back and the goods given, quantities, back to stock, submit. */
	@Test
	public void exchangeGoodsAtAStore() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		ExchangeGoodsActivity exchange = Robolectric.buildActivity(ExchangeGoodsActivity.class,
				new Intent(home, ExchangeGoodsActivity.class).putExtra("id", "501")).setup().get();
		// The delete control is hidden until something is picked.
		assertFalse(exchange.findViewById(R.id.tv_del).isShown()); // nothing picked: nothing to delete

		exchange.findViewById(R.id.ll_add).performClick();
		pickIn(Jobs.next(exchange, ProductActivity.class), 5); // 101 cola, 90.00 for Green Mart
		assertEquals("Sunny Cola 330ml x24", Jobs.text(exchange, R.id.tv_nametui));
		exchange.findViewById(R.id.ll_addtwo).performClick();
		pickIn(Jobs.next(exchange, ProductActivity.class), 0); // 106 dish soap, 15.00
		((EditText) exchange.findViewById(R.id.tv_numtwo)).setText("2");
		((Switch) exchange.findViewById(R.id.tuishou_s)).setChecked(true);
		// Taken back: 1 × 90.00 = 90.00. Given: 2 × 15.00 = 30.00. The screen shows the
		// difference, 90.00 − 30.00 = 60.0.
		assertEquals("60.0", Jobs.text(exchange, R.id.tv_price)); // 90.00 back, 30.00 out
		exchange.findViewById(R.id.tv_submit).performClick();
		assertTrue(Looping.until(() -> StubBackend.store().table("exchanges").size() == 1));

		JsonObject x = StubBackend.store().table("exchanges").get(0);
		JsonObject back = x.getAsJsonArray("returns").get(0).getAsJsonObject();
		JsonObject out = x.getAsJsonArray("orders").get(0).getAsJsonObject();
		assertEquals("101x1@9000 to stock 1", back.get("sku_id").getAsString() + "x" + back.get("amount").getAsString() + "@"
				+ back.get("price").getAsString() + " to stock " + back.get("ret_storage").getAsString());
		assertEquals("106x2@1500", out.get("sku_id").getAsString() + "x" + out.get("amount").getAsString() + "@"
				+ out.get("price").getAsString());
		// The stored final_fee is given minus taken back in hundredths: 2 × 1500 − 9000 = −6000.
		assertEquals(2 * 1500 - 9000, x.get("final_fee").getAsLong());
		// After the exchange is stored, the screen's total is waited on until it reads 0.
		assertTrue(Looping.until(() -> "0".equals(Jobs.text(exchange, R.id.tv_price))));
	}

	/** Goods given alone: the amount is in yuan, and a decimal count is cut back to whole before plus. */
	@Test
	public void exchangedSideAloneAndDecimalCount() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		ExchangeGoodsActivity exchange = Robolectric.buildActivity(ExchangeGoodsActivity.class,
				new Intent(home, ExchangeGoodsActivity.class).putExtra("id", "501")).setup().get();
		exchange.findViewById(R.id.ll_addtwo).performClick();
		pickIn(Jobs.next(exchange, ProductActivity.class), 0); // 106 dish soap, 15.00
		EditText count = exchange.findViewById(R.id.tv_numtwo);
		count.setText("2");
		assertEquals("30.0", Jobs.text(exchange, R.id.tv_price));
		count.setText("1.5");
		exchange.findViewById(R.id.iv_increasetwo).performClick();
		// Worked case: 1.5 is cut to 1, and plus then gives 1 + 1 = 2.
		assertEquals("2", count.getText().toString());
	}

	/** The picker in an exchange mode: a tap sends the row back and the picker closes. */
	private static void pickIn(ProductActivity picker, int row) {
		// The goods list is found inside the view of the picker's fenlei fragment, not in the
		// activity's own layout.
		ListView goods = picker.fenlei.getView().findViewById(R.id.lv_ding);
		assertTrue(Looping.until(() -> goods.getAdapter().getCount() == 6));
		Jobs.row(goods, row).performClick();
		assertTrue(Looping.until(picker::isFinishing));
	}
}
