/*
 * Part of the stub backend that stands in for the app's remote server (stubs/backend, test sources): warehouses and
 * shops, stock-in ("rk": stock rises in the user's shop or the main warehouse) and stock transfers between
 * warehouses ("dhd"). A transfer goes through: created "1" -> approved by the sending side "10" -> approved by the
 * receiving side "20" -> shipped "40" (stock leaves) -> received "99" (stock arrives); a rejection by the sending or
 * receiving side gives "15" / "25". A retail-shop account may only act on its own shop's steps.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class StockApi {
	/** Transfer steps: name and the state each one leads to when approved. */
	private static final String[][] STEPS = {{"提交", "1"}, {"调出方审核", "10"}, {"调入方审核", "20"}, {"出库", "40"},
			{"入库", "99"}, {"完成", "99"}};

	private StockApi() {
	}

	static void register(Routes r) {
		r.on("/wap_mgr/stocks.StoreMgr/queryStore", StockApi::stores);
		r.on("/wap_mgr/dict.PubDict/listRkdType", rq -> Routes.list(rq.store.table("rkd_types")));
		r.on("/wap_mgr/stocks.StocksMgr/rk", StockApi::stockIn);
		r.on("/wap_mgr/stocks.DhdMgr/addDhd", StockApi::addTransfer);
		r.on("/wap_mgr/stocks.DhdMgr/queryDhd", StockApi::transfers);
		r.on("/wap_mgr/stocks.DhdMgr/getDhdDetail", StockApi::transfer);
		r.on("/wap_mgr/stocks.DhdMgr/operDhd", StockApi::operate);
		r.on("/wap_mgr/stocks.DhdMgr/del", StockApi::delete);
	}

	private static JsonObject stores(Rq rq) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject w : rq.store.rows("warehouses", rq.seller())) {
			JsonObject o = new JsonObject();
			for (String k : new String[] {"wh_id", "wh_no", "wh_name", "ship_city", "addr"}) {
				o.addProperty(k, J.s(w, k, ""));
			}
			if (J.l(w, "wh_id", 0) == rq.shopId()) {
				rows.add(0, o);
			} else {
				rows.add(o);
			}
		}
		return Routes.page(rows, rq);
	}

	// ---- stock-in

	private static JsonObject stockIn(Rq rq) {
		Store store = rq.store;
		long wh = rq.shopId() > 0 ? rq.shopId() : store.mainWarehouse(rq.seller());
		JsonArray flows = new JsonArray();
		for (JsonElement e : rq.arr("flowlist")) {
			JsonObject s = e.getAsJsonObject();
			JsonObject g = store.find("goods", "sku_id", J.s(s, "skuId"), rq.seller());
			if (g == null) {
				return Routes.error("商品不存在");
			}
			long amount = J.l(s, "stocks", 0);
			if (amount <= 0) {
				return Routes.error("“" + J.s(g, "goods_name") + "”入库数量必须大于0");
			}
			String dim = "2".equals(J.s(s, "dimType")) ? "2" : "1";
			JsonObject f = new JsonObject();
			f.addProperty("sku_id", J.l(g, "sku_id", 0));
			f.addProperty("goods_name", J.s(g, "goods_name"));
			f.addProperty("stocks", amount);
			f.addProperty("dim_type", dim);
			f.addProperty("qty_loose", GoodsApi.loose(g, amount, dim));
			f.addProperty("cost", J.d(s, "cost", 0));
			long prod = J.parseDate(J.s(s, "prodDate"));
			f.addProperty("prod_date", prod < 0 ? "" : J.day(prod));
			flows.add(f);
		}
		if (flows.size() == 0) {
			return Routes.error("请选择入库商品");
		}
		long day = J.parseDate(rq.str("orderDay"));
		JsonObject rk = new JsonObject();
		rk.addProperty("rkd_id", store.nextId("stock_ins", "rkd_id"));
		rk.addProperty("rkd_no", OrderApi.number("RK", store, "stock_ins"));
		rk.addProperty("seller_id", rq.seller());
		rk.addProperty("wh_id", wh);
		rk.addProperty("rkd_type", rq.num("rkdType", 0));
		rk.addProperty("order_day", day < 0 ? System.currentTimeMillis() : day);
		rk.addProperty("emp_no", rq.empNo());
		rk.add("flows", flows);
		store.table("stock_ins").add(rk);
		for (JsonElement e : flows) {
			JsonObject f = e.getAsJsonObject();
			store.addStock(J.l(f, "sku_id", 0), wh, J.l(f, "qty_loose", 0));
		}
		return Routes.ok();
	}

	// ---- transfers

	private static JsonObject addTransfer(Rq rq) {
		Store store = rq.store;
		JsonObject out = store.find("warehouses", "wh_id", rq.str("owhId"), rq.seller());
		JsonObject in = store.find("warehouses", "wh_id", rq.str("iwhId"), rq.seller());
		if (out == null || in == null) {
			return Routes.error("请选择调出和调入仓库");
		}
		if (out == in) {
			return Routes.error("调出和调入仓库不能相同");
		}
		if (rq.shopId() > 0 && J.l(out, "wh_id", 0) != rq.shopId() && J.l(in, "wh_id", 0) != rq.shopId()) {
			return Routes.error("只能调拨本门店的库存");
		}
		JsonArray flows = new JsonArray();
		for (JsonElement e : rq.arr("flowList")) {
			JsonObject s = e.getAsJsonObject();
			JsonObject g = store.find("goods", "sku_id", J.s(s, "skuId"), rq.seller());
			long amount = J.l(s, "stocks", 0);
			if (g == null || amount <= 0) {
				return Routes.error("调拨商品或数量不正确");
			}
			String dim = "2".equals(J.s(s, "dimType")) ? "2" : "1";
			JsonObject f = new JsonObject();
			f.addProperty("sku_id", J.l(g, "sku_id", 0));
			f.addProperty("stocks", amount);
			f.addProperty("dim_type", dim);
			f.addProperty("qty_loose", GoodsApi.loose(g, amount, dim));
			f.addProperty("remark", J.s(s, "remark", ""));
			flows.add(f);
		}
		if (flows.size() == 0) {
			return Routes.error("请选择调拨商品");
		}
		long now = System.currentTimeMillis();
		long day = J.parseDate(rq.str("orderDay"));
		JsonObject t = new JsonObject();
		t.addProperty("dhd_id", store.nextId("transfers", "dhd_id"));
		t.addProperty("dhd_no", OrderApi.number("DB", store, "transfers"));
		t.addProperty("seller_id", rq.seller());
		t.addProperty("owh_id", J.l(out, "wh_id", 0));
		t.addProperty("iwh_id", J.l(in, "wh_id", 0));
		t.addProperty("order_day", day < 0 ? now : day);
		t.addProperty("oper_name", rq.str("operName", J.s(rq.account(), "emp_name")));
		t.addProperty("remark", rq.str("remark", ""));
		t.addProperty("states", "1");
		t.addProperty("oper_time", now);
		t.add("flows", flows);
		JsonArray log = new JsonArray();
		log.add(logEntry(rq, 0));
		t.add("log", log);
		store.table("transfers").add(t);
		return Routes.ok();
	}

	private static JsonObject logEntry(Rq rq, int step) {
		JsonObject l = new JsonObject();
		l.addProperty("step", step);
		l.addProperty("oper_name", J.s(rq.account(), "emp_name"));
		l.addProperty("oper_time", System.currentTimeMillis());
		return l;
	}

	private static String whName(Store store, JsonObject t, String key) {
		return J.s(store.find("warehouses", "wh_id", J.s(t, key)), "wh_name");
	}

	/** Index of the next step to approve (1..4), or 0 when the transfer is finished or rejected. */
	private static int nextStep(JsonObject t) {
		String st = J.s(t, "states");
		return st.equals("1") ? 1 : st.equals("10") ? 2 : st.equals("20") ? 3 : st.equals("40") ? 4 : 0;
	}

	/** Whether this session may act on a step: a shop account only on its own side. */
	private static boolean mayAct(Rq rq, JsonObject t, int step) {
		if (step == 0) {
			return false;
		}
		if (rq.shopId() <= 0) {
			return true;
		}
		long side = step == 1 || step == 3 ? J.l(t, "owh_id", 0) : J.l(t, "iwh_id", 0);
		return side == rq.shopId();
	}

	private static boolean visible(Rq rq, JsonObject t) {
		return rq.shopId() <= 0 || J.l(t, "owh_id", 0) == rq.shopId() || J.l(t, "iwh_id", 0) == rq.shopId();
	}

	private static String stateCn(String st) {
		switch (st) {
			case "1": return "待审核";
			case "10": return "待调入方审核";
			case "15": return "调出方驳回";
			case "20": return "待出库";
			case "25": return "调入方驳回";
			case "40": return "待入库";
			case "99": return "已完成";
			default: return "";
		}
	}

	private static JsonObject transfers(Rq rq) {
		String no = rq.str("dhd_no", "").toLowerCase(Locale.ROOT);
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject t : rq.store.rows("transfers", rq.seller())) {
			if (visible(rq, t) && J.s(t, "dhd_no", "").toLowerCase(Locale.ROOT).contains(no)
					&& J.inRange(J.l(t, "order_day", 0), rq.body, "dd1_s", "dd1_e")) {
				JsonObject o = new JsonObject();
				for (String k : new String[] {"dhd_id", "dhd_no", "owh_id", "iwh_id", "order_day", "states", "oper_time"}) {
					o.addProperty(k, J.s(t, k));
				}
				o.addProperty("owh_name", whName(rq.store, t, "owh_id"));
				o.addProperty("iwh_name", whName(rq.store, t, "iwh_id"));
				o.addProperty("states_cn", stateCn(J.s(t, "states")));
				int step = nextStep(t);
				o.addProperty("type_id", mayAct(rq, t, step) ? typeOf(step) : 0);
				o.addProperty("is_reject", step == 1 || step == 2 ? 1 : 0);
				rows.add(0, o);
			}
		}
		return Routes.page(rows, rq);
	}

	private static int typeOf(int step) {
		return step == 1 ? 10 : step == 2 ? 20 : step == 3 ? 40 : step == 4 ? 50 : 0;
	}

	private static JsonObject transfer(Rq rq) {
		JsonObject t = rq.store.find("transfers", "dhd_id", rq.str("dhd_id"), rq.seller());
		if (t == null || !visible(rq, t)) {
			return Routes.error("调拨单不存在");
		}
		JsonObject info = new JsonObject();
		info.addProperty("dhdId", J.s(t, "dhd_id"));
		info.addProperty("dhdNo", J.s(t, "dhd_no"));
		info.addProperty("owhId", J.s(t, "owh_id"));
		info.addProperty("iwhId", J.s(t, "iwh_id"));
		info.addProperty("orderDay", J.s(t, "order_day"));
		info.addProperty("operName", J.s(t, "oper_name"));
		info.addProperty("states", J.s(t, "states"));
		JsonArray flows = new JsonArray();
		for (JsonElement e : J.arr(t, "flows")) {
			JsonObject f = e.getAsJsonObject();
			JsonObject g = GoodsApi.goods(rq.store, J.s(f, "sku_id"));
			JsonObject o = new JsonObject();
			o.addProperty("skuId", J.s(f, "sku_id"));
			o.addProperty("goodsName", J.s(g, "goods_name"));
			o.addProperty("barcode", J.s(g, "barcode"));
			o.addProperty("gcode", J.s(g, "gcode"));
			o.addProperty("skuXname", J.s(g, "sku_xname"));
			o.addProperty("stocks", J.s(f, "stocks"));
			o.addProperty("dimType", J.s(f, "dim_type"));
			o.addProperty("unitName", g == null ? "" : "2".equals(J.s(f, "dim_type"))
					? GoodsApi.subUnitName(rq.store, g) : GoodsApi.unitName(rq.store, g));
			o.addProperty("dhdNo", J.s(t, "dhd_no"));
			o.addProperty("remark", J.s(f, "remark", ""));
			flows.add(o);
		}
		JsonArray work = new JsonArray();
		JsonArray log = J.arr(t, "log");
		for (int i = 0; i < STEPS.length; i++) {
			JsonObject w = new JsonObject();
			w.addProperty("type_name", STEPS[i][0]);
			JsonObject done = null;
			for (JsonElement e : log) {
				if (J.l(e.getAsJsonObject(), "step", -1) == i) {
					done = e.getAsJsonObject();
				}
			}
			if (i == STEPS.length - 1 && "99".equals(J.s(t, "states"))) {
				done = log.get(log.size() - 1).getAsJsonObject();
			}
			w.addProperty("is_opered", done == null ? "0" : "1");
			w.addProperty("oper_name", done == null ? "" : J.s(done, "oper_name"));
			w.addProperty("oper_time", done == null ? "" : J.s(done, "oper_time"));
			work.add(w);
		}
		int step = nextStep(t);
		JsonObject o = Routes.ok();
		o.addProperty("owhName", whName(rq.store, t, "owh_id"));
		o.addProperty("iwhName", whName(rq.store, t, "iwh_id"));
		o.addProperty("type_id", String.valueOf(mayAct(rq, t, step) ? typeOf(step) : 0));
		o.addProperty("is_reject", step == 1 || step == 2 ? "1" : "0");
		o.add("dhdInfo", info);
		o.add("dhdFlowList", flows);
		o.add("wrklList", work);
		return o;
	}

	/** oper_type 1 approves the next step (moving stock at shipping and receiving), 2 rejects a review step. */
	private static JsonObject operate(Rq rq) {
		Store store = rq.store;
		JsonObject t = store.find("transfers", "dhd_id", rq.str("dhd_id"), rq.seller());
		if (t == null || !visible(rq, t)) {
			return Routes.error("调拨单不存在");
		}
		int step = nextStep(t);
		if (!mayAct(rq, t, step)) {
			return Routes.error("当前没有可以办理的步骤");
		}
		long type = rq.num("oper_type", 1);
		if (type == 2) {
			if (step > 2) {
				return Routes.error("出入库步骤不能驳回");
			}
			t.addProperty("states", step == 1 ? "15" : "25");
		} else {
			long owh = J.l(t, "owh_id", 0);
			long iwh = J.l(t, "iwh_id", 0);
			if (step == 3) {
				boolean strict = "0".equals(J.s(store.company(rq.seller()), "sub_stock", "0"));
				for (JsonElement e : J.arr(t, "flows")) {
					JsonObject f = e.getAsJsonObject();
					long sku = J.l(f, "sku_id", 0);
					if (strict && store.stock(sku, owh) < J.l(f, "qty_loose", 0)) {
						return Routes.error("调出仓库存不足");
					}
				}
				for (JsonElement e : J.arr(t, "flows")) {
					JsonObject f = e.getAsJsonObject();
					store.addStock(J.l(f, "sku_id", 0), owh, -J.l(f, "qty_loose", 0));
				}
			} else if (step == 4) {
				for (JsonElement e : J.arr(t, "flows")) {
					JsonObject f = e.getAsJsonObject();
					store.addStock(J.l(f, "sku_id", 0), iwh, J.l(f, "qty_loose", 0));
				}
			}
			t.addProperty("states", STEPS[step][1]);
		}
		J.arr(t, "log").add(logEntry(rq, step));
		t.addProperty("oper_time", System.currentTimeMillis());
		return Routes.ok();
	}

	private static JsonObject delete(Rq rq) {
		JsonObject t = rq.store.find("transfers", "dhd_id", rq.str("dhd_id"), rq.seller());
		if (t == null || !visible(rq, t)) {
			return Routes.error("调拨单不存在");
		}
		String st = J.s(t, "states");
		if (!st.equals("1") && !st.equals("15") && !st.equals("25")) {
			return Routes.error("调拨单已审核，不能删除");
		}
		rq.store.table("transfers").remove(t);
		return Routes.ok();
	}
}
