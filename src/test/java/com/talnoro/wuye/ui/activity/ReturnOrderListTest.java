/*
 * Manager tests of return-order lists. Twelve returns are seeded by backend calls: ten pending for
 * buyer 501, plus one pending and one confirmed for buyer 502. The test then counts rows on the
 * orders tab's 退货单 page and in `GlThdAty`: a first page of ten, a second page loaded by footer
 * refresh, each state filter, and a customer filter chosen through `GlSxthdAty` and `GlKhlbAty`.
 * The `ret` helper is shared with `ReturnOrderDetailTest`.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.talnoro.wuye.ui.fragment.FgGlthd;
import com.talnoro.wuye.util.PullToRefreshView;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.backend.StubBackend;

/** Manager: return orders on the orders tab and in the return-order screen, by state, customer filter and pages. */
@RunWith(RobolectricTestRunner.class)
public class ReturnOrderListTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	/** A free return of one pack of Sunny Cola, back into stock. */
	static String ret(long buyer) {
		return "{\"aapRetorder\":{\"buyerId\":" + buyer + ",\"payTypeId\":3,\"flatId\":1},"
				+ "\"retorderItems\":[{\"dealId\":0,\"skuId\":101,\"price\":9600,\"oPrice\":9600,\"amount\":\"1\","
				+ "\"dimType\":\"1\",\"retStorage\":1}]}";
	}

	@Test
	public void managerListsReturnsByStateCustomerAndPage() throws Exception {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		for (int i = 0; i < 10; i++) {
			Jobs.call("/wap_mgr/deal.RetorderMgr/retGoods", ret(501));
		}
		Jobs.call("/wap_mgr/deal.RetorderMgr/retGoods", ret(502));
		String done = Jobs.call("/wap_mgr/deal.RetorderMgr/retGoods", ret(502))
				.getAsJsonObject("deal_info").get("dealId").getAsString();
		// Confirming this one takes it out of pending review. That leaves eleven pending and one
		// done.
		Jobs.call("/wap_mgr/deal.RetorderMgr/confirm", "{\"order_id\":" + done + "}");

		// orders tab, page 退货单
		home.findViewById(R.id.gl_rb_dd).performClick();
		home.findViewById(R.id.tv2).performClick();
		View page = null;
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f instanceof FgGlthd) {
				page = f.getView();
			}
		}
		ListView tab = (ListView) page.findViewById(R.id.xsdd_lv);
		page.findViewById(R.id.rl_xuan1).performClick();
		// Ten is the first page of the eleven pending returns.
		assertEquals(10, Jobs.rows(tab, 10));
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f instanceof FgGlthd) {
				((FgGlthd) f).onFooterRefresh((PullToRefreshView) page.findViewById(R.id.xsdd_ptrv));
			}
		}
		// Advancing the main looper clock by one second lets the delayed page load finish before
		// counting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// 10 + 1 = 11, every pending return.
		assertEquals(11, Jobs.rows(tab, 11));
		page.findViewById(R.id.rl_xuan2).performClick();
		// The second state filter shows only the single confirmed return.
		assertEquals(1, Jobs.rows(tab, 1));

		// the 退货单 tile (not on the manager's default grid; it starts the screen with a plain Intent)
		GlThdAty list = Robolectric.buildActivity(GlThdAty.class, new Intent(home, GlThdAty.class)).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.gl_kcls_lv);
		assertEquals(10, Jobs.rows(lv, 10));
		list.onFooterRefresh((PullToRefreshView) list.findViewById(R.id.main_pull_refresh_view));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// With no filter, two pages hold all 12 returns.
		assertEquals(12, Jobs.rows(lv, 12));
		list.findViewById(R.id.tv1).performClick();
		// The first state filter reloads from page one, giving ten of the eleven pending.
		assertEquals(10, Jobs.rows(lv, 10));

		// filter on Lucky Convenience within pending review
		list.findViewById(R.id.xsdd_shaixuan).performClick();
		GlSxthdAty filter = Jobs.next(list, GlSxthdAty.class);
		filter.findViewById(R.id.gl_kh_rl).performClick();
		GlKhlbAty customers = Jobs.next(filter, GlKhlbAty.class);
		ListView cl = (ListView) customers.findViewById(R.id.gl_khlb_lv);
		// Waiting for more than one customer makes sure the list has loaded before the scan.
		assertTrue(Looping.until(() -> cl.getAdapter().getCount() > 1));
		for (int i = 0; i < cl.getAdapter().getCount(); i++) {
			View row = cl.getAdapter().getView(i, null, cl);
			if ("Lucky Convenience".equals(Jobs.text(row, R.id.item_gl_kulb_name))) {
				row.performClick();
				break;
			}
		}
		filter.findViewById(R.id.add_zu).performClick();
		// Customer 502 has one pending and one confirmed return, so within pending review the
		// filter leaves one row.
		assertEquals(1, Jobs.rows(lv, 1));
		TextView name = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_name);
		assertEquals("Lucky Convenience", name.getText().toString());
	}
}
