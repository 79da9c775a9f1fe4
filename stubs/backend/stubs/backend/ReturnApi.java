/*
 * Part of the stub backend that stands in for the app's remote server (stubs/backend, test sources): return orders
 * ("retorder") of salesmen, managers and retail shops — create (free, or against a shipped sales order, never more
 * than was shipped and not yet returned), list, detail, approve (possibly with changed prices; lines marked
 * retStorage 1 go back into stock) and cancel. States: 1 pending review, 99 returned, -1 cancelled.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class ReturnApi {
	private ReturnApi() {
	}

	static void register(Routes r) {
		r.on("/wap/deal.RetorderMgr/retGoods", ReturnApi::create);
		r.on("/wap_mgr/deal.RetorderMgr/retGoods", ReturnApi::create);
		r.on("/wap/deal.RetorderMgr/queryRetorder", ReturnApi::query);
		r.on("/wap_mgr/deal.RetorderMgr/queryRetorder", ReturnApi::query);
		r.on("/wap/deal.RetorderMgr/getRetGoods",
				rq -> detail(rq, rq.arg(0) != null ? rq.arg(0) : rq.str("deal_id", rq.str("order_id"))));
		r.on("/wap_mgr/deal.RetorderMgr/getRetGoods", rq -> detail(rq, rq.str("order_id")));
		r.on("/wap/deal.RetorderMgr/cancel", ReturnApi::cancel);
		r.on("/wap_mgr/deal.RetorderMgr/cancel", ReturnApi::cancel);
		r.on("/wap_mgr/deal.RetorderMgr/confirm", ReturnApi::confirm);
	}

	static String stateCn(long states) {
		return states == -1 ? "已取消" : states == 1 ? "待审核" : states == 6 ? "待退货" : states == 99 ? "已退货" : "";
	}

	/** Loose units of a SKU already returned (or waiting for approval) against one sales order. */
	private static long returned(Store store, long dealId, long sku) {
		long n = 0;
		for (JsonObject r : store.table("retorders")) {
			if (J.l(r, "states", 0) == -1) {
				continue;
			}
			for (JsonElement e : J.arr(r, "lines")) {
				JsonObject l = e.getAsJsonObject();
				if (J.l(l, "deal_id", 0) == dealId && J.l(l, "sku_id", -1) == sku) {
					n += J.l(l, "qty_loose", 0);
				}
			}
		}
		return n;
	}

	private static JsonObject create(Rq rq) {
		Store store = rq.store;
		JsonObject head = rq.obj("aapRetorder");
		JsonObject buyer = store.find("customers", "cust_id", J.s(head, "buyerId"), rq.seller());
		if (buyer == null) {
			return Routes.error("请选择客户");
		}
		JsonArray lines = new JsonArray();
		long wh = rq.shopId() > 0 ? rq.shopId() : store.mainWarehouse(rq.seller());
		for (JsonElement e : rq.arr("retorderItems")) {
			JsonObject s = e.getAsJsonObject();
			long price = J.isNum(s, "price") ? Math.round(J.d(s, "price", 0)) : -1;
			Object made = OrderApi.line(store, rq.seller(), s, J.s(s, "dimType", "1"), price);
			if (made instanceof JsonObject && ((JsonObject) made).has("ret_status")) {
				return (JsonObject) made;
			}
			JsonObject l = (JsonObject) made;
			long dealId = J.l(s, "dealId", 0);
			if (dealId > 0) {
				JsonObject d = store.find("deals", "deal_id", dealId, rq.seller());
				if (d == null || !J.same(d, "buyer_id", J.s(buyer, "cust_id")) || !J.same(d, "stock_out", 1)
						|| J.l(d, "states", 0) == -1) {
					return Routes.error("只能对已发货的销售单退货");
				}
				long sku = J.l(l, "sku_id", 0);
				long shipped = 0;
				for (JsonElement de : J.arr(d, "lines")) {
					if (J.l(de.getAsJsonObject(), "sku_id", -1) == sku) {
						shipped += J.l(de.getAsJsonObject(), "qty_loose", 0);
					}
				}
				long already = returned(store, dealId, sku) + sameDeal(lines, dealId, sku);
				if (J.l(l, "qty_loose", 0) > shipped - already) {
					return Routes.error("“" + J.s(l, "goods_name") + "”退货数量超过可退数量");
				}
				l.addProperty("deal_id", dealId);
				l.addProperty("deal_no", J.s(d, "deal_no"));
				wh = J.l(d, "wh_id", wh);
			} else {
				l.addProperty("deal_id", 0);
				l.addProperty("deal_no", "");
			}
			l.addProperty("seq_id", lines.size() + 1);
			l.addProperty("ret_storage", J.l(s, "retStorage", 1));
			l.addProperty("reason", J.s(s, "reason", "").trim());
			l.addProperty("s1", J.s(s, "s1", "").trim());
			lines.add(l);
		}
		if (lines.size() == 0) {
			return Routes.error("请选择退货商品");
		}
		long now = System.currentTimeMillis();
		JsonObject r = new JsonObject();
		r.addProperty("order_id", store.nextId("retorders", "order_id"));
		r.addProperty("order_no", OrderApi.number("TH", store, "retorders"));
		r.addProperty("seller_id", rq.seller());
		r.addProperty("emp_no", rq.empNo());
		r.addProperty("creator", J.s(head, "creator", J.s(rq.account(), "emp_name")));
		r.addProperty("buyer_id", J.l(buyer, "cust_id", 0));
		r.addProperty("buyer_name", J.s(buyer, "cust_name"));
		r.addProperty("ship_name", J.s(buyer, "ship_name", ""));
		r.addProperty("ship_mob", J.s(buyer, "link_phone", ""));
		r.addProperty("ship_addrs", J.s(buyer, "ship_city", "") + "&" + J.s(buyer, "addr", ""));
		r.addProperty("wh_id", wh);
		r.addProperty("pay_type_id", J.l(head, "payTypeId", 0));
		r.addProperty("reason", J.s(head, "reason", "").trim());
		r.addProperty("states", 1);
		r.addProperty("pay_status", 0);
		r.addProperty("dd1", now);
		r.addProperty("oper_time", now);
		r.add("lines", lines);
		long total = OrderApi.sum(lines, "total_fee");
		r.addProperty("total_fee", total);
		r.addProperty("final_fee", J.isNum(head, "finalFee") ? Math.round(J.d(head, "finalFee", 0)) : total);
		r.addProperty("amount", OrderApi.sum(lines, "amount"));
		store.table("retorders").add(r);
		JsonObject o = Routes.ok();
		JsonObject info = new JsonObject();
		info.addProperty("dealId", J.s(r, "order_id"));
		info.addProperty("dealNo", J.s(r, "order_no"));
		info.addProperty("totaFee", J.s(r, "final_fee"));
		o.add("deal_info", info);
		return o;
	}

	private static long sameDeal(JsonArray lines, long dealId, long sku) {
		long n = 0;
		for (JsonElement e : lines) {
			JsonObject l = e.getAsJsonObject();
			if (J.l(l, "deal_id", 0) == dealId && J.l(l, "sku_id", -1) == sku) {
				n += J.l(l, "qty_loose", 0);
			}
		}
		return n;
	}

	private static JsonObject find(Rq rq, String id) {
		JsonObject r = rq.store.find("retorders", "order_id", id, rq.seller());
		return r != null && OrderApi.visible(rq, r) ? r : null;
	}

	private static JsonObject query(Rq rq) {
		long states = rq.num("states", 0);
		String buyer = rq.str("buyer_id", null);
		String no = rq.str("order_no", "").toLowerCase(Locale.ROOT);
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject r : rq.store.rows("retorders", rq.seller())) {
			long st = J.l(r, "states", 0);
			boolean stateOk = states == 0 || st == states || (states == 20 && st == 1);
			if (OrderApi.visible(rq, r) && stateOk && (buyer == null || J.same(r, "buyer_id", buyer))
					&& J.s(r, "order_no", "").toLowerCase(Locale.ROOT).contains(no)
					&& J.inRange(J.l(r, "dd1", 0), rq.body, "dd1_s", "dd1_e")) {
				JsonObject o = new JsonObject();
				o.addProperty("order_id", J.s(r, "order_id"));
				o.addProperty("seq", J.l(r, "order_id", 0));
				o.addProperty("order_no", J.s(r, "order_no"));
				String dealNo = "";
				String dealId = "";
				for (JsonElement e : J.arr(r, "lines")) {
					if (J.l(e.getAsJsonObject(), "deal_id", 0) > 0) {
						dealNo = J.s(e.getAsJsonObject(), "deal_no");
						dealId = J.s(e.getAsJsonObject(), "deal_id");
					}
				}
				o.addProperty("deal_id", dealId);
				o.addProperty("deal_no", dealNo);
				o.addProperty("buyer_id", J.s(r, "buyer_id"));
				o.addProperty("buyer_name", J.s(r, "buyer_name"));
				o.addProperty("states", st);
				o.addProperty("states_cn", stateCn(st));
				o.addProperty("pay_status", J.l(r, "pay_status", 0));
				o.addProperty("final_fee", J.l(r, "final_fee", 0));
				o.addProperty("dd1", J.s(r, "dd1"));
				o.addProperty("oper_time", J.s(r, "oper_time"));
				o.addProperty("pay_type_cn", OrderApi.dictName(rq.store, "pay_types", J.l(r, "pay_type_id", 0)));
				out.add(o);
			}
		}
		OrderApi.sortByDd1(out, rq.str("ordersort", "dd1 desc"));
		return Routes.page(out, rq);
	}

	private static JsonObject detail(Rq rq, String id) {
		JsonObject r = find(rq, id);
		if (r == null) {
			return Routes.error("退货单不存在");
		}
		JsonObject d = new JsonObject();
		for (String k : new String[] {"order_id", "order_no", "buyer_id", "buyer_name", "ship_name", "ship_mob",
				"ship_addrs", "amount", "creator", "reason", "dd1"}) {
			d.addProperty(k, J.s(r, k, ""));
		}
		long st = J.l(r, "states", 0);
		d.addProperty("states", st);
		d.addProperty("states_cn", stateCn(st));
		d.addProperty("final_fee", J.yuanNum(J.l(r, "final_fee", 0)));
		String dealNo = "";
		for (JsonElement e : J.arr(r, "lines")) {
			if (J.l(e.getAsJsonObject(), "deal_id", 0) > 0) {
				dealNo = J.s(e.getAsJsonObject(), "deal_no");
			}
		}
		JsonArray items = new JsonArray();
		for (JsonElement e : J.arr(r, "lines")) {
			JsonObject l = e.getAsJsonObject();
			JsonObject it = J.pick(l, "goods_name", "image_path", "unit_name", "sku_xname", "gcode", "barcode",
					"spec_name", "reason", "deal_no");
			it.addProperty("seq_id", J.s(l, "seq_id"));
			it.addProperty("sku_id", J.s(l, "sku_id"));
			// Beside its own line's fields each row carries its return's: the linked sale and the totals.
			it.addProperty("deal_no", dealNo);
			it.addProperty("price", J.yuan(J.l(l, "price", 0)));
			it.addProperty("amount", J.s(l, "amount"));
			it.addProperty("dim_type", J.s(l, "dim_type"));
			it.addProperty("ret_storage", J.s(l, "ret_storage"));
			it.addProperty("total_fee", J.s(r, "total_fee"));
			it.addProperty("final_fee", J.yuan(J.l(r, "final_fee", 0)));
			items.add(it);
		}
		d.add("items", items);
		JsonObject emp = rq.store.account(J.l(r, "emp_no", 0));
		JsonObject o = Routes.ok();
		o.addProperty("emp_name", emp == null ? "" : J.s(emp, "emp_name"));
		o.add("data", d);
		return o;
	}

	private static JsonObject cancel(Rq rq) {
		JsonObject r = find(rq, rq.str("order_id"));
		if (r == null) {
			return Routes.error("退货单不存在");
		}
		if (J.l(r, "states", 0) != 1) {
			return Routes.error("当前状态不能取消");
		}
		r.addProperty("states", -1);
		r.addProperty("oper_time", System.currentTimeMillis());
		return Routes.ok();
	}

	/** Approves a return: takes the prices sent per line (yuan), puts lines marked for storage back into stock. */
	private static JsonObject confirm(Rq rq) {
		JsonObject r = find(rq, rq.str("order_id"));
		if (r == null) {
			return Routes.error("退货单不存在");
		}
		if (J.l(r, "states", 0) != 1) {
			return Routes.error("退货单不是待审核状态");
		}
		String[] seq = J.strings(rq.arr("seq_id"));
		String[] price = J.strings(rq.arr("price"));
		boolean repriced = false;
		for (int i = 0; i < seq.length && i < price.length; i++) {
			double yuan;
			try {
				yuan = Double.parseDouble(price[i].replace("$", "").trim());
			} catch (RuntimeException e) {
				return Routes.error("价格格式不正确");
			}
			for (JsonElement e : J.arr(r, "lines")) {
				JsonObject l = e.getAsJsonObject();
				long cents = Math.round(yuan * 100);
				if (J.same(l, "seq_id", seq[i]) && cents != J.l(l, "price", 0)) {
					l.addProperty("price", cents);
					l.addProperty("total_fee", cents * J.l(l, "amount", 0));
					repriced = true;
				}
			}
		}
		if (repriced) {
			long total = OrderApi.sum(J.arr(r, "lines"), "total_fee");
			r.addProperty("total_fee", total);
			r.addProperty("final_fee", total);
		}
		for (JsonElement e : J.arr(r, "lines")) {
			JsonObject l = e.getAsJsonObject();
			if (J.l(l, "ret_storage", 1) == 1) {
				rq.store.addStock(J.l(l, "sku_id", 0), J.l(r, "wh_id", 0), J.l(l, "qty_loose", 0));
			}
		}
		long now = System.currentTimeMillis();
		r.addProperty("states", 99);
		r.addProperty("pay_status", 99);
		r.addProperty("oper_time", now);
		r.addProperty("confirm_time", now);
		return Routes.ok();
	}
}
