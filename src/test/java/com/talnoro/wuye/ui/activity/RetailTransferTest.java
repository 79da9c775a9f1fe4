package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class RetailTransferTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
	}

	@Before
	public void fresh() {
		StubBackend.reset();
	}

	private static LsDbdAty transfers(String account, String password) {
		// The next user signs in on the same phone; the screens the last one left open keep their own session.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// screens the last user left open stay behind; the next sign-in starts from the launcher
		}
		HomeGroupFragmentActivity home = Jobs.signIn(account, password);
		GridView grid = home.findViewById(R.id.guanli_gv);
		grid.getAdapter().getView(3, null, grid).performClick();
		return Jobs.next(home, LsDbdAty.class);
	}

	private static LsDbdxqAty open(LsDbdAty list) {
		ListView rows = list.findViewById(R.id.gl_khlb_lv);
		assertTrue(Looping.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1));
		rows.getAdapter().getView(0, null, rows).performClick();
		LsDbdxqAty detail = Jobs.next(list, LsDbdxqAty.class);
		assertTrue(Looping.until(() -> ((TextView) detail.findViewById(R.id.ywdh_tv)).getText().length() > 0));
		return detail;
	}

	/** Approves the transfer's next step from the shop's own list, with the button the screen shows for that step; 作废 shows only beside 审核 in the send-back row. */
	private static void approve(String account, String password, JsonObject t, int button, String after) {
		LsDbdxqAty detail = open(transfers(account, password));
		View b = detail.findViewById(button);
		assertTrue(b.isShown());
		assertEquals(button == R.id.shenhe_btn, detail.findViewById(R.id.zuofei_btn).isShown());
		b.performClick();
		Jobs.yes();
		assertTrue(Looping.until(() -> after.equals(t.get("states").getAsString())));
	}

	/** A new transfer from this shop to the Kowloon shop, approved step by step by each side, moves the stock. */
	@Test
	public void approvedTransferMovesStock() {
		LsDbdAty list = transfers(Jobs.SHOP, Jobs.SHOP_PWD);
		list.findViewById(R.id.xsdd_add).performClick();
		LsKcdbAty add = Jobs.next(list, LsKcdbAty.class);
		add.findViewById(R.id.dcck_rl).performClick();
		Jobs.pick("Harbour Shop");
		add.findViewById(R.id.drck_rl).performClick();
		Jobs.pick("Kowloon Shop");
		add.findViewById(R.id.saoma).performClick();
		Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
		shadowOf(add).receiveResult(scan, 1000, new Intent().putExtra("assetLabelNo", "6900000000101"));
		assertTrue(Looping.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog qty = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) qty.findViewById(R.id.tv_num)).setText("1");
		qty.findViewById(R.id.tv_sure).performClick();
		add.findViewById(R.id.add_zu).performClick();
		assertTrue(Looping.until(add::isFinishing));

		JsonObject t = StubBackend.store().table("transfers").get(0);
		assertEquals("1", t.get("states").getAsString());
		long out = RetailSaleTest.stock(2, 101), in = RetailSaleTest.stock(3, 101);
		approve(Jobs.SHOP, Jobs.SHOP_PWD, t, R.id.shenhe_btn, "10");
		approve(Jobs.SHOP3, Jobs.SHOP3_PWD, t, R.id.shenhe_btn, "20");
		approve(Jobs.SHOP, Jobs.SHOP_PWD, t, R.id.shenhe_btn2, "40");
		assertEquals(out - 24, RetailSaleTest.stock(2, 101));
		approve(Jobs.SHOP3, Jobs.SHOP3_PWD, t, R.id.shenhe_btn2, "99");
		assertEquals(in + 24, RetailSaleTest.stock(3, 101));
		assertFalse(open(transfers(Jobs.SHOP3, Jobs.SHOP3_PWD)).findViewById(R.id.zuofei_btn).isShown());
	}

	/** The receiving shop sends a transfer back: it stops there and no stock moves. */
	@Test
	public void receivingShopSendsBack() {
		String sid = Jobs.session(Jobs.SHOP, Jobs.SHOP_PWD);
		Jobs.call(sid, "/wap_mgr/stocks.DhdMgr/addDhd", "{\"owhId\":2,\"iwhId\":3,\"flowList\":[{\"skuId\":106,\"stocks\":2,\"dimType\":\"1\"}]}");
		JsonObject t = StubBackend.store().table("transfers").get(0);
		Jobs.call(sid, "/wap_mgr/stocks.DhdMgr/operDhd", "{\"dhd_id\":" + t.get("dhd_id").getAsString() + ",\"oper_type\":1}");
		assertEquals("10", t.get("states").getAsString());

		LsDbdxqAty detail = open(transfers(Jobs.SHOP3, Jobs.SHOP3_PWD));
		View back = detail.findViewById(R.id.zuofei_btn);
		assertTrue(back.isShown());
		back.performClick();
		Jobs.yes();
		assertTrue(Looping.until(() -> "25".equals(t.get("states").getAsString())));
		assertTrue(Looping.until(() -> detail.findViewById(R.id.shenhe_ll).getVisibility() == View.GONE));
		assertEquals(12, RetailSaleTest.stock(2, 106));
	}
}
