/*
 * Part of the stub backend that stands in for the app's remote server (stubs/backend, test sources): customers
 * (stores) on the salesman side (nearby / own / favourite lists, detail with distance and today's check-in,
 * favourites, create and edit) and the manager side (list, detail, create, edit, delete), customer groups (VIP
 * levels) and area groups.
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Answers the customer screens' requests from the in-memory store. `register` binds each request
 * path to a handler. Each handler reads the request through `Rq`, reads or changes rows of
 * `rq.store` (mostly those of `rq.seller()`), and replies through `Routes.ok`, `error`, `list` or
 * `page`. List and detail rows are rebuilt on every request from several tables: the amount owed
 * and the order count and total come from that buyer's deals and retorders rows, and the favourite
 * flag from the signed-in employee's favourites rows. The distance runs from the request's lat and
 * lon to the customer's position, which is stored as integers in 1/10000 degree. Nothing is
 * cached, so a row a test adds to the store shows in the next answer. Removing a VIP level or an
 * area group sets that field to 0 on the customers that had it.
 */
final class CustomerApi {
	private CustomerApi() {
	}

	static void register(Routes r) {
		r.on("/wap/user.Customer/queryBuyer", CustomerApi::nearby);
		r.on("/wap/user.Customer/querySelfCustomer", rq -> Routes.page(filter(rq, "own"), rq));
		r.on("/wap/user.Customer/queryFavCustomer", rq -> Routes.page(filter(rq, "fav"), rq));
		r.on("/wap/user.Customer/queryAreaGroupBuyer", CustomerApi::areaGroupBuyers);
		r.on("/wap/user.Customer/getCustomerInfo", CustomerApi::info);
		r.on("/wap/user.Customer/favshops", CustomerApi::favourite);
		r.on("/wap/user.Customer/modBuyer", CustomerApi::edit);
		r.on("/wap/register.Register/marketRegister", CustomerApi::add);

		r.on("/wap_mgr/customer.CustomerMgr/queryCustomer", CustomerApi::managerList);
		r.on("/wap_mgr/customer.CustomerMgr/getCustomerInfo", CustomerApi::info);
		r.on("/wap_mgr/customer.CustomerMgr/addCustomer", CustomerApi::add);
		r.on("/wap_mgr/customer.CustomerMgr/editCustomer", CustomerApi::edit);
		r.on("/wap_mgr/customer.CustomerMgr/delCustomer", CustomerApi::delete);

		r.on("/wap_mgr/customer.CustomerMgr/getCustVipdef", CustomerApi::vipLevels);
		r.on("/wap_mgr/goods.GoodsMgr/getCustVipdef", CustomerApi::vipLevels);
		r.on("/wap_mgr/customer.CustomerMgr/addVipdef", CustomerApi::addVipLevel);
		r.on("/wap_mgr/customer.CustomerMgr/editVipdef", CustomerApi::editVipLevel);

		r.on("/wap_mgr/customer.CustomerMgr/queryAreaGrp", rq -> Routes.list(areaGroups(rq)));
		r.on("/wap_mgr/user.CustAreaGroupMgr/queryCustomer", rq -> Routes.page(areaGroups(rq), rq));
		r.on("/wap_mgr/user.CustAreaGroupMgr/saveAreaGroup", CustomerApi::saveAreaGroup);
		r.on("/wap_mgr/user.CustAreaGroupMgr/delAreaGroup", CustomerApi::delAreaGroup);
	}

	// ---- helpers

	/** A coordinate as degrees; the app sends some as degrees x 10000. NaN when absent. */
	static double degrees(JsonObject o, String key) {
		double v = J.d(o, key, Double.NaN);
		return Math.abs(v) > 180 ? v / 10000 : v;
	}

	/** Great-circle distance in km, NaN when a point is missing. */
	static double km(double lat1, double lon1, double lat2, double lon2) {
		if (Double.isNaN(lat1 + lon1 + lat2 + lon2) || (lat1 == 0 && lon1 == 0)) {
			return Double.NaN;
		}
		double p = Math.PI / 180;
		double a = Math.pow(Math.sin((lat2 - lat1) * p / 2), 2)
				+ Math.cos(lat1 * p) * Math.cos(lat2 * p) * Math.pow(Math.sin((lon2 - lon1) * p / 2), 2);
		return 12742 * Math.asin(Math.sqrt(a));
	}

	static String kmText(double km) {
		return km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.US, "%.1fkm", km);
	}

	/** Distance in km from the request's position to a customer, whose lat/lon are stored in 1/10000 degree. */
	static double distance(Rq rq, JsonObject c) {
		return km(degrees(rq.body, "lat"), degrees(rq.body, "lon"), J.d(c, "lat", Double.NaN) / 10000,
				J.d(c, "lon", Double.NaN) / 10000);
	}

	private static boolean isFavourite(Rq rq, JsonObject c) {
		for (JsonObject f : rq.store.table("favourites")) {
			if (J.l(f, "emp_no", -1) == rq.empNo() && J.same(f, "cust_id", J.s(c, "cust_id"))) {
				return true;
			}
		}
		return false;
	}

	/** Orders placed by a customer (not cancelled) and their total in cents. */
	private static long[] orders(Rq rq, JsonObject c) {
		long n = 0;
		long fee = 0;
		for (JsonObject d : rq.store.rows("deals", rq.seller())) {
			if (J.same(d, "buyer_id", J.s(c, "cust_id")) && J.l(d, "states", 0) != -1) {
				n++;
				fee += J.l(d, "final_fee", 0);
			}
		}
		return new long[] {n, fee};
	}

	/** What a customer still owes, in cents: approved orders' totals less what was paid, less approved returns. */
	private static long owed(Rq rq, JsonObject c) {
		long due = 0;
		for (JsonObject d : rq.store.rows("deals", rq.seller())) {
			long st = J.l(d, "states", 0);
			if (J.same(d, "buyer_id", J.s(c, "cust_id")) && st != -1 && st != 1) {
				due += J.l(d, "final_fee", 0) - J.l(d, "fee_payed", 0);
			}
		}
		for (JsonObject r : rq.store.rows("retorders", rq.seller())) {
			if (J.same(r, "buyer_id", J.s(c, "cust_id")) && J.l(r, "states", 0) == 99) {
				due -= J.l(r, "final_fee", 0);
			}
		}
		return due;
	}

	/** A customer list item (SupermarketListBean), with distance when the request has a position. */
	private static JsonObject item(Rq rq, JsonObject c) {
		JsonObject o = J.pick(c, "cust_name", "ship_name", "link_phone", "addr", "avatar_paths");
		o.addProperty("pre_pay", J.yuan(owed(rq, c)));
		o.addProperty("cust_id", J.s(c, "cust_id"));
		o.addProperty("ship_city", J.s(c, "ship_city", ""));
		o.addProperty("s_area_name", J.s(c, "ship_city", ""));
		o.addProperty("addr", J.s(c, "addr", ""));
		o.addProperty("cust_type_name", typeName(rq, c));
		long[] ord = orders(rq, c);
		o.addProperty("n1", ord[0]);
		o.addProperty("n2", J.yuanNum(ord[1]));
		o.addProperty("N3", 0);
		double km = distance(rq, c);
		if (!Double.isNaN(km)) {
			o.addProperty("apart", Math.round(km * 1000) / 1000.0);
			o.addProperty("apart_cn", kmText(km));
		}
		return o;
	}

	private static String typeName(Rq rq, JsonObject c) {
		JsonObject t = rq.store.find("cust_types", "id", J.s(c, "cust_type"));
		return t == null ? "" : J.s(t, "descrip");
	}

	private static boolean nameMatches(JsonObject c, String key) {
		return key == null || J.s(c, "cust_name", "").toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT));
	}

	private static List<JsonObject> filter(Rq rq, String which) {
		String key = rq.str("buyer_name", null);
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject c : rq.store.rows("customers", rq.seller())) {
			boolean in = which.equals("own") ? J.l(c, "emp_no", -1) == rq.empNo() : isFavourite(rq, c);
			if (in && nameMatches(c, key)) {
				out.add(item(rq, c));
			}
		}
		out.sort(Comparator.comparingLong((JsonObject o) -> J.l(o, "cust_id", 0)).reversed());
		return out;
	}

	// ---- salesman side

	private static JsonObject nearby(Rq rq) {
		String key = rq.str("buyer_name", null);
		double radius = J.d(rq.store.settings, "nearby_km", 20);
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject c : rq.store.rows("customers", rq.seller())) {
			JsonObject it = item(rq, c);
			double km = J.d(it, "apart", Double.NaN);
			if (nameMatches(c, key) && (Double.isNaN(km) || km <= radius)) {
				out.add(it);
			}
		}
		out.sort(Comparator.comparingDouble((JsonObject o) -> J.d(o, "apart", 0)));
		return Routes.list(out);
	}

	private static JsonObject areaGroupBuyers(Rq rq) {
		String grp = rq.str("seq_id", "");
		String key = rq.str("buyer_name", null);
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject c : rq.store.rows("customers", rq.seller())) {
			if (J.same(c, "area_grp_id", grp) && nameMatches(c, key)) {
				JsonObject o = new JsonObject();
				o.addProperty("buyer_id", J.s(c, "cust_id"));
				o.addProperty("buyer_name", J.s(c, "cust_name"));
				out.add(o);
			}
		}
		return Routes.page(out, rq);
	}

	/** Today's first check-in (n1 0) or check-out (n1 1) time of this salesman at a customer, 0 if none. */
	private static long todayVisit(Rq rq, String custId, int n1) {
		long today = J.startOfDay(System.currentTimeMillis());
		for (JsonObject v : rq.store.table("visits")) {
			if (J.l(v, "emp_no", -1) == rq.empNo() && J.same(v, "buyer_id", custId) && J.l(v, "n1", -1) == n1
					&& J.l(v, "order_day", 0) >= today) {
				return J.l(v, "order_day", 0);
			}
		}
		return 0;
	}

	private static JsonObject info(Rq rq) {
		JsonObject c = rq.store.find("customers", "cust_id", rq.str("buyer_id"), rq.seller());
		if (c == null) {
			return Routes.error("客户不存在");
		}
		JsonObject o = Routes.ok();
		for (String k : new String[] {"cust_name", "ship_name", "link_phone", "addr", "addr_ext", "province_id",
				"city_id", "area_id"}) {
			o.addProperty(k, J.s(c, k, ""));
		}
		o.addProperty("pre_pay", J.yuan(owed(rq, c)));
		String id = J.s(c, "cust_id");
		o.addProperty("cust_id", id);
		o.addProperty("cust_type", J.l(c, "cust_type", 0));
		o.addProperty("cust_type_name", typeName(rq, c));
		o.addProperty("ship_city", J.s(c, "ship_city", ""));
		o.addProperty("s_area_name", J.s(c, "ship_city", ""));
		o.addProperty("avatar_paths", J.s(c, "avatar_paths", ""));
		JsonObject vip = rq.store.find("vip_levels", "vip_star", J.s(c, "vip_star"), rq.seller());
		o.addProperty("vip_star", vip == null ? "" : J.s(vip, "vip_star"));
		o.addProperty("vip_name", vip == null ? "" : J.s(vip, "vip_name"));
		JsonObject grp = rq.store.find("area_groups", "seq_id", J.s(c, "area_grp_id"), rq.seller());
		o.addProperty("area_grp_id", grp == null ? "" : J.s(grp, "seq_id"));
		o.addProperty("area_grp_name", grp == null ? "" : J.s(grp, "grp_name"));
		long[] ord = orders(rq, c);
		o.addProperty("n1", ord[0]);
		o.addProperty("n2", J.yuanNum(ord[1]));
		o.addProperty("N3", 0);
		o.addProperty("lon", J.l(c, "lon", 0));
		o.addProperty("lat", J.l(c, "lat", 0));
		double km = distance(rq, c);
		o.addProperty("apart", Double.isNaN(km) ? "999" : String.valueOf(Math.round(km * 1000) / 1000.0));
		o.addProperty("apart_cn", Double.isNaN(km) ? "" : kmText(km));
		o.addProperty("sign", todayVisit(rq, id, 0));
		o.addProperty("sign_out", todayVisit(rq, id, 1));
		o.addProperty("is_favshops", isFavourite(rq, c) ? 1 : 0);
		o.addProperty("is_self", J.l(c, "emp_no", -1) == rq.empNo() ? 1 : 0);
		o.addProperty("cust_from", J.s(c, "cust_from", ""));
		return o;
	}

	private static JsonObject favourite(Rq rq) {
		String op = rq.arg(0);
		String id = rq.arg(1) != null ? rq.arg(1) : rq.str("buyer_id");
		JsonObject c = rq.store.find("customers", "cust_id", id, rq.seller());
		if (c == null) {
			return Routes.error("客户不存在");
		}
		boolean fav = isFavourite(rq, c);
		if ("add".equals(op)) {
			if (!fav) {
				JsonObject f = new JsonObject();
				f.addProperty("emp_no", rq.empNo());
				f.addProperty("cust_id", J.l(c, "cust_id", 0));
				rq.store.table("favourites").add(f);
			}
		} else if ("del".equals(op)) {
			rq.store.table("favourites").removeIf(f -> J.l(f, "emp_no", -1) == rq.empNo() && J.same(f, "cust_id", id));
		} else {
			return Routes.error("操作不正确");
		}
		return Routes.ok();
	}

	// ---- create, edit, delete

	/** The image path without a leading "http://host" (the app prefixes its own image host when showing it). */
	static String path(String url) {
		if (url == null) {
			return "";
		}
		String u = url.trim();
		if (u.startsWith("http://") || u.startsWith("https://")) {
			int slash = u.indexOf('/', u.indexOf("//") + 2);
			return slash < 0 ? "" : u.substring(slash);
		}
		return u.equals("null") ? "" : u;
	}

	/** Copies the camelCase fields the screens send into a customer row; blank place names keep the old ones. */
	private static void apply(Rq rq, JsonObject src, JsonObject c) {
		String[][] map = {{"custName", "cust_name"}, {"shipName", "ship_name"}, {"linkPhone", "link_phone"},
				{"addr", "addr"}, {"addrExt", "addr_ext"}};
		for (String[] m : map) {
			String v = J.s(src, m[0]);
			if (v != null) {
				c.addProperty(m[1], v);
			}
		}
		String city = J.s(src, "shipCity", null);
		if (city != null) {
			c.addProperty("ship_city", city);
		}
		if (J.isNum(src, "custType")) {
			c.addProperty("cust_type", J.l(src, "custType", 0));
		}
		if (src.has("avatarPaths")) {
			c.addProperty("avatar_paths", path(J.s(src, "avatarPaths")));
		}
		// Stored and answered as the forms send them: integers in 1/10000 degree.
		double lat = degrees(src, "lat");
		double lon = degrees(src, "lon");
		if (!Double.isNaN(lat) && !Double.isNaN(lon) && (lat != 0 || lon != 0)) {
			c.addProperty("lat", Math.round(lat * 10000));
			c.addProperty("lon", Math.round(lon * 10000));
		}
	}

	private static JsonObject add(Rq rq) {
		JsonObject src = rq.body.has("buyer") ? rq.obj("buyer") : rq.body;
		String name = J.s(src, "custName", null);
		if (name == null) {
			return Routes.error("请填写门店名称");
		}
		for (JsonObject c : rq.store.rows("customers", rq.seller())) {
			if (name.equals(J.s(c, "cust_name"))) {
				return Routes.error("门店名称已存在");
			}
		}
		JsonObject c = new JsonObject();
		c.addProperty("cust_id", rq.store.nextId("customers", "cust_id"));
		c.addProperty("seller_id", rq.seller());
		c.addProperty("emp_no", rq.empNo());
		c.addProperty("cust_type", 0);
		c.addProperty("ship_city", "");
		c.addProperty("addr_ext", "");
		c.addProperty("avatar_paths", "");
		c.addProperty("vip_star", 0);
		c.addProperty("area_grp_id", 0);
		c.addProperty("cust_from", "");
		c.addProperty("pre_pay", "0");
		c.addProperty("created", System.currentTimeMillis());
		apply(rq, src, c);
		applyGroups(rq, c);
		rq.store.table("customers").add(c);
		return Routes.ok();
	}

	private static void applyGroups(Rq rq, JsonObject c) {
		if (rq.body.has("custVip")) {
			c.addProperty("vip_star", J.l(rq.obj("custVip"), "vipStar", 0));
		}
		if (rq.body.has("areaGrpId")) {
			c.addProperty("area_grp_id", rq.num("areaGrpId", 0));
		}
	}

	private static JsonObject edit(Rq rq) {
		JsonObject src = rq.body.has("buyer") ? rq.obj("buyer") : rq.body;
		String id = J.s(src, "custId", null);
		if (id == null) {
			id = J.s(src, "custNo", null);
		}
		JsonObject c = rq.store.find("customers", "cust_id", id, rq.seller());
		if (c == null) {
			return Routes.error("客户不存在");
		}
		apply(rq, src, c);
		applyGroups(rq, c);
		return Routes.ok();
	}

	private static JsonObject delete(Rq rq) {
		String id = rq.str("buyer_id");
		JsonObject c = rq.store.find("customers", "cust_id", id, rq.seller());
		if (c == null) {
			return Routes.error("客户不存在");
		}
		for (JsonObject d : rq.store.rows("deals", rq.seller())) {
			if (J.same(d, "buyer_id", id)) {
				return Routes.error("该客户已有订单，不能删除");
			}
		}
		rq.store.table("customers").remove(c);
		rq.store.table("favourites").removeIf(f -> J.same(f, "cust_id", id));
		return Routes.ok();
	}

	// ---- manager side

	private static JsonObject managerList(Rq rq) {
		String key = rq.str("cust_name", null);
		String vip = rq.str("vip_star", null);
		String grp = rq.str("agrp_id", null);
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject c : rq.store.rows("customers", rq.seller())) {
			if (nameMatches(c, key) && (vip == null || J.same(c, "vip_star", vip))
					&& (grp == null || J.same(c, "area_grp_id", grp))) {
				out.add(item(rq, c));
			}
		}
		out.sort(Comparator.comparingLong((JsonObject o) -> J.l(o, "cust_id", 0)).reversed());
		return Routes.page(out, rq);
	}

	private static JsonObject vipLevels(Rq rq) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject v : rq.store.rows("vip_levels", rq.seller())) {
			JsonObject o = new JsonObject();
			for (String k : new String[] {"vip_star", "vip_name", "vip_remark", "str1"}) {
				o.addProperty(k, J.s(v, k, ""));
			}
			long n = 0;
			for (JsonObject c : rq.store.rows("customers", rq.seller())) {
				if (J.same(c, "vip_star", J.s(v, "vip_star"))) {
					n++;
				}
			}
			o.addProperty("num1", String.valueOf(n));
			o.addProperty("seller_id", J.s(v, "seller_id"));
			out.add(o);
		}
		return Routes.list("vip_list", out);
	}

	private static JsonObject addVipLevel(Rq rq) {
		String name = rq.str("vipName", null);
		if (name == null) {
			return Routes.error("名称不能为空");
		}
		for (JsonObject v : rq.store.rows("vip_levels", rq.seller())) {
			if (name.equals(J.s(v, "vip_name"))) {
				return Routes.error("分组名称已存在");
			}
		}
		JsonObject v = new JsonObject();
		v.addProperty("vip_star", rq.store.nextId("vip_levels", "vip_star"));
		v.addProperty("vip_name", name);
		v.addProperty("vip_remark", "");
		v.addProperty("str1", "");
		v.addProperty("seller_id", rq.seller());
		rq.store.table("vip_levels").add(v);
		return Routes.ok();
	}

	/** Renames a group; an empty name deletes it (its customers leave the group). */
	private static JsonObject editVipLevel(Rq rq) {
		String star = rq.str("vipStar");
		JsonObject v = rq.store.find("vip_levels", "vip_star", star, rq.seller());
		if (v == null) {
			return Routes.error("分组不存在");
		}
		String name = rq.str("vipName", null);
		if (name == null) {
			rq.store.table("vip_levels").remove(v);
			for (JsonObject c : rq.store.rows("customers", rq.seller())) {
				if (J.same(c, "vip_star", star)) {
					c.addProperty("vip_star", 0);
				}
			}
		} else {
			v.addProperty("vip_name", name);
		}
		return Routes.ok();
	}

	private static List<JsonObject> areaGroups(Rq rq) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject g : rq.store.rows("area_groups", rq.seller())) {
			JsonObject o = new JsonObject();
			o.addProperty("seq_id", J.s(g, "seq_id"));
			o.addProperty("grp_name", J.s(g, "grp_name"));
			o.addProperty("grp_remark", J.s(g, "grp_remark", ""));
			o.addProperty("seller_id", J.s(g, "seller_id"));
			long n = 0;
			for (JsonObject c : rq.store.rows("customers", rq.seller())) {
				if (J.same(c, "area_grp_id", J.s(g, "seq_id"))) {
					n++;
				}
			}
			o.addProperty("num1", String.valueOf(n));
			out.add(o);
		}
		return out;
	}

	private static JsonObject saveAreaGroup(Rq rq) {
		String name = rq.str("grpName", null);
		if (name == null) {
			return Routes.error("名称不能为空");
		}
		long seq = rq.num("seqId", 0);
		JsonObject g;
		if (seq == 0) {
			g = new JsonObject();
			g.addProperty("seq_id", rq.store.nextId("area_groups", "seq_id"));
			g.addProperty("seller_id", rq.seller());
			rq.store.table("area_groups").add(g);
		} else {
			g = rq.store.find("area_groups", "seq_id", seq, rq.seller());
			if (g == null) {
				return Routes.error("区域不存在");
			}
		}
		g.addProperty("grp_name", name);
		g.addProperty("grp_remark", rq.str("grpRemark") == null ? J.s(g, "grp_remark", "") : rq.str("grpRemark"));
		return Routes.ok();
	}

	private static JsonObject delAreaGroup(Rq rq) {
		int n = 0;
		for (String id : J.strings(rq.arr("ids"))) {
			JsonObject g = rq.store.find("area_groups", "seq_id", id, rq.seller());
			if (g != null) {
				rq.store.table("area_groups").remove(g);
				for (JsonObject c : rq.store.rows("customers", rq.seller())) {
					if (J.same(c, "area_grp_id", id)) {
						c.addProperty("area_grp_id", 0);
					}
				}
				n++;
			}
		}
		return n > 0 ? Routes.ok() : Routes.error("删除失败");
	}
}
