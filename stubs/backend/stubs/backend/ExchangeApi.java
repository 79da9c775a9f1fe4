/*
 * Part of the stub backend that stands in for the app's remote server (stubs/backend, test sources): exchange orders
 * of salesmen (goods taken back and replacement goods in one order) — create, list, detail, cancel. final_fee is
 * the replacement total minus the returned total in cents (positive: the customer pays the difference, negative:
 * the customer gets it back). States: 1 pending review, 6 pending shipment, 99 completed, -1 cancelled.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class ExchangeApi {
	private ExchangeApi() {
	}

	static void register(Routes r) {
		r.on("/wap/exchg.ExchgDealsMgr/createExchgDeals", ExchangeApi::create);
		r.on("/wap/exchg.ExchgDealsMgr/queryExchgDeals", ExchangeApi::query);
		r.on("/wap/exchg.ExchgDealsMgr/getExchgDealInfo", ExchangeApi::info);
		r.on("/wap/exchg.ExchgDealsMgr/cancel", ExchangeApi::cancel);
	}

	private static Object lines(Rq rq, JsonArray src, boolean back) {
		JsonArray out = new JsonArray();
		for (JsonElement e : src) {
			JsonObject s = e.getAsJsonObject();
			long price = J.isNum(s, "price") ? Math.round(J.d(s, "price", 0)) : -1;
			Object made = OrderApi.line(rq.store, rq.seller(), s, J.s(s, "dimType", "1"), price);
			if (made instanceof JsonObject && ((JsonObject) made).has("ret_status")) {
				return made;
			}
			JsonObject l = (JsonObject) made;
			l.addProperty("seq_id", out.size() + 1);
			if (back) {
				l.addProperty("ret_storage", J.l(s, "retStorage", 1));
			}
			out.add(l);
		}
		return out;
	}

	private static JsonObject create(Rq rq) {
		Store store = rq.store;
		JsonObject head = rq.obj("aapExchgDealsBean");
		JsonObject buyer = store.find("customers", "cust_id", J.s(head, "buyerId"), rq.seller());
		if (buyer == null) {
			return Routes.error("请选择客户");
		}
		Object back = lines(rq, rq.arr("aapExchgRetorderBeanList"), true);
		Object out = lines(rq, rq.arr("aapExchgOrdersBeanList"), false);
		for (Object o : new Object[] {back, out}) {
			if (o instanceof JsonObject) {
				return (JsonObject) o;
			}
		}
		if (((JsonArray) back).size() == 0 || ((JsonArray) out).size() == 0) {
			return Routes.error("退换商品不能为空");
		}
		long now = System.currentTimeMillis();
		JsonObject x = new JsonObject();
		x.addProperty("deal_id", store.nextId("exchanges", "deal_id"));
		x.addProperty("deal_no", OrderApi.number("HH", store, "exchanges"));
		x.addProperty("seller_id", rq.seller());
		x.addProperty("emp_no", rq.empNo());
		x.addProperty("buyer_id", J.l(buyer, "cust_id", 0));
		x.addProperty("buyer_name", J.s(buyer, "cust_name"));
		x.addProperty("ship_name", J.s(buyer, "ship_name", ""));
		x.addProperty("ship_mob", J.s(buyer, "link_phone", ""));
		x.addProperty("ship_addrs", J.s(buyer, "ship_city", "") + "&" + J.s(buyer, "addr", ""));
		x.addProperty("flat_id", J.l(head, "flatId", 1));
		x.addProperty("states", 1);
		x.addProperty("dd1", now);
		x.addProperty("oper_time", now);
		x.add("orders", (JsonArray) out);
		x.add("returns", (JsonArray) back);
		long outTotal = OrderApi.sum((JsonArray) out, "total_fee");
		long backTotal = OrderApi.sum((JsonArray) back, "total_fee");
		x.addProperty("total_fee", outTotal);
		x.addProperty("ret_fee", backTotal);
		x.addProperty("final_fee", outTotal - backTotal);
		x.addProperty("amount", OrderApi.sum((JsonArray) out, "amount"));
		store.table("exchanges").add(x);
		return Routes.ok();
	}

	private static JsonObject query(Rq rq) {
		long states = rq.num("states", 0);
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject x : rq.store.rows("exchanges", rq.seller())) {
			if (J.l(x, "emp_no", -1) == rq.empNo() && (states == 0 || J.l(x, "states", 0) == states)
					&& J.inRange(J.l(x, "dd1", 0), rq.body, "dd1_s", "dd1_e")) {
				JsonObject o = J.pick(x, "deal_no", "buyer_name", "states", "final_fee");
				o.addProperty("deal_id", J.s(x, "deal_id"));
				o.addProperty("seq", J.l(x, "deal_id", 0));
				o.addProperty("order_id", J.s(x, "deal_id"));
				o.addProperty("order_no", J.s(x, "deal_no"));
				o.addProperty("dd1", J.s(x, "dd1"));
				rows.add(o);
			}
		}
		OrderApi.sortByDd1(rows, rq.str("ordersort", "dd1 desc"));
		return Routes.page(rows, rq);
	}

	private static JsonObject find(Rq rq) {
		JsonObject x = rq.store.find("exchanges", "deal_id", rq.str("deal_id"), rq.seller());
		return x != null && J.l(x, "emp_no", -1) == rq.empNo() ? x : null;
	}

	private static JsonArray items(JsonArray lines, boolean back) {
		JsonArray a = new JsonArray();
		for (JsonElement e : lines) {
			JsonObject l = e.getAsJsonObject();
			JsonObject o = J.pick(l, "goods_name", "unit_name", "image_path", "barcode", "spec_name", "price", "amount",
					"total_fee", "sku_id", "goods_id", "seq_id", "dim_ratio");
			o.addProperty("dim_type", J.l(l, "dim_type", 1));
			if (back) {
				o.addProperty("final_fee", J.l(l, "total_fee", 0));
				o.addProperty("reason", J.s(l, "remark", ""));
			}
			a.add(o);
		}
		return a;
	}

	private static JsonObject info(Rq rq) {
		JsonObject x = find(rq);
		if (x == null) {
			return Routes.error("换货单不存在");
		}
		JsonObject i = J.pick(x, "deal_id", "deal_no", "buyer_id", "buyer_name", "ship_name", "ship_mob", "ship_addrs",
				"states", "final_fee", "total_fee", "amount", "flat_id", "dd1", "oper_time", "emp_no");
		i.addProperty("salesman_name", J.s(rq.store.account(J.l(x, "emp_no", 0)), "emp_name"));
		i.addProperty("states_cn", OrderApi.stateCn(J.l(x, "states", 0), 0));
		i.add("orders_list", items(J.arr(x, "orders"), false));
		i.add("retorder_list", items(J.arr(x, "returns"), true));
		JsonObject o = Routes.ok();
		o.add("deal_info", i);
		return o;
	}

	private static JsonObject cancel(Rq rq) {
		JsonObject x = find(rq);
		if (x == null) {
			return Routes.error("换货单不存在");
		}
		if (J.l(x, "states", 0) != 1) {
			return Routes.error("当前状态不能取消");
		}
		x.addProperty("states", -1);
		x.addProperty("oper_time", System.currentTimeMillis());
		return Routes.ok();
	}
}
