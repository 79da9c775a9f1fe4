/*
 * Exercises the business-center orders tab against the stub backend. Orders, returns and exchanges
 * are created through the API under a salesman's session, and some are advanced by a manager; then
 * the tab is opened and each fragment's row count is checked under the state filters, paging and
 * reloads. shown waits until the fragment in the replace container has the expected type and row
 * count. pull drives that same fragment's refresh listener and then advances the main looper one
 * second. The backend is reset before each test so records from earlier tests do not add up.
 */
package com.talnoro.wuye.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.activity.HomeGroupFragmentActivity;
import com.talnoro.wuye.util.PullToRefreshView;
import com.xiao.xiao.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class OrdersTabTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	@Before
	public void seed() {
		StubBackend.reset();
	}

	/** Orders tab: all orders in pages of ten, the three state filters, returns and exchanges. */
	@Test
	public void ordersReturnsAndExchangesByState() {
		// A session token is enough for the direct API calls; the UI sign-in happens later, once
		// the data exists.
		String sales = Jobs.session(Jobs.SALES, Jobs.SALES_PWD);
		String[] ids = new String[11];
		for (int i = 0; i < ids.length; i++) {
			// i % 2 alternates the buyer between 501 and 502, and i % 3 cycles the amount through
			// 1, 2 and 3; for i = 4 that gives buyer 501 and amount 2. Each dealId is kept so the
			// manager can act on chosen orders.
			ids[i] = Jobs.call(sales, "/wap/deal.DealMgr/createDeal", "{\"aapDealsBean\":{\"buyerId\":\"50" + (1 + i % 2)
					+ "\"},\"aapDealOrdersList\":[{\"skuId\":\"106\",\"amount\":\"" + (1 + i % 3) + "\",\"dimType\":\"1\"}]}")
					.getAsJsonObject("deal_info").get("dealId").getAsString();
		}
		String manager = Jobs.session(Jobs.MANAGER, Jobs.MANAGER_PWD);
		// This leaves 9 orders untouched, 1 confirmed, and 1 confirmed and then sold out, which is
		// what the filter counts 9, 1 and 1 below expect.
		Jobs.call(manager, "/wap_mgr/deal.DealMgr/confirmDeals", "{\"deal_id\":\"" + ids[1] + "\"}");
		Jobs.call(manager, "/wap_mgr/deal.DealMgr/confirmDeals", "{\"deal_id\":\"" + ids[2] + "\"}");
		Jobs.call(manager, "/wap_mgr/deal.DealMgr/saleOut", "{\"deal_id\":\"" + ids[2] + "\"}");
		// One return and one exchange, each later shown as the single row under its own button.
		Jobs.call(sales, "/wap/deal.RetorderMgr/retGoods", "{\"aapRetorder\":{\"buyerId\":\"501\"},\"retorderItems\":"
				+ "[{\"skuId\":\"101\",\"amount\":\"1\",\"dimType\":\"1\",\"retStorage\":1}]}");
		Jobs.call(sales, "/wap/exchg.ExchgDealsMgr/createExchgDeals", "{\"aapExchgDealsBean\":{\"buyerId\":\"501\"},"
				+ "\"aapExchgRetorderBeanList\":[{\"skuId\":\"101\",\"amount\":\"1\",\"dimType\":\"1\"}],"
				+ "\"aapExchgOrdersBeanList\":[{\"skuId\":\"106\",\"amount\":\"2\",\"dimType\":\"1\"}]}");

		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		home.findViewById(R.id.radio_businesscenter).performClick();
		// 11 orders at ten per page: the first load shows 10, a footer pull appends the 11th, and
		// a header pull goes back to the first page.
		ListView all = shown(home, FragmentAllOrder.class, 10);
		pull(home, false);
		assertTrue(Looping.until(() -> all.getAdapter().getCount() == 11));
		pull(home, true);
		assertTrue(Looping.until(() -> all.getAdapter().getCount() == 10));

		// rl_xuan1 to rl_xuan3 switch the state filter, and each swaps in another fragment, which
		// shown waits for by its type.
		home.findViewById(R.id.rl_xuan1).performClick();
		shown(home, FragmentDaiShengHe.class, 9);
		home.findViewById(R.id.rl_xuan2).performClick();
		shown(home, FragmentDaipeisong.class, 1);
		home.findViewById(R.id.rl_xuan3).performClick();
		shown(home, FragmentDaiShouKuan.class, 1);
		home.findViewById(R.id.btn_tuihuodan).performClick();
		shown(home, FragmentAllTuiHuoOrder.class, 1);
		// Under the returns button the same rl_xuan1 shows FragmentDishes rather than
		// FragmentDaiShengHe, so the fragment chosen depends on which list is selected.
		home.findViewById(R.id.rl_xuan1).performClick();
		shown(home, FragmentDishes.class, 1);
		home.findViewById(R.id.btn_huanhuodan).performClick();
		ListView exchanges = shown(home, FragmentAllTuiHuoOrder.class, 1);
		// Opening an exchange row must start the exchange detail activity; only its class name is
		// compared, as a string.
		Jobs.row(exchanges, 0).performClick();
		assertEquals("com.talnoro.wuye.ui.activity.HuanhuoXiangqingAty", Jobs.started(home).getComponent().getClassName());
	}

	/** Exchanges → 待审核, then one of them cancelled: a pull down shows the to-review exchanges only. */
	@Test
	public void exchangeFilterKeptOnPull() {
		String sales = Jobs.session(Jobs.SALES, Jobs.SALES_PWD);
		for (int i = 0; i < 2; i++) {
			Jobs.call(sales, "/wap/exchg.ExchgDealsMgr/createExchgDeals", "{\"aapExchgDealsBean\":{\"buyerId\":\"501\"},"
					+ "\"aapExchgRetorderBeanList\":[{\"skuId\":\"101\",\"amount\":\"1\",\"dimType\":\"1\"}],"
					+ "\"aapExchgOrdersBeanList\":[{\"skuId\":\"106\",\"amount\":\"2\",\"dimType\":\"1\"}]}");
		}
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		home.findViewById(R.id.radio_businesscenter).performClick();
		home.findViewById(R.id.btn_huanhuodan).performClick();
		// Both exchanges show before and after choosing the filter, so the later drop to 1 can
		// only come from the cancelled one being left out while the filter is kept.
		shown(home, FragmentAllTuiHuoOrder.class, 2);
		home.findViewById(R.id.rl_xuan1).performClick();
		ListView review = shown(home, FragmentAllTuiHuoOrder.class, 2);
		// The first exchange is cancelled through the API after the list has loaded, so the screen
		// still shows 2 until the pull.
		String first = StubBackend.store().table("exchanges").get(0).get("deal_id").getAsString();
		Jobs.call(sales, "/wap/exchg.ExchgDealsMgr/cancel", "{\"deal_id\":\"" + first + "\"}");
		pull(home, true);
		assertTrue(Looping.until(() -> review.getAdapter().getCount() == 1));
	}

	/** All orders, second page loaded, then an order placed (the event YjxdAty posts): the first page again. */
	@Test
	public void newOrderReloadsTheFirstPage() {
		Jobs.freshEventBus();
		String sales = Jobs.session(Jobs.SALES, Jobs.SALES_PWD);
		String order = "{\"aapDealsBean\":{\"buyerId\":\"501\"},\"aapDealOrdersList\":[{\"skuId\":\"106\",\"amount\":\"1\",\"dimType\":\"1\"}]}";
		for (int i = 0; i < 11; i++) {
			Jobs.call(sales, "/wap/deal.DealMgr/createDeal", order);
		}
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		home.findViewById(R.id.radio_businesscenter).performClick();
		ListView all = shown(home, FragmentAllOrder.class, 10);
		pull(home, false);
		assertTrue(Looping.until(() -> all.getAdapter().getCount() == 11));
		// A 12th order exists before the event, so only a reload limited to the first page lands
		// on exactly 10, not 11 or 12.
		Jobs.call(sales, "/wap/deal.DealMgr/createDeal", order);
		// The fragment is expected to answer an event with this text by reloading from the first
		// page.
		EventBus.getDefault().post(new StrEvent("业务版订单查询"));
		assertTrue(Looping.until(() -> all.getAdapter().getCount() == 10));
	}

	/** Returns in review, paged on to the second page: an order placed meanwhile reloads them from the first page. */
	@Test
	public void returnsReloadFromTheFirstPageAfterAnOrder() {
		String sales = Jobs.session(Jobs.SALES, Jobs.SALES_PWD);
		for (int i = 0; i < 11; i++) {
			Jobs.call(sales, "/wap/deal.RetorderMgr/retGoods", "{\"aapRetorder\":{\"buyerId\":\"501\"},\"retorderItems\":"
					+ "[{\"skuId\":\"101\",\"amount\":\"1\",\"dimType\":\"1\",\"retStorage\":1}]}");
		}
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		home.findViewById(R.id.radio_businesscenter).performClick();
		home.findViewById(R.id.btn_tuihuodan).performClick();
		shown(home, FragmentAllTuiHuoOrder.class, 10);
		home.findViewById(R.id.rl_xuan1).performClick();
		// FragmentDishes is the filtered returns list here; its first page shows 10 of the 11
		// returns.
		ListView returns = shown(home, FragmentDishes.class, 10);
		pull(home, false);
		assertTrue(Looping.until(() -> returns.getAdapter().getCount() == 11));

		EventBus.getDefault().post(new StrEvent("业务版订单查询")); // what the quick order screen sends once placed
		// The count falls from 11 back to 10 only if the returns list, not just the orders list,
		// reloads its first page on that event.
		assertTrue(Looping.until(() -> returns.getAdapter().getCount() == 10));
	}

	/** The list of the fragment the tab shows now, once it has loaded {@code rows} rows. */
	private static ListView shown(HomeGroupFragmentActivity home, Class<? extends Fragment> type, int rows) {
		// A one-element array lets the lambda hand the found list out, since a local captured by a
		// lambda must be effectively final.
		ListView[] list = new ListView[1];
		// The message names the fragment type and row count, so a timeout shows which step
		// stalled.
		assertTrue(type.getSimpleName() + " with " + rows + " rows", Looping.until(() -> {
			Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.replace);
			// Checking the type first stops a previous fragment still in the container from
			// satisfying the wait; getView is null until the fragment's view exists.
			list[0] = type.isInstance(f) && f.getView() != null ? f.getView().findViewById(R.id.lv_bendibaocun) : null;
			return list[0] != null && list[0].getAdapter().getCount() == rows;
		}));
		return list[0];
	}

	/** Pull-to-refresh on the shown list: down refreshes, up loads the next page. */
	private static void pull(HomeGroupFragmentActivity home, boolean down) {
		// The shown fragment is cast to the chosen listener interface, so this throws
		// ClassCastException if it does not implement it.
		Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.replace);
		PullToRefreshView view = f.getView().findViewById(R.id.main_pull_refresh_view);
		if (down) {
			((PullToRefreshView.OnHeaderRefreshListener) f).onHeaderRefresh(view);
		} else {
			((PullToRefreshView.OnFooterRefreshListener) f).onFooterRefresh(view);
		}
		// Advancing the main looper a second runs delayed work posted by the refresh handler;
		// callers still wait on the count, since the load can finish later.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
