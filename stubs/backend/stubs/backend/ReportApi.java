/*
 * Part of the stub backend that stands in for the app's remote server (stubs/backend, test sources): performance
 * figures, rankings, monthly targets, charts and the manager's business report — all added up from the stored
 * orders, returns, payments, customers and visits of the period asked for. Money in these replies is in yuan.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers report requests by path, as wired in register: each handler turns its arguments into a
 * half-open millisecond window with period, then scans the seller's stored deals, return orders,
 * customers, visits and pay logs, keeping rows inside the window and, where asked, of one employee
 * or shop. The task, ranking, month-plan and sale-total handlers share the sums built by totals,
 * while the chart, goods and customer handlers run their own scans. Deals and returns whose states
 * is -1 are left out everywhere, and profit is given only when the account's menu holds
 * PROFIT_RIGHT.
 */
final class ReportApi {
	/** Menu code that lets an account see profit figures. */
	static final String PROFIT_RIGHT = "300100003";

	private ReportApi() {
	}

	static void register(Routes r) {
		r.on("/wap/slmtask.SlmtaskMgr/getDayTask", rq -> task(rq, period("day", rq.arg(0))));
		r.on("/wap/slmtask.SlmtaskMgr/getWeekTask", rq -> task(rq, period("week", null)));
		r.on("/wap/slmtask.SlmtaskMgr/getMonthTask", rq -> task(rq, period("month", rq.arg(0))));
		r.on("/wap/slmtask.SlmtaskMgr/getAllTask", rq -> task(rq, new long[] {0, Long.MAX_VALUE}));
		r.on("/wap/slmtask.SlmtaskMgr/getMonthRanking", ReportApi::ranking);
		r.on("/wap/slmtask.SlmtaskMgr/getSlmontInfo", ReportApi::monthPlan);
		r.on("/wap/statistics.Statistics/getStatisticsData", ReportApi::chart);
		r.on("/wap/statistics.Statistics/querySalesManGoods", ReportApi::goodsRanking);
		r.on("/wap/statistics.Statistics/querySalesManVisiting", ReportApi::customerStats);
		r.on("/wap_mgr/statistics.StatisticsMgr/getSaleTotal", ReportApi::saleTotal);
	}

	// ---- periods

	/**
	 * [from, to) in epoch ms: "day" (yyyyMMdd, default today), "today", "week" (this Monday on), "month" (yyyyMM,
	 * default this month).
	 */
	static long[] period(String type, String arg) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(J.startOfDay(System.currentTimeMillis()));
		if ("day".equals(type) || "today".equals(type)) {
			long d = J.parseDate(arg);
			if (d >= 0) {
				c.setTimeInMillis(d);
			}
			long from = c.getTimeInMillis();
			c.add(Calendar.DAY_OF_MONTH, 1);
			return new long[] {from, c.getTimeInMillis()};
		}
		if ("week".equals(type)) {
			c.setFirstDayOfWeek(Calendar.MONDAY);
			c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			if (c.getTimeInMillis() > System.currentTimeMillis()) {
				c.add(Calendar.DAY_OF_MONTH, -7);
			}
			long from = c.getTimeInMillis();
			c.add(Calendar.DAY_OF_MONTH, 7);
			return new long[] {from, c.getTimeInMillis()};
		}
		long m = J.parseDate(arg);
		if (m >= 0) {
			c.setTimeInMillis(m);
		}
		c.set(Calendar.DAY_OF_MONTH, 1);
		long from = c.getTimeInMillis();
		c.add(Calendar.MONTH, 1);
		return new long[] {from, c.getTimeInMillis()};
	}

	private static boolean in(long ms, long[] p) {
		return ms >= p[0] && ms < p[1];
	}

	// ---- totals

	/** Sums over the period: orders, returns, customers, visits, payments; emp 0 means the whole company. */
	static final class Totals {
		long dealCount, dealMoney, retCount, retMoney, bonus, profit, newCust, inMoney;
		final Set<String> dealCust = new HashSet<>();
		final Set<String> visitCust = new HashSet<>();
		final Set<String> retCust = new HashSet<>();
	}

	static Totals totals(Rq rq, long[] p, long emp, long shop) {
		Store store = rq.store;
		Totals t = new Totals();
		for (JsonObject d : store.rows("deals", rq.seller())) {
			if (J.l(d, "states", 0) == -1 || !in(J.l(d, "dd1", 0), p) || (emp != 0 && J.l(d, "emp_no", -1) != emp)
					|| (shop != 0 && J.l(d, "wh_id", -1) != shop)) {
				continue;
			}
			t.dealCount++;
			t.dealMoney += J.l(d, "final_fee", 0);
			t.dealCust.add(J.s(d, "buyer_id"));
			long cost = 0;
			for (JsonElement e : J.arr(d, "lines")) {
				t.bonus += J.l(e.getAsJsonObject(), "bonus", 0);
				cost += J.l(e.getAsJsonObject(), "cost", 0);
			}
			t.profit += J.l(d, "final_fee", 0) - cost;
		}
		for (JsonObject r : store.rows("retorders", rq.seller())) {
			if (J.l(r, "states", 0) == -1 || !in(J.l(r, "dd1", 0), p) || (emp != 0 && J.l(r, "emp_no", -1) != emp)
					|| (shop != 0 && J.l(r, "wh_id", -1) != shop)) {
				continue;
			}
			t.retCount++;
			t.retMoney += J.l(r, "final_fee", 0);
			t.retCust.add(J.s(r, "buyer_id"));
			for (JsonElement e : J.arr(r, "lines")) {
				t.profit -= J.l(e.getAsJsonObject(), "total_fee", 0) - J.l(e.getAsJsonObject(), "cost", 0);
			}
		}
		for (JsonObject c : store.rows("customers", rq.seller())) {
			if (in(J.l(c, "created", -1), p) && (emp == 0 || J.l(c, "emp_no", -1) == emp)) {
				t.newCust++;
			}
		}
		for (JsonObject v : store.table("visits")) {
			if (J.l(v, "seller_id", -1) == rq.seller() && J.l(v, "n1", -1) == 0 && in(J.l(v, "order_day", 0), p)
					&& (emp == 0 || J.l(v, "emp_no", -1) == emp)) {
				t.visitCust.add(J.s(v, "buyer_id"));
			}
		}
		for (JsonObject pl : store.rows("pay_logs", rq.seller())) {
			JsonObject d = store.find("deals", "deal_id", J.s(pl, "deal_id"));
			if (in(J.l(pl, "order_day", 0), p) && (emp == 0 || J.l(pl, "emp_no", -1) == emp)
					&& (shop == 0 || J.l(d, "wh_id", -1) == shop)) {
				t.inMoney += J.l(pl, "cur_pay", 0);
			}
		}
		return t;
	}

	private static JsonObject monthGoal(Rq rq, long emp) {
		for (JsonObject m : rq.store.rows("month_tasks", rq.seller())) {
			if (J.l(m, "emp_no", -1) == emp) {
				return m;
			}
		}
		return null;
	}

	private static JsonObject task(Rq rq, long[] p) {
		Totals t = totals(rq, p, rq.empNo(), 0);
		JsonObject o = Routes.ok();
		o.addProperty("deal_count", t.dealCount);
		o.addProperty("deal_money", J.yuanNum(t.dealMoney));
		o.addProperty("ret_count", t.retCount);
		o.addProperty("ret_money", J.yuanNum(t.retMoney));
		o.addProperty("per_money", J.yuanNum(t.bonus));
		o.addProperty("new_cust_count", t.newCust);
		o.addProperty("visit_cust_count", t.visitCust.size());
		o.addProperty("deal_cust_count", t.dealCust.size());
		JsonObject goal = monthGoal(rq, rq.empNo());
		o.addProperty("goal_money", goal == null ? "0" : J.s(goal, "goal_money"));
		if (J.s(rq.account(), "menu", "").contains(PROFIT_RIGHT)) {
			o.addProperty("profit_money", J.yuan(t.profit));
		}
		return o;
	}

	private static JsonObject ranking(Rq rq) {
		long[] p = period("month", rq.arg(0));
		long top;
		try {
			top = Long.parseLong(rq.arg(1));
		} catch (RuntimeException e) {
			top = 10;
		}
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject a : rq.store.table("accounts")) {
			if (J.l(a, "cust_no", -1) != rq.seller() || !"10".equals(J.s(a, "acct_type"))) {
				continue;
			}
			Totals t = totals(rq, p, J.l(a, "emp_no", 0), 0);
			JsonObject goal = monthGoal(rq, J.l(a, "emp_no", 0));
			JsonObject o = new JsonObject();
			o.addProperty("emp_no", J.s(a, "emp_no"));
			o.addProperty("emp_name", J.s(a, "emp_name"));
			o.addProperty("nick_name", J.s(a, "nickname", ""));
			o.addProperty("avatar_paths", J.s(a, "avatar_paths", ""));
			o.addProperty("n1", t.dealCount);
			o.addProperty("n2", t.dealMoney); // cents: both ranking screens divide by 100
			o.addProperty("goal_money", goal == null ? 0 : J.d(goal, "goal_money", 0));
			rows.add(o);
		}
		rows.sort(Comparator.comparingDouble((JsonObject o) -> J.d(o, "n2", 0)).reversed());
		while (rows.size() > top) {
			rows.remove(rows.size() - 1);
		}
		for (int i = 0; i < rows.size(); i++) {
			rows.get(i).addProperty("rowno", i + 1);
		}
		JsonObject o = Routes.list(rows);
		o.addProperty("rows_count", rows.size());
		return o;
	}

	private static JsonObject monthPlan(Rq rq) {
		long[] p = period("month", rq.arg(0));
		JsonObject goal = monthGoal(rq, rq.empNo());
		if (goal == null) {
			return Routes.error("本月没有任务");
		}
		Totals t = totals(rq, p, rq.empNo(), 0);
		JsonObject o = Routes.ok();
		o.addProperty("title", J.s(goal, "title"));
		o.addProperty("goal_money", J.s(goal, "goal_money"));
		o.addProperty("goal_money_finish", J.yuan(t.dealMoney));
		o.addProperty("bgtime", J.day(p[0]));
		o.addProperty("edtime", J.day(p[1] - 1));
		o.addProperty("slmont_remark", J.s(goal, "slmont_remark", ""));
		o.addProperty("emp_name", J.s(rq.account(), "emp_name"));
		o.addProperty("visits", J.s(goal, "visits", ""));
		JsonArray inc = new JsonArray();
		for (JsonObject ip : rq.store.rows("incentive_plans", rq.seller())) {
			long bg = J.parseDate(J.s(ip, "bgtime"));
			long ed = J.parseDate(J.s(ip, "edtime"));
			if (bg < p[1] && ed >= p[0]) {
				JsonObject i = J.pick(ip, "inc_type_name", "title", "s1");
				i.addProperty("bgtime", String.valueOf(bg));
				i.addProperty("edtime", String.valueOf(ed));
				inc.add(i);
			}
		}
		o.add("incplan", inc);
		return o;
	}

	/** One point per day of this week or month: order amount (n2, yuan) and visits (n7). */
	private static JsonObject chart(Rq rq) {
		String type = rq.str("type", "week");
		long[] p = period("month".equals(type) ? "month" : "week", null);
		Map<String, long[]> days = new LinkedHashMap<>();
		Calendar c = Calendar.getInstance();
		for (c.setTimeInMillis(p[0]); c.getTimeInMillis() < p[1]; c.add(Calendar.DAY_OF_MONTH, 1)) {
			days.put(J.day(c.getTimeInMillis()), new long[2]);
		}
		for (JsonObject d : rq.store.rows("deals", rq.seller())) {
			long[] v = days.get(J.day(J.l(d, "dd1", 0)));
			if (v != null && J.l(d, "emp_no", -1) == rq.empNo() && J.l(d, "states", 0) != -1) {
				v[0] += J.l(d, "final_fee", 0);
			}
		}
		for (JsonObject vi : rq.store.table("visits")) {
			long[] v = days.get(J.day(J.l(vi, "order_day", 0)));
			if (v != null && J.l(vi, "emp_no", -1) == rq.empNo() && J.l(vi, "seller_id", -1) == rq.seller()
					&& J.l(vi, "n1", -1) == 0) {
				v[1]++;
			}
		}
		List<JsonObject> rows = new ArrayList<>();
		for (Map.Entry<String, long[]> e : days.entrySet()) {
			JsonObject o = new JsonObject();
			o.addProperty("days", e.getKey());
			o.addProperty("n2", J.yuanNum(e.getValue()[0]));
			o.addProperty("n7", String.valueOf(e.getValue()[1]));
			rows.add(o);
		}
		return Routes.list("datalist", rows);
	}

	private static JsonObject goodsRanking(Rq rq) {
		long[] p = period(rq.str("type", "month"), null);
		Map<Long, long[]> per = new LinkedHashMap<>();
		long all = 0;
		for (JsonObject d : rq.store.rows("deals", rq.seller())) {
			if (J.l(d, "emp_no", -1) != rq.empNo() || J.l(d, "states", 0) == -1 || !in(J.l(d, "dd1", 0), p)) {
				continue;
			}
			for (JsonElement e : J.arr(d, "lines")) {
				JsonObject l = e.getAsJsonObject();
				long[] v = per.computeIfAbsent(J.l(l, "sku_id", 0), k -> new long[3]);
				v[0] += J.l(l, "total_fee", 0);
				v[1] += J.l(l, "qty_loose", 0);
				v[2] += J.l(l, "bonus", 0);
				all += J.l(l, "total_fee", 0);
			}
		}
		List<JsonObject> rows = new ArrayList<>();
		for (Map.Entry<Long, long[]> e : per.entrySet()) {
			JsonObject g = GoodsApi.goods(rq.store, e.getKey());
			long ratio = g == null ? 1 : GoodsApi.ratio(g);
			JsonObject o = new JsonObject();
			o.addProperty("goods_name", J.s(g, "goods_name"));
			o.addProperty("sku_vname", J.s(g, "sku_vname"));
			o.addProperty("brand_name", g == null ? "" : GoodsApi.name(rq.store, "brands", J.l(g, "brand_id", 0)));
			o.addProperty("unit_name", g == null ? "" : GoodsApi.unitName(rq.store, g));
			o.addProperty("sub_name", g == null ? "" : GoodsApi.subUnitName(rq.store, g));
			o.addProperty("total_fee", J.yuan(e.getValue()[0]));
			o.addProperty("amount_p", String.valueOf(e.getValue()[1] / ratio));
			o.addProperty("amount_mini", String.valueOf(e.getValue()[1] % ratio));
			o.addProperty("bonuses", J.yuan(e.getValue()[2]));
			rows.add(o);
		}
		rows.sort(Comparator.comparingDouble((JsonObject o) -> J.d(o, "total_fee", 0)).reversed());
		for (int i = 0; i < rows.size(); i++) {
			rows.get(i).addProperty("rowno", String.valueOf(i + 1));
		}
		JsonObject o = Routes.page(rows, rq);
		o.addProperty("total_fee", J.yuan(all));
		return o;
	}

	private static JsonObject customerStats(Rq rq) {
		long[] p = period(rq.str("type", "month"), null);
		Map<String, long[]> per = new LinkedHashMap<>();
		Map<String, String> names = new LinkedHashMap<>();
		for (JsonObject c : rq.store.rows("customers", rq.seller())) {
			if (J.l(c, "emp_no", -1) == rq.empNo()) {
				per.put(J.s(c, "cust_id"), new long[5]);
				names.put(J.s(c, "cust_id"), J.s(c, "cust_name"));
			}
		}
		for (JsonObject v : rq.store.table("visits")) {
			long[] a = per.get(J.s(v, "buyer_id"));
			if (a != null && J.l(v, "emp_no", -1) == rq.empNo() && J.l(v, "n1", -1) == 0 && in(J.l(v, "order_day", 0), p)) {
				a[0]++;
			}
		}
		for (JsonObject d : rq.store.rows("deals", rq.seller())) {
			long[] a = per.get(J.s(d, "buyer_id"));
			if (a != null && J.l(d, "emp_no", -1) == rq.empNo() && J.l(d, "states", 0) != -1 && in(J.l(d, "dd1", 0), p)) {
				a[1]++;
				a[3] += J.l(d, "final_fee", 0);
			}
		}
		for (JsonObject r : rq.store.rows("retorders", rq.seller())) {
			long[] a = per.get(J.s(r, "buyer_id"));
			if (a != null && J.l(r, "emp_no", -1) == rq.empNo() && J.l(r, "states", 0) != -1 && in(J.l(r, "dd1", 0), p)) {
				a[2]++;
				a[4] += J.l(r, "final_fee", 0);
			}
		}
		List<JsonObject> rows = new ArrayList<>();
		for (Map.Entry<String, long[]> e : per.entrySet()) {
			long[] a = e.getValue();
			JsonObject o = new JsonObject();
			o.addProperty("buyer_name", names.get(e.getKey()));
			o.addProperty("visit_count", a[0]);
			o.addProperty("deal_count", a[1]);
			o.addProperty("ret_count", a[2]);
			o.addProperty("total_fee", J.yuan(a[3]));
			o.addProperty("ret_fee", J.yuan(a[4]));
			rows.add(o);
		}
		rows.sort(Comparator.comparingDouble((JsonObject o) -> J.d(o, "total_fee", 0)).reversed());
		return Routes.page(rows, rq);
	}

	private static JsonObject saleTotal(Rq rq) {
		long[] p;
		long from = J.parseDate(rq.str("days_s"));
		long to = J.parseDate(rq.str("days_e"));
		if (from >= 0 || to >= 0) {
			p = new long[] {Math.max(0, from), to < 0 ? Long.MAX_VALUE : to + 24L * 3600 * 1000};
		} else {
			p = period(rq.str("type", "month"), null);
		}
		Totals t = totals(rq, p, 0, rq.shopId());
		JsonObject o = Routes.ok();
		o.addProperty("deal_count", String.valueOf(t.dealCount));
		o.addProperty("deal_money", J.yuan(t.dealMoney));
		o.addProperty("ret_count", String.valueOf(t.retCount));
		o.addProperty("ret_money", J.yuan(t.retMoney));
		o.addProperty("ret_cust", String.valueOf(t.retCust.size()));
		o.addProperty("new_cust_count", String.valueOf(t.newCust));
		o.addProperty("deal_cust_count", String.valueOf(t.dealCust.size()));
		o.addProperty("visit_cust_count", String.valueOf(t.visitCust.size()));
		o.addProperty("in_money", J.yuan(t.inMoney));
		o.addProperty("per_money", J.yuan(t.bonus));
		o.addProperty("profit_money", J.s(rq.account(), "menu", "").contains(PROFIT_RIGHT) ? J.yuan(t.profit) : "");
		return o;
	}
}
