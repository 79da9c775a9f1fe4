package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.talnoro.wuye.bean.OrderRecordDetailBean;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.UUID;

import stubs.backend.StubBackend;

/** Manager: pair a Bluetooth printer, choose the 80 mm template and auto-print, print an order's receipt. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptPrintingTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	/** What the printer receives on its end of the serial socket, decoded as the app sends it (GBK). */
	private static final ByteArrayOutputStream paper = new ByteArrayOutputStream();

	private static void feed(BluetoothSocket socket) {
		InputStream in = shadowOf(socket).getOutputStreamSink();
		Thread t = new Thread(() -> {
			byte[] b = new byte[512];
			try {
				// takes only what has arrived: each print writes from a thread of its own, and a pipe's
				// waiting read fails once the thread that wrote last has ended
				for (;;) {
					int n = in.available() > 0 ? in.read(b) : 0;
					synchronized (paper) {
						paper.write(b, 0, n);
					}
					Thread.sleep(n > 0 ? 0 : 10);
				}
			} catch (Exception e) {
				// printer switched off
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/** A slow printer: connecting to it takes two seconds. */
	private static void slowConnect(BluetoothSocket socket) {
		shadowOf(socket).blockConnect();
		Thread t = new Thread(() -> {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			shadowOf(socket).unblockConnect();
		});
		t.setDaemon(true);
		t.start();
	}

	private static String printed() {
		synchronized (paper) {
			return new String(paper.toByteArray(), java.nio.charset.Charset.forName("GBK"));
		}
	}

	@Test
	public void managerPairsAPrinterAndPrintsAnOrder() throws Exception {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		String id = SalesOrderDetailTest.newOrder(home);
		BluetoothAdapter radio = BluetoothAdapter.getDefaultAdapter();
		shadowOf(radio).setEnabled(true);
		BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(printer).setName("Receipt printer");
		shadowOf(printer).setCreatedBond(true);

		home.findViewById(R.id.gl_rb_wd).performClick();
		home.findViewById(R.id.gl_sz_rl).performClick();
		GlSetAty settings = Jobs.next(home, GlSetAty.class);
		settings.findViewById(R.id.gl_dysz_rl).performClick();
		DysetAty setup = Jobs.next(settings, DysetAty.class);

		// pair: discovery finds the printer, the manager pairs it, then picks it as the print target
		setup.findViewById(R.id.lysblj_rl).performClick();
		LysbljAty pairing = Jobs.next(setup, LysbljAty.class);
		assertTrue(radio.isDiscovering());
		pairing.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
		ListView found = (ListView) pairing.findViewById(R.id.wlj_lv);
		assertTrue(Looping.until(() -> found.getAdapter().getCount() == 1));
		found.getAdapter().getView(0, null, found).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Looping.until(() -> printer.getBondState() == BluetoothDevice.BOND_BONDED));
		shadowOf(radio).setBondedDevices(Collections.singleton(printer));
		pairing.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
		pairing.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
		ListView paired = (ListView) pairing.findViewById(R.id.ylj_lv);
		assertTrue(Looping.until(() -> paired.getAdapter() != null && paired.getAdapter().getCount() == 1));
		paired.getAdapter().getView(0, null, paired).performClick();
		pairing.findViewById(R.id.back_ll).performClick();

		// template 80 mm with a footer, and auto-print on
		setup.findViewById(R.id.mbsz_rl).performClick();
		MbszAty template = Jobs.next(setup, MbszAty.class);
		template.findViewById(R.id.eighty_rl).performClick();
		((EditText) template.findViewById(R.id.dy_et)).setText("Thank you");
		template.findViewById(R.id.add_zu).performClick();
		setup.findViewById(R.id.zddy_s).performClick();

		BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		feed(socket);
		GlDdxqAty detail = SalesOrderDetailTest.open(home, R.id.rl_xuan1);
		slowConnect(socket);
		long tapped = System.currentTimeMillis();
		detail.findViewById(R.id.dayin_iv).performClick();
		assertTrue("the screen froze while the printer connected", System.currentTimeMillis() - tapped < 1000);
		JsonObject deal = StubBackend.store().find("deals", "deal_id", id);
		String no = deal.get("deal_no").getAsString();
		assertTrue(Looping.until(() -> printed().contains("Thank you")));
		String receipt = printed();
		assertTrue(receipt, receipt.contains(no));
		String total = null;
		for (String line : receipt.split("\n")) {
			if (line.startsWith("金额总计")) {
				total = line;
			}
		}
		assertTrue(receipt, total != null && total.endsWith(" 96.00"));
		assertEquals(48, total.getBytes("GBK").length);

		// approving prints again on its own
		detail.findViewById(R.id.gl_bottom_shdd_btn).performClick();
		assertTrue(Looping.until(detail::isFinishing));
		assertTrue(Looping.until(() -> printed().indexOf(no) != printed().lastIndexOf(no)));

		// shipped and $40 of $96 received: the receipt's 实收金额 is what was received
		Jobs.call("/wap_mgr/deal.DealMgr/saleOut", "{\"deal_id\":" + id + "}");
		Jobs.call("/wap_mgr/deal.DealMgr/pay", "{\"deal_id\":" + id + ",\"cur_pay\":40}");
		SalesOrderDetailTest.open(home, R.id.rl_xuan3).findViewById(R.id.dayin_iv).performClick();
		assertTrue(Looping.until(() -> printed().matches("(?s).*\n实收金额： +40\\.00\n.*")));

		// the printer stops taking data: only the failure is reported
		shadowOf(printer.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).getOutputStreamSink().close();
		ShadowToast.reset();
		SalesOrderDetailTest.open(home, R.id.rl_xuan3).findViewById(R.id.dayin_iv).performClick();
		assertTrue(Looping.until(() -> ShadowToast.showedToast(home.getString(R.string.打印失败))));
		assertFalse(ShadowToast.showedToast(home.getString(R.string.打印成功)));
	}

	/** The print screen: print shows for a bonded printer, amounts print in cents, another printer or one switched back on is connected to. */
	@Test
	public void printScreenPrintsAnOrder() throws Exception {
		BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
		shadowOf(printer).setName("Receipt printer");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
		BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		ReflectionHelpers.setField(socket, "mDevice", printer); // as on a phone, the socket knows its printer
		synchronized (paper) {
			paper.reset();
		}
		feed(socket);
		OrderRecordDetailBean bean = new Gson().fromJson("{deal_info:{deal_no:'X7',dd1:'0',orders_list:[{goods_name:'Tea',amount:'3',price:'115'}]}}", OrderRecordDetailBean.class);
		ActivityController<GlLydyAty> screen = Robolectric.buildActivity(GlLydyAty.class, new Intent().putExtra("bean", bean)).setup();
		View print = screen.get().findViewById(R.id.add_zu);
		assertEquals(View.VISIBLE, print.getVisibility());
		slowConnect(socket);
		long tapped = System.currentTimeMillis();
		print.performClick();
		assertTrue("the screen froze while the printer connected", System.currentTimeMillis() - tapped < 1000);
		assertTrue(Looping.until(() -> printed().contains("操作员")));
		assertTrue(printed(), printed().matches("(?s).* 1\\.15 +3\\.45\n.*\n金额总计： +3\\.45\n.*"));

		// a second printer is bonded and chosen: the print connects to it
		BluetoothDevice other = ShadowBluetoothDevice.newInstance("00:11:22:33:44:77");
		shadowOf(other).setName("Back office printer");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(Arrays.asList(printer, other)));
		screen.pause().resume();
		print.performClick();
		Jobs.pick("Back office printer");
		assertTrue(Looping.until(() -> ShadowToast.showedToast("Back office printer连接成功！")));

		// the first printer is switched off, then on again: the next print connects anew
		shadowOf(socket).getOutputStreamSink().close();
		print.performClick();
		Jobs.pick("Receipt printer");
		assertTrue(Looping.until(() -> ShadowToast.showedToast("发送失败！")));
		ShadowToast.reset();
		print.performClick();
		Jobs.pick("Receipt printer");
		assertTrue(Looping.until(() -> ShadowToast.showedToast("发送失败！")));
		assertTrue(ShadowToast.showedToast("Receipt printer连接成功！"));

		// closed: it no longer follows Bluetooth being switched on or off, and lets the printer go
		screen.pause().stop().destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)).isEmpty());
		assertFalse("the printer is still held", socket.isConnected());
	}
}
