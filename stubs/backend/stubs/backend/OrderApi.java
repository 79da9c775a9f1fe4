/*
 * Part of the stub backend that stands in for the app's remote server (stubs/backend, test sources): sales orders
 * ("deals") of salesmen, managers and retail shops — create, edit, list, detail, approve, ship (stock leaves the
 * warehouse), cancel — and payments. Totals come from the lines (price in cents x quantity); a line's quantity is
 * also kept in loose units for stock. States: 1 pending review, 9 pending shipment, 10 shipped (awaiting payment),
 * 99 completed, -1 cancelled; pay_status 0 unpaid, 99 paid.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class OrderApi {
	/** Menu code that lets an account record payments. */
	static final String PAY_RIGHT = "104010043";

	private OrderApi() {
	}

	static void register(Routes r) {
		r.on("/wap/deal.DealMgr/createDeal", OrderApi::create);
		r.on("/wap_mgr/deal.DealMgr/createDeal", OrderApi::create);
		r.on("/wap/deal.DealMgr/save_edit", OrderApi::saveEdit);
		r.on("/wap_mgr/deal.DealMgr/save_edit", OrderApi::saveEdit);
		r.on("/wap_mgr/deal.DealMgr/addMsDeal", OrderApi::addShopSale);
		r.on("/wap/deal.DealMgr/queryDeals", OrderApi::query);
		r.on("/wap_mgr/deal.DealMgr/queryDeals", OrderApi::query);
		r.on("/wap/deal.DealMgr/getDealInfo", OrderApi::info);
		r.on("/wap_mgr/deal.DealMgr/getDealInfo", OrderApi::info);
		r.on("/wap/deal.DealMgr/cancelDeal", rq -> cancel(rq, false));
		r.on("/wap_mgr/deal.DealMgr/cancelDeal", rq -> cancel(rq, true));
		r.on("/wap_mgr/deal.DealMgr/confirmDeals", OrderApi::confirm);
		r.on("/wap_mgr/deal.DealMgr/saleOut", OrderApi::saleOut);
		r.on("/wap_mgr/deal.DealMgr/confirmMsDeals", OrderApi::confirmShopSale);
		r.on("/wap/deal.DealMgr/pay", rq -> pay(rq, rq.num("pay_fee", 0), rq.str("pay_date"), rq.str("remark")));
		r.on("/wap_mgr/deal.DealMgr/pay",
				rq -> pay(rq, Math.round(rq.dbl("cur_pay", 0) * 100), rq.str("order_day"), rq.str("s1")));
		r.on("/wap/deal.DealMgr/queryPayLog", OrderApi::payLogs);
		r.on("/wap/deal.DealMgr/getPayLog", OrderApi::payLog);
		r.on("/wap_mgr/dict.PubDict/listPayType", rq -> Routes.list(rq.store.table("pay_types")));
		r.on("/wap_mgr/dict.PubDict/listCsgWay", rq -> Routes.list(rq.store.table("csg_ways")));
	}

	// ---- lines (shared with returns and exchanges)

	/**
	 * One order line priced and counted from the stored goods: price (cents per chosen unit; the stored tier
	 * price when the request has none), amount, loose quantity, line total, cost and salesman bonus. Returns an
	 * error reply instead when the goods or quantity are not valid.
	 */
	static Object line(Store store, long seller, JsonObject src, String dimType, long priceCents) {
		JsonObject g = store.find("goods", "sku_id", J.s(src, "skuId"), seller);
		if (g == null) {
			return Routes.error("商品不存在: " + J.s(src, "skuId"));
		}
		long amount = J.l(src, "amount", 0);
		if (amount <= 0) {
			return Routes.error("“" + J.s(g, "goods_name") + "”数量必须大于0");
		}
		String dim = "2".equals(dimType) ? "2" : "1";
		long price = priceCents >= 0 ? priceCents : tierPrice(g, amount, dim);
		long ratio = GoodsApi.ratio(g);
		long qty = GoodsApi.loose(g, amount, dim);
		long total = price * amount;
		JsonObject l = new JsonObject();
		l.addProperty("sku_id", J.l(g, "sku_id", 0));
		l.addProperty("goods_id", J.s(g, "goods_id"));
		l.addProperty("goods_name", J.s(g, "goods_name"));
		l.addProperty("spec_name", J.s(g, "sku_vname", ""));
		l.addProperty("sku_xname", J.s(g, "sku_xname", ""));
		l.addProperty("gcode", J.s(g, "gcode", ""));
		l.addProperty("barcode", J.s(g, "barcode", ""));
		l.addProperty("image_path", J.s(g, "image_path", ""));
		l.addProperty("unit_name", dim.equals("2") ? GoodsApi.subUnitName(store, g) : GoodsApi.unitName(store, g));
		l.addProperty("dim_type", dim);
		l.addProperty("dim_ratio", ratio);
		l.addProperty("price", price);
		long oPrice = J.isNum(src, "oPrice") ? Math.round(J.d(src, "oPrice", 0)) : price;
		l.addProperty("o_price", oPrice);
		l.addProperty("amount", amount);
		l.addProperty("qty_loose", qty);
		l.addProperty("total_fee", total);
		l.addProperty("cost", Math.round(J.d(g, "cost", 0) * qty / ratio));
		String bonusType = J.s(g, "bonus_type", "0");
		double bonusValue = J.d(g, "bonus_value", 0);
		long bonus = bonusType.equals("1") ? Math.round(total * bonusValue / 100)
				: bonusType.equals("3") ? Math.round(bonusValue * qty / ratio) : 0;
		l.addProperty("bonus", bonus);
		l.addProperty("remark", J.s(src, "remark", ""));
		return l;
	}

	/** The price tier (cents) that applies to a quantity: the highest tier whose threshold it reaches. */
	static long tierPrice(JsonObject g, long amount, String dim) {
		String suffix = dim.equals("2") ? "_l" : "";
		long price = J.l(g, "a_p" + suffix, 0);
		for (String k : new String[] {"b", "c", "d"}) {
			long q = J.l(g, k + "_q" + suffix, 0);
			long p = J.l(g, k + "_p" + suffix, 0);
			if (q > 0 && p > 0 && amount >= q) {
				price = p;
			}
		}
		return price;
	}

	/**
	 * Builds the lines of a request list, or returns an error reply. When the company does not allow selling
	 * beyond stock, each line must fit in what the warehouse has left (not counting the lines of the deal being
	 * edited, "editing").
	 */
	static Object lines(Rq rq, JsonArray src, boolean yuanPrices, long whId, JsonObject editing) {
		JsonArray out = new JsonArray();
		boolean strict = "0".equals(J.s(rq.store.company(rq.seller()), "sub_stock", "0"));
		for (JsonElement e : src) {
			if (!e.isJsonObject()) {
				continue;
			}
			JsonObject s = e.getAsJsonObject();
			long price = !J.isNum(s, "price") ? -1
					: yuanPrices ? Math.round(J.d(s, "price", 0) * 100) : Math.round(J.d(s, "price", 0));
			String dim = J.s(s, "dimType", null);
			JsonObject g = rq.store.find("goods", "sku_id", J.s(s, "skuId"), rq.seller());
			if (dim == null && g != null) {
				dim = price >= 0 && price == J.l(g, "a_p_l", -1) && price != J.l(g, "a_p", -1) ? "2" : "1";
			}
			Object l = line(rq.store, rq.seller(), s, dim, price);
			if (l instanceof JsonObject && ((JsonObject) l).has("ret_status")) {
				return l;
			}
			JsonObject line = (JsonObject) l;
			if ("5".equals(J.s(g, "states"))) {
				return Routes.error("“" + J.s(g, "goods_name") + "”正在盘点，不能下单");
			}
			if (strict && whId > 0) {
				long sku = J.l(line, "sku_id", 0);
				long left = rq.store.stock(sku, whId) - rq.store.reserved(sku, whId) - sameSku(out, sku)
						+ (editing == null ? 0 : sameSku(J.arr(editing, "lines"), sku));
				if (J.l(line, "qty_loose", 0) > left) {
					return Routes.error("“" + J.s(g, "goods_name") + "”库存不足");
				}
			}
			line.addProperty("seq_id", out.size() + 1);
			out.add(line);
		}
		if (out.size() == 0) {
			return Routes.error("请选择商品");
		}
		return out;
	}

	private static long sameSku(JsonArray lines, long sku) {
		long n = 0;
		for (JsonElement e : lines) {
			if (J.l(e.getAsJsonObject(), "sku_id", -1) == sku) {
				n += J.l(e.getAsJsonObject(), "qty_loose", 0);
			}
		}
		return n;
	}

	static long sum(JsonArray lines, String key) {
		long n = 0;
		for (JsonElement e : lines) {
			n += J.l(e.getAsJsonObject(), key, 0);
		}
		return n;
	}

	static String number(String prefix, Store store, String table) {
		return prefix + new java.text.SimpleDateFormat("yyyyMMdd", Locale.US).format(System.currentTimeMillis())
				+ String.format(Locale.US, "%04d", store.table(table).size() + 1);
	}

	static String stateCn(long states, long pay) {
		if (states == -1) {
			return "已取消";
		} else if (states == 1) {
			return "待审核";
		} else if (states == 6) {
			return "待付款";
		} else if (states == 9) {
			return "待发货";
		} else if (states == 10) {
			return "已发货";
		} else if (states == 99) {
			return "已完成";
		}
		return "";
	}

	// ---- create and edit

	private static JsonObject deal(Rq rq, String id) {
		return rq.store.find("deals", "deal_id", id, rq.seller());
	}

	private static JsonObject newDeal(Rq rq, JsonObject buyer, String creator, long whId) {
		JsonObject d = new JsonObject();
		long now = System.currentTimeMillis();
		d.addProperty("deal_id", rq.store.nextId("deals", "deal_id"));
		String no = number("XS", rq.store, "deals");
		d.addProperty("deal_no", no);
		d.addProperty("order_no", no);
		d.addProperty("seller_id", rq.seller());
		d.addProperty("emp_no", rq.empNo());
		d.addProperty("creator", creator != null ? creator : J.s(rq.account(), "emp_name"));
		d.addProperty("buyer_id", J.l(buyer, "cust_id", 0));
		d.addProperty("buyer_name", J.s(buyer, "cust_name", ""));
		d.addProperty("ship_name", J.s(buyer, "ship_name", ""));
		d.addProperty("ship_mob", J.s(buyer, "link_phone", ""));
		d.addProperty("ship_addrs", J.s(buyer, "ship_city", "") + "&" + J.s(buyer, "addr", ""));
		d.addProperty("wh_id", whId);
		d.addProperty("states", 1);
		d.addProperty("pay_status", 0);
		d.addProperty("fee_payed", 0);
		d.addProperty("fee_de", 0);
		d.addProperty("disc_rate", 100);
		d.addProperty("ship_fee", 0);
		d.addProperty("stock_out", 0);
		d.addProperty("dd1", now);
		d.addProperty("oper_time", now);
		d.addProperty("mod_time", 1);
		return d;
	}

	private static void setLines(JsonObject d, JsonArray lines) {
		d.add("lines", lines);
		long total = sum(lines, "total_fee");
		long rate = J.l(d, "disc_rate", 100);
		long fee = Math.max(0, Math.round(total * rate / 100.0) - J.l(d, "fee_de", 0));
		d.addProperty("total_fee", total);
		d.addProperty("final_fee", fee);
		d.addProperty("amount", sum(lines, "amount"));
	}

	private static JsonObject createdReply(JsonObject d) {
		JsonObject info = new JsonObject();
		info.addProperty("dealId", J.s(d, "deal_id"));
		info.addProperty("dealNo", J.s(d, "deal_no"));
		info.addProperty("totaFee", J.s(d, "final_fee"));
		JsonObject o = Routes.ok();
		o.add("deal_info", info);
		return o;
	}

	private static JsonObject create(Rq rq) {
		JsonObject head = rq.obj("aapDealsBean");
		JsonObject buyer = rq.store.find("customers", "cust_id", J.s(head, "buyerId"), rq.seller());
		if (buyer == null) {
			return Routes.error("请选择客户");
		}
		long wh = rq.store.mainWarehouse(rq.seller());
		Object lines = lines(rq, rq.arr("aapDealOrdersList"), false, wh, null);
		if (lines instanceof JsonObject) {
			return (JsonObject) lines;
		}
		JsonObject d = newDeal(rq, buyer, J.s(head, "creator", null), wh);
		d.addProperty("pay_type_id", J.l(head, "payTypeId", 0));
		d.addProperty("csg_way_id", J.l(head, "csgWayId", 0));
		d.addProperty("flat_id", J.s(head, "flatId", "1"));
		d.addProperty("remark_s", J.s(head, "remarkS", ""));
		d.addProperty("remark_b", J.s(head, "remarkB", ""));
		d.addProperty("ship_time", J.s(rq.obj("aapDealsExtBean"), "shipTime", ""));
		setLines(d, (JsonArray) lines);
		rq.store.table("deals").add(d);
		return createdReply(d);
	}

	private static JsonObject saveEdit(Rq rq) {
		JsonObject head = rq.obj("aapDealsBean");
		JsonObject d = deal(rq, J.s(head, "dealId"));
		if (d == null) {
			return Routes.error("订单不存在");
		}
		if (J.l(d, "states", 0) != 1) {
			return Routes.error("订单已审核，不能修改");
		}
		if (J.isNum(head, "modTime") && J.l(head, "modTime", 0) != J.l(d, "mod_time", 0)) {
			return Routes.error("订单已被他人修改，请刷新后再试");
		}
		Object lines = lines(rq, rq.arr("aapDealOrdersList"), false, J.l(d, "wh_id", 0), d);
		if (lines instanceof JsonObject) {
			return (JsonObject) lines;
		}
		if (head.has("remarkS")) {
			d.addProperty("remark_s", J.s(head, "remarkS", ""));
		}
		setLines(d, (JsonArray) lines);
		d.addProperty("mod_time", J.l(d, "mod_time", 0) + 1);
		return Routes.ok();
	}

	private static JsonObject addShopSale(Rq rq) {
		JsonObject shop = rq.store.find("warehouses", "wh_id", rq.str("shopId"), rq.seller());
		if (shop == null || !J.same(shop, "is_shop", 1)) {
			return Routes.error("请选择销售门店");
		}
		JsonObject buyer = rq.store.find("customers", "cust_id", rq.str("buyerId"), rq.seller());
		if (buyer == null) {
			return Routes.error("请选择客户");
		}
		long wh = J.l(shop, "wh_id", 0);
		Object lines = lines(rq, rq.arr("ordersList"), true, wh, null);
		if (lines instanceof JsonObject) {
			return (JsonObject) lines;
		}
		long rate = rq.num("discRate", 100);
		if (rate <= 0 || rate > 100) {
			return Routes.error("折扣率必须在1到100之间");
		}
		JsonObject d = newDeal(rq, buyer, rq.str("creator", null), wh);
		d.addProperty("is_ms", 1);
		d.addProperty("shop_name", J.s(shop, "wh_name"));
		d.addProperty("pay_type_id", rq.num("payTypeId", 0));
		d.addProperty("csg_way_id", rq.num("csgWayId", 0));
		d.addProperty("flat_id", rq.str("flatId", "1"));
		d.addProperty("remark_s", rq.str("remarkS", ""));
		d.addProperty("remark_b", rq.str("remarkB", ""));
		d.addProperty("disc_rate", rate);
		d.addProperty("fee_de", Math.round(rq.dbl("feeDe", 0) * 100));
		setLines(d, (JsonArray) lines);
		rq.store.table("deals").add(d);
		return createdReply(d);
	}

	// ---- lists and detail

	/** Whether a session sees a deal: a salesman his own, a retail shop its shop's, a manager all. */
	static boolean visible(Rq rq, JsonObject d) {
		if (rq.shopId() > 0) {
			return J.l(d, "wh_id", -1) == rq.shopId();
		}
		if ("10".equals(J.s(rq.account(), "acct_type"))) {
			return J.l(d, "emp_no", -1) == rq.empNo();
		}
		return true;
	}

	/** The list filter on states: 0 all, 20 shipped and unpaid, else that state. */
	static boolean stateMatches(JsonObject d, long states) {
		long st = J.l(d, "states", 0);
		if (states == 0) {
			return true;
		}
		if (states == 20) {
			return st == 10 && J.l(d, "pay_status", 0) == 0;
		}
		return st == states;
	}

	private static JsonObject query(Rq rq) {
		long states = rq.num("states", 0);
		String buyer = rq.str("buyer_id", null);
		String no = rq.str("deal_no", "").toLowerCase(Locale.ROOT);
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject d : rq.store.rows("deals", rq.seller())) {
			if (visible(rq, d) && stateMatches(d, states) && (buyer == null || J.same(d, "buyer_id", buyer))
					&& J.s(d, "deal_no", "").toLowerCase(Locale.ROOT).contains(no)
					&& J.inRange(J.l(d, "dd1", 0), rq.body, "dd1_s", "dd1_e")) {
				out.add(listItem(rq.store, d));
			}
		}
		sortByDd1(out, rq.str("ordersort", "dd1 desc"));
		return Routes.page(out, rq);
	}

	static void sortByDd1(List<JsonObject> rows, String ordersort) {
		Comparator<JsonObject> c = Comparator.comparingLong((JsonObject o) -> J.l(o, "dd1", 0))
				.thenComparingLong(o -> J.l(o, "seq", 0));
		rows.sort(ordersort.toLowerCase(Locale.ROOT).endsWith("asc") ? c : c.reversed());
		for (JsonObject o : rows) {
			o.remove("seq");
		}
	}

	private static JsonObject listItem(Store store, JsonObject d) {
		long st = J.l(d, "states", 0);
		long pay = J.l(d, "pay_status", 0);
		JsonObject o = new JsonObject();
		o.addProperty("deal_id", J.s(d, "deal_id"));
		o.addProperty("seq", J.l(d, "deal_id", 0));
		o.addProperty("deal_no", J.s(d, "deal_no"));
		o.addProperty("order_no", J.s(d, "order_no"));
		o.addProperty("order_id", J.s(d, "deal_id"));
		o.addProperty("buyer_id", J.s(d, "buyer_id"));
		o.addProperty("buyer_name", J.s(d, "buyer_name"));
		o.addProperty("ship_name", J.s(d, "ship_name"));
		o.addProperty("states", st);
		o.addProperty("states_cn", stateCn(st, pay));
		o.addProperty("states_desc", stateCn(st, pay));
		o.addProperty("pay_status", pay);
		o.addProperty("final_fee", J.l(d, "final_fee", 0));
		o.addProperty("pay_fee", J.s(d, "fee_payed"));
		o.addProperty("dd1", J.s(d, "dd1"));
		o.addProperty("oper_time", J.s(d, "oper_time"));
		o.addProperty("pay_type_cn", dictName(store, "pay_types", J.l(d, "pay_type_id", 0)));
		return o;
	}

	static String dictName(Store store, String table, long id) {
		JsonObject r = store.find(table, "id", id);
		return r == null ? "" : J.s(r, "value");
	}

	private static JsonObject info(Rq rq) {
		JsonObject d = deal(rq, rq.str("deal_id"));
		if (d == null || !visible(rq, d)) {
			return Routes.error("订单不存在");
		}
		long st = J.l(d, "states", 0);
		long pay = J.l(d, "pay_status", 0);
		JsonObject buyer = rq.store.find("customers", "cust_id", J.s(d, "buyer_id"));
		JsonObject vip = buyer == null ? null
				: rq.store.find("vip_levels", "vip_star", J.s(buyer, "vip_star"), rq.seller());
		JsonObject i = new JsonObject();
		for (String k : new String[] {"deal_id", "deal_no", "order_no", "buyer_id", "buyer_name", "ship_name", "ship_mob",
				"ship_addrs", "amount", "final_fee", "pay_type_id", "csg_way_id", "flat_id", "creator", "dd1"}) {
			i.addProperty(k, J.s(d, k, ""));
		}
		i.addProperty("remark_s", J.s(d, "remark_s", ""));
		i.addProperty("states", st);
		i.addProperty("states_cn", stateCn(st, pay));
		i.addProperty("pay_status", pay);
		i.addProperty("pay_status_cn", pay == 99 ? "已收款" : "待收款");
		i.addProperty("pay_type_cn", dictName(rq.store, "pay_types", J.l(d, "pay_type_id", 0)));
		i.addProperty("csg_way_cn", dictName(rq.store, "csg_ways", J.l(d, "csg_way_id", 0)));
		i.addProperty("mod_time", J.l(d, "mod_time", 0));
		JsonObject shop = rq.store.find("warehouses", "wh_id", J.s(d, "wh_id"));
		i.addProperty("shop_name", J.same(d, "is_ms", 1) && shop != null ? J.s(shop, "wh_name") : "");
		long rate = J.l(d, "disc_rate", 100);
		long feeDe = J.l(d, "total_fee", 0) - J.l(d, "final_fee", 0);
		i.addProperty("n1", String.valueOf(rate));
		i.addProperty("final_fee_format", J.yuan(J.l(d, "final_fee", 0)));
		i.addProperty("total_fee_format", J.yuan(J.l(d, "total_fee", 0)));
		i.addProperty("pay_fee_format", J.yuan(J.l(d, "fee_payed", 0)));
		i.addProperty("fee_payed_format", J.yuan(J.l(d, "fee_payed", 0)));
		i.addProperty("ship_fee_format", J.yuan(J.l(d, "ship_fee", 0)));
		i.addProperty("fee_de_format", feeDe > 0 ? J.yuan(feeDe) : "");
		JsonArray lines = new JsonArray();
		for (JsonElement e : J.arr(d, "lines")) {
			JsonObject l = e.getAsJsonObject();
			JsonObject o = J.pick(l, "goods_id", "goods_name", "spec_name", "sku_xname", "gcode", "barcode", "image_path",
					"unit_name", "dim_type", "remark");
			o.addProperty("sku_id", J.s(l, "sku_id"));
			o.addProperty("price", J.s(l, "price"));
			o.addProperty("o_price", J.s(l, "o_price"));
			o.addProperty("amount", J.s(l, "amount"));
			lines.add(o);
		}
		i.add("orders_list", lines);
		JsonObject o = Routes.ok();
		JsonObject emp = rq.store.account(J.l(d, "emp_no", 0));
		o.addProperty("emp_name", emp == null ? J.s(d, "creator", "") : J.s(emp, "emp_name"));
		o.addProperty("vip_name", vip == null ? "" : J.s(vip, "vip_name"));
		o.addProperty("vip_str1", vip == null ? "" : J.s(vip, "str1", ""));
		o.addProperty("flat_id", J.s(d, "flat_id", "1"));
		o.addProperty("deal_no", J.s(d, "deal_no"));
		o.add("deal_info", i);
		return o;
	}

	// ---- state changes

	private static JsonObject cancel(Rq rq, boolean manager) {
		JsonObject d = deal(rq, rq.str("deal_id"));
		if (d == null || !visible(rq, d)) {
			return Routes.error("订单不存在");
		}
		long st = J.l(d, "states", 0);
		if (st != 1 && !(manager && st == 9)) {
			return Routes.error("当前状态不能取消");
		}
		if (J.l(d, "fee_payed", 0) > 0) {
			return Routes.error("订单已收款，不能取消");
		}
		changed(d, -1);
		return Routes.ok();
	}

	private static void changed(JsonObject d, long states) {
		d.addProperty("states", states);
		d.addProperty("oper_time", System.currentTimeMillis());
		d.addProperty("mod_time", J.l(d, "mod_time", 0) + 1);
	}

	private static JsonObject confirm(Rq rq) {
		JsonObject d = deal(rq, rq.str("deal_id"));
		if (d == null || !visible(rq, d)) {
			return Routes.error("订单不存在");
		}
		if (J.l(d, "states", 0) != 1) {
			return Routes.error("订单不是待审核状态");
		}
		changed(d, 9);
		return Routes.ok();
	}

	/** Takes the lines' stock out of the deal's warehouse; an error reply when stock is short and not allowed. */
	private static JsonObject takeStock(Rq rq, JsonObject d) {
		long wh = J.l(d, "wh_id", 0);
		boolean strict = "0".equals(J.s(rq.store.company(rq.seller()), "sub_stock", "0"));
		if (strict) {
			for (JsonElement e : J.arr(d, "lines")) {
				JsonObject l = e.getAsJsonObject();
				long sku = J.l(l, "sku_id", 0);
				if (rq.store.stock(sku, wh) < J.l(l, "qty_loose", 0)) {
					return Routes.error("“" + J.s(l, "goods_name") + "”库存不足，不能出库");
				}
			}
		}
		for (JsonElement e : J.arr(d, "lines")) {
			JsonObject l = e.getAsJsonObject();
			rq.store.addStock(J.l(l, "sku_id", 0), wh, -J.l(l, "qty_loose", 0));
		}
		d.addProperty("stock_out", 1);
		d.addProperty("out_time", System.currentTimeMillis());
		return null;
	}

	private static JsonObject saleOut(Rq rq) {
		JsonObject d = deal(rq, rq.str("deal_id"));
		if (d == null || !visible(rq, d)) {
			return Routes.error("订单不存在");
		}
		if (J.l(d, "states", 0) != 9) {
			return Routes.error("订单不是待发货状态");
		}
		JsonObject err = takeStock(rq, d);
		if (err != null) {
			return err;
		}
		changed(d, J.l(d, "pay_status", 0) == 99 ? 99 : 10);
		return Routes.ok();
	}

	/** Approves a retail-shop sale: the goods leave the shop and the sale is paid at the till. */
	private static JsonObject confirmShopSale(Rq rq) {
		JsonObject d = deal(rq, rq.str("deal_id"));
		if (d == null || !visible(rq, d) || !J.same(d, "is_ms", 1)) {
			return Routes.error("销售单不存在");
		}
		if (J.l(d, "states", 0) != 1) {
			return Routes.error("销售单不是待审核状态");
		}
		JsonObject err = takeStock(rq, d);
		if (err != null) {
			return err;
		}
		long due = J.l(d, "final_fee", 0) - J.l(d, "fee_payed", 0);
		if (due > 0) {
			addPayLog(rq, d, due, System.currentTimeMillis(), "");
		}
		d.addProperty("fee_payed", J.l(d, "final_fee", 0));
		d.addProperty("pay_status", 99);
		changed(d, 99);
		return Routes.ok();
	}

	// ---- payments

	private static JsonObject pay(Rq rq, long cents, String day, String remark) {
		JsonObject d = deal(rq, rq.str("deal_id"));
		if (d == null || !visible(rq, d)) {
			return Routes.error("订单不存在");
		}
		if (!J.s(rq.account(), "menu", "").contains(PAY_RIGHT)) {
			return Routes.error("没有收款权限");
		}
		long st = J.l(d, "states", 0);
		if (st == -1 || st == 1) {
			return Routes.error("当前状态不能收款");
		}
		long due = J.l(d, "final_fee", 0) - J.l(d, "fee_payed", 0);
		if (cents <= 0) {
			return Routes.error("收款金额必须大于0");
		}
		if (cents > due) {
			return Routes.error("收款金额超过未收金额" + J.yuan(due));
		}
		long when = J.parseDate(day);
		addPayLog(rq, d, cents, when < 0 ? System.currentTimeMillis() : when, remark == null ? "" : remark);
		d.addProperty("fee_payed", J.l(d, "fee_payed", 0) + cents);
		if (cents == due) {
			d.addProperty("pay_status", 99);
			if (st == 10) {
				changed(d, 99);
			}
		}
		d.addProperty("mod_time", J.l(d, "mod_time", 0) + 1);
		return Routes.ok();
	}

	private static void addPayLog(Rq rq, JsonObject d, long cents, long day, String remark) {
		JsonObject p = new JsonObject();
		p.addProperty("log_id", rq.store.nextId("pay_logs", "log_id"));
		p.addProperty("seller_id", rq.seller());
		p.addProperty("emp_no", rq.empNo());
		p.addProperty("deal_id", J.l(d, "deal_id", 0));
		p.addProperty("order_no", J.s(d, "deal_no"));
		p.addProperty("buyer_id", J.s(d, "buyer_id"));
		p.addProperty("buyer_name", J.s(d, "buyer_name"));
		p.addProperty("cur_pay", cents);
		p.addProperty("order_day", day);
		p.addProperty("oper_time", System.currentTimeMillis());
		p.addProperty("s1", remark);
		rq.store.table("pay_logs").add(p);
	}

	private static JsonObject payLogItem(Rq rq, JsonObject p) {
		JsonObject d = rq.store.find("deals", "deal_id", J.s(p, "deal_id"));
		JsonObject emp = rq.store.account(J.l(p, "emp_no", 0));
		JsonObject o = new JsonObject();
		o.addProperty("log_id", J.s(p, "log_id"));
		o.addProperty("order_id", J.s(p, "deal_id"));
		o.addProperty("order_no", J.s(p, "order_no"));
		o.addProperty("buyer_id", J.s(p, "buyer_id"));
		o.addProperty("buyer_name", J.s(p, "buyer_name"));
		o.addProperty("order_day", J.s(p, "order_day"));
		o.addProperty("cur_pay", J.yuan(J.l(p, "cur_pay", 0)));
		o.addProperty("s1", J.s(p, "s1", ""));
		o.addProperty("s2", J.s(p, "s1", ""));
		o.addProperty("salesman", emp == null ? "" : J.s(emp, "emp_name"));
		long fee = J.l(d, "final_fee", 0);
		o.addProperty("final_fee", J.yuan(fee));
		o.addProperty("fee_de", J.yuan(J.l(d, "total_fee", 0) - fee));
		return o;
	}

	private static JsonObject payLogs(Rq rq) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject p : rq.store.rows("pay_logs", rq.seller())) {
			if (J.l(p, "emp_no", -1) == rq.empNo()
					&& J.inRange(J.l(p, "order_day", 0), rq.body, "order_day_s", "order_day_e")) {
				out.add(payLogItem(rq, p));
			}
		}
		out.sort(Comparator.comparingLong((JsonObject o) -> J.l(o, "order_day", 0))
				.thenComparingLong(o -> J.l(o, "log_id", 0)).reversed());
		return Routes.page(out, rq);
	}

	private static JsonObject payLog(Rq rq) {
		JsonObject p = rq.store.find("pay_logs", "log_id", rq.str("log_id"), rq.seller());
		if (p == null) {
			return Routes.error("收款记录不存在");
		}
		JsonObject o = Routes.ok();
		JsonObject it = payLogItem(rq, p);
		for (String k : it.keySet()) {
			o.add(k, it.get(k));
		}
		return o;
	}
}
