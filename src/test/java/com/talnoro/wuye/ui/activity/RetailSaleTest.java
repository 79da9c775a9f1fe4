/*
 * Checks the shop's retail sale from start to printed receipt against the stub backend, and
 * supplies the stock lookup that the return and transfer tests also use. One test picks a
 * customer, scans goods, sets a quantity and a discount, shows that a fee that is not a number
 * blocks saving, saves the sale, approves it from its detail screen and checks that stock falls.
 * It then pairs a shadow Bluetooth printer, stores it as the print target, and reads the bytes the
 * app writes to the printer's socket until the receipt appears.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.UUID;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class RetailSaleTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		// Reset once only; the single test's sale is then the first row of the deals table.
		StubBackend.reset();
	}

	/**
	 * Returns the stocks value of the first stock row matching both warehouse and SKU, or 0 when
	 * there is none, so a missing row reads the same as an empty one.
	 */
	static long stock(long wh, long sku) {
		for (JsonObject s : StubBackend.store().table("stock")) {
			if (s.get("wh_id").getAsLong() == wh && s.get("sku_id").getAsLong() == sku) {
				return s.get("stocks").getAsLong();
			}
		}
		return 0;
	}

	/** A new sale (customer, scanned goods, quantity, discount) is listed, approved (the goods leave the shop) and printed. */
	@Test
	public void newSaleApprovedLowersShopStock() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SHOP, Jobs.SHOP_PWD);
		GridView grid = home.findViewById(R.id.guanli_gv);
		// Cell 0 of the home grid opens the sales list.
		grid.getAdapter().getView(0, null, grid).performClick();
		LsXsdAty sales = Jobs.next(home, LsXsdAty.class);
		sales.findViewById(R.id.xsdd_add).performClick();
		LsXzxsAty sale = Jobs.next(sales, LsXzxsAty.class);

		sale.findViewById(R.id.xzkh_rl).performClick();
		GlKhlbAty customers = Jobs.next(sale, GlKhlbAty.class);
		ListView rows = customers.findViewById(R.id.gl_khlb_lv);
		assertTrue(Looping.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0));
		rows.getAdapter().getView(0, null, rows).performClick();
		TextView customer = sale.findViewById(R.id.xzkh_tv);
		String customerName = customer.getText().toString();

		sale.findViewById(R.id.ls_saoma).performClick();
		Intent scan = shadowOf(sale).getNextStartedActivityForResult().intent;
		// The scanned barcode comes back with request code 1000 in the assetLabelNo extra, the way
		// a scanner result would.
		shadowOf(sale).receiveResult(scan, 1000, new Intent().putExtra("assetLabelNo", "6900000000103"));
		assertTrue(Looping.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog qty = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) qty.findViewById(R.id.tv_num)).setText("2");
		qty.findViewById(R.id.tv_sure).performClick();
		assertEquals("2", Jobs.text(sale, R.id.hjsl_tv));
		((EditText) sale.findViewById(R.id.zkl_et)).setText("90");
		// 2 × 48 = 96, and 96 × 90% = 86.40.
		assertEquals("$86.40", Jobs.text(sale, R.id.ssje_tv));
		((EditText) sale.findViewById(R.id.yhe_et)).setText("5元"); // a fee that is not a number: no amount, not saved
		// With a fee the screen cannot parse, the amount is blanked, not computed from the rest.
		assertEquals("", Jobs.text(sale, R.id.ssje_tv));
		sale.findViewById(R.id.add_zu).performClick();
		// Saving with the unparsable fee is refused with this toast, and the screen stays open.
		assertEquals(sale.getString(R.string.请输入优惠金额), ShadowToast.getTextOfLatestToast());
		((EditText) sale.findViewById(R.id.yhe_et)).setText("");
		sale.findViewById(R.id.add_zu).performClick();
		assertTrue(Looping.until(sale::isFinishing));

		JsonObject deal = StubBackend.store().table("deals").get(0);
		assertEquals(customerName, deal.get("buyer_name").getAsString());
		// The stored total is in cents: $86.40 is 8640.
		assertEquals(8640, deal.get("final_fee").getAsLong());
		ListView list = sales.findViewById(R.id.gl_khlb_lv);
		assertTrue(Looping.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
		list.getAdapter().getView(0, null, list).performClick();
		LsXsdxqAty detail = Jobs.next(sales, LsXsdxqAty.class);
		TextView fee = detail.findViewById(R.id.zjje_tv);
		assertTrue(Looping.until(() -> "$86.40".equals(fee.getText().toString())));

		long before = stock(2, 103);
		detail.findViewById(R.id.shenhe_btn).performClick();
		Jobs.yes();
		TextView paid = detail.findViewById(R.id.ssje_tv);
		assertTrue(Looping.until(() -> "$86.40".equals(paid.getText().toString())));
		// Approving the sale of 2 takes 48 off the shop's stock of SKU 103.
		assertEquals(before - 48, stock(2, 103));
		// An approved sale is in state 99.
		assertEquals(99, deal.get("states").getAsLong());
		assertFalse(detail.findViewById(R.id.zuofei_btn).isShown()); // finished: no 作废

		// The receipt goes to the paired printer chosen in the printer settings.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice printer = bt.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(bt).setBondedDevices(Collections.singleton(printer));
		// The printer's address is saved under the preference key the printer settings use, so
		// printing needs no choice made on screen.
		SharedTools.saveShared("蓝牙打印对象", detail, printer.getAddress());
		ByteArrayOutputStream paper = new ByteArrayOutputStream();
		// Copies every byte the app writes to the printer's socket into paper, on a daemon thread
		// so it never keeps the test running.
		Thread feed = new Thread(() -> {
			try (InputStream in = shadowOf(printer.createRfcommSocketToServiceRecord(
					UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).getOutputStreamSink()) {
				// read blocks until a byte arrives and returns -1 at the end of the stream, which
				// stops the loop.
				for (int b; (b = in.read()) >= 0; ) {
					// The asserting thread reads paper at the same time, so each write takes the
					// lock.
					synchronized (paper) {
						paper.write(b);
					}
				}
			} catch (IOException e) {
				// the pipe ends when the test does
			}
		});
		feed.setDaemon(true);
		feed.start();
		detail.findViewById(R.id.dayin_iv).performClick();
		String no = deal.get("deal_no").getAsString();
		// The receipt is decoded as GBK and polled until a goods name appears, which shows the
		// goods lines have arrived.
		assertTrue(Looping.until(() -> {
			synchronized (paper) {
				return new String(paper.toByteArray(), Charset.forName("GBK")).contains("Clear Spring Water");
			}
		}));
		// The receipt must also carry the sale's deal number.
		assertTrue(new String(paper.toByteArray(), Charset.forName("GBK")).contains(no));
	}
}
