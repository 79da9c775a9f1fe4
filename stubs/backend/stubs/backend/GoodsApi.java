/*
 * Part of the stub backend that stands in for the app's remote server (stubs/backend, test sources): goods (search,
 * detail, delete, stock in other shops, order rules) and the goods dictionaries (categories, brands, units, specs).
 * Stock is kept in loose units per warehouse; a list item shows it as packs (left_qtt_p, stocks_p) and loose units
 * (left_qtt, stocks); "left" is the stock minus what placed, unshipped orders hold. Goods are created and edited
 * (addGoods, editGoods) with a body in getGoodsDetail's shape: goods_data, spec_list, vip_list.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class GoodsApi {
	private GoodsApi() {
	}

	static void register(Routes r) {
		r.on("/wap/goods.SearchGoods/queryGoods", rq -> queryGoods(rq, false));
		r.on("/wap_mgr/goods.GoodsMgr/queryGoods", rq -> queryGoods(rq, true));
		r.on("/wap/goods.SearchGoods/getGoodsDetail", GoodsApi::detail);
		r.on("/wap_mgr/goods.GoodsMgr/getGoodsDetail", GoodsApi::detail);
		r.on("/wap_mgr/goods.GoodsMgr/delGoods", GoodsApi::delGoods);
		r.on("/wap_mgr/goods.GoodsMgr/addGoods", GoodsApi::addGoods);
		r.on("/wap_mgr/goods.GoodsMgr/editGoods", GoodsApi::editGoods);
		r.on("/wap_mgr/goods.GoodsMgr/getOtherShopSkuStocks", GoodsApi::otherShopStocks);

		r.on("/wap/goods.SearchGoods/listGcat", rq -> Routes.list("gcatlist", categories(rq)));
		r.on("/wap_mgr/dict.GcatMgr/listGcat", rq -> Routes.list(categories(rq)));
		r.on("/wap_mgr/dict.GcatMgr/addGcat", GoodsApi::addCategory);
		r.on("/wap_mgr/dict.GcatMgr/editGcat", GoodsApi::editCategory);
		r.on("/wap_mgr/dict.GcatMgr/delGcat", GoodsApi::delCategory);
		r.on("/wap_mgr/dict.GcatMgr/modSorts", rq -> sort(rq, "categories", "cat_id", rq.arr("ids")));

		r.on("/wap/goods.SearchGoods/listBrand", rq -> Routes.list("brandlist", named(rq, "brands")));
		r.on("/wap_mgr/dict.BrandMgr/listBrand", rq -> Routes.list(named(rq, "brands")));
		r.on("/wap_mgr/dict.BrandMgr/addBrand", rq -> addNamed(rq, "brands"));
		r.on("/wap_mgr/dict.BrandMgr/editBrand", rq -> editNamed(rq, "brands", rq.str("brandId")));
		r.on("/wap_mgr/dict.BrandMgr/delBrand", rq -> delNamed(rq, "brands", "brand_id"));
		r.on("/wap_mgr/dict.BrandMgr/modBrandSorts", rq -> sort(rq, "brands", "id", rq.arr("brand_ids")));

		r.on("/wap_mgr/dict.UnitMgr/listUnit", rq -> Routes.list(named(rq, "units")));
		r.on("/wap_mgr/dict.PubDict/listUnit", rq -> Routes.list(named(rq, "units")));
		r.on("/wap_mgr/dict.UnitMgr/addUnit", rq -> addNamed(rq, "units"));
		r.on("/wap_mgr/dict.UnitMgr/editUnit", rq -> editNamed(rq, "units", rq.str("id")));
		r.on("/wap_mgr/dict.UnitMgr/delUnit", rq -> delNamed(rq, "units", "unit_id"));

		r.on("/wap_mgr/dict.SpecMgr/listCustSpec", GoodsApi::listSpecs);
		r.on("/wap_mgr/dict.SpecMgr/addSpecdef", GoodsApi::addSpec);
		r.on("/wap_mgr/dict.SpecMgr/editSpecdef", GoodsApi::editSpec);
		r.on("/wap_mgr/dict.SpecMgr/delSpecdef", GoodsApi::delSpecs);
		r.on("/wap_mgr/dict.SpecMgr/listCustSpecVal", GoodsApi::listSpecValues);
		r.on("/wap_mgr/dict.SpecMgr/addSpecval", GoodsApi::addSpecValue);
		r.on("/wap_mgr/dict.SpecMgr/editSpecval", GoodsApi::editSpecValue);
		r.on("/wap_mgr/dict.SpecMgr/delSpecval", GoodsApi::delSpecValues);
	}

	// ---- shared goods helpers (also used by orders, returns, stock)

	static JsonObject goods(Store store, Object skuId) {
		return store.find("goods", "sku_id", skuId);
	}

	static String name(Store store, String table, long id) {
		JsonObject r = store.find(table, table.equals("categories") ? "cat_id" : "id", id);
		return r == null ? "" : J.s(r, table.equals("categories") ? "descrip" : "value");
	}

	static String unitName(Store store, JsonObject g) {
		return name(store, "units", J.l(g, "unit_id", 0));
	}

	static String subUnitName(Store store, JsonObject g) {
		return name(store, "units", J.l(g, "sub_unit_id", 0));
	}

	static long ratio(JsonObject g) {
		return Math.max(1, J.l(g, "dim_ratio", 1));
	}

	/** A quantity in loose units: dim type "1" counts packs, "2" counts loose units. */
	static long loose(JsonObject g, long amount, String dimType) {
		return "2".equals(dimType) ? amount : amount * ratio(g);
	}

	/** The warehouse whose stock a session sees: the shop of a retail account, the main one of a salesman, all. */
	static long stockWarehouse(Rq rq) {
		if (rq.shopId() > 0) {
			return rq.shopId();
		}
		if ("10".equals(J.s(rq.account(), "acct_type"))) {
			return rq.store.mainWarehouse(rq.seller());
		}
		return 0;
	}

	/** Loose units shipped in orders that were not cancelled (the sales volume). */
	static long sold(Store store, long skuId) {
		long n = 0;
		for (JsonObject d : store.table("deals")) {
			if (J.same(d, "stock_out", 1) && J.l(d, "states", 0) != -1) {
				for (JsonElement e : J.arr(d, "lines")) {
					if (J.l(e.getAsJsonObject(), "sku_id", -1) == skuId) {
						n += J.l(e.getAsJsonObject(), "qty_loose", 0);
					}
				}
			}
		}
		return n;
	}

	/** The price tiers (a_p..d_q) that apply to a customer: its group's prices when it has them. */
	static JsonObject tiers(Store store, JsonObject g, JsonObject buyer) {
		long star = J.l(buyer, "vip_star", 0);
		for (JsonObject v : store.table("vip_prices")) {
			if (star > 0 && J.l(v, "vip_star", -1) == star && J.same(v, "sku_id", J.s(g, "sku_id"))) {
				return v;
			}
		}
		return g;
	}

	/** A goods list item in the shape the goods lists read (ResultListBean). */
	static JsonObject item(Store store, JsonObject g, long whId, JsonObject buyer) {
		long sku = J.l(g, "sku_id", 0);
		long ratio = ratio(g);
		long stocks = store.stock(sku, whId);
		long left = Math.max(0, stocks - store.reserved(sku, whId));
		JsonObject t = tiers(store, g, buyer);
		JsonObject o = new JsonObject();
		o.addProperty("goods_id", J.s(g, "goods_id"));
		o.addProperty("sku_id", J.s(g, "sku_id"));
		o.addProperty("goods_name", J.s(g, "goods_name"));
		o.addProperty("title_name", J.s(g, "title_name"));
		o.addProperty("sku_vname", J.s(g, "sku_vname"));
		o.addProperty("sku_xname", J.s(g, "sku_xname"));
		o.addProperty("brand_name", name(store, "brands", J.l(g, "brand_id", 0)));
		o.addProperty("cat_name", name(store, "categories", J.l(g, "cat_id", 0)));
		o.addProperty("gcode", J.s(g, "gcode", ""));
		o.addProperty("barcode", J.s(g, "barcode", ""));
		o.addProperty("image_path", J.s(g, "image_path", ""));
		o.addProperty("unit_name", unitName(store, g));
		o.addProperty("sub_uname", subUnitName(store, g));
		o.addProperty("dim_ratio", ratio);
		o.addProperty("stocks", String.valueOf(stocks));
		o.addProperty("stocks_p", String.valueOf(stocks / ratio));
		o.addProperty("left_qtt", left);
		o.addProperty("left_qtt_p", left / ratio);
		o.addProperty("states", J.s(g, "states", "1"));
		o.addProperty("cost", J.s(g, "cost", "0"));
		o.addProperty("price", J.l(t, "a_p", 0));
		for (String k : new String[] {"a", "b", "c", "d"}) {
			o.addProperty(k + "_p", J.l(t, k + "_p", 0));
			o.addProperty(k + "_q", J.l(t, k + "_q", 0));
			o.addProperty(k + "_p_l", J.l(g, k + "_p_l", 0));
			o.addProperty(k + "_q_l", J.l(g, k + "_q_l", 0));
		}
		return o;
	}

	// ---- goods

	private static boolean inCategory(Store store, JsonObject g, String catId) {
		long cat = J.l(g, "cat_id", 0);
		while (cat > 0) {
			if (String.valueOf(cat).equals(catId)) {
				return true;
			}
			cat = J.l(store.find("categories", "cat_id", cat), "pid", 0);
		}
		return false;
	}

	private static JsonObject queryGoods(Rq rq, boolean manager) {
		Store store = rq.store;
		String key = rq.str("search_key", "").toLowerCase(Locale.ROOT);
		String brand = rq.str("brand_id", null);
		List<String> cats = new ArrayList<>();
		for (String c : rq.str("catid", "").split(",")) {
			if (!c.trim().isEmpty()) {
				cats.add(c.trim());
			}
		}
		boolean inStock = "1".equals(rq.str("left_qtt_s", ""));
		boolean noStock = "1".equals(rq.str("no_stocks", ""));
		JsonObject buyer = store.find("customers", "cust_id", rq.str("buyer_id", null), rq.seller());
		long wh = stockWarehouse(rq);

		List<JsonObject> items = new ArrayList<>();
		for (JsonObject g : store.rows("goods", rq.seller())) {
			if (!manager && "2".equals(J.s(g, "states"))) {
				continue;
			}
			if (!key.isEmpty() && !(J.s(g, "goods_name", "") + "\n" + J.s(g, "title_name", "") + "\n"
					+ J.s(g, "barcode", "") + "\n" + J.s(g, "gcode", "")).toLowerCase(Locale.ROOT).contains(key)) {
				continue;
			}
			if (brand != null && !J.same(g, "brand_id", brand)) {
				continue;
			}
			boolean catOk = cats.isEmpty();
			for (String c : cats) {
				catOk |= inCategory(store, g, c);
			}
			if (!catOk) {
				continue;
			}
			JsonObject it = item(store, g, wh, buyer);
			long left = J.l(it, "left_qtt", 0);
			if ((inStock && left <= 0) || (noStock && left > 0)) {
				continue;
			}
			it.addProperty("order_day", J.s(g, "order_day", ""));
			it.addProperty("qt_left", sold(store, J.l(g, "sku_id", 0)));
			items.add(it);
		}
		String sort = rq.str("ordersort", "sku_id desc");
		JsonArray orderby = rq.arr("orderby");
		if (orderby.size() > 0 && orderby.get(0).isJsonObject()) {
			JsonObject ob = orderby.get(0).getAsJsonObject();
			sort = J.s(ob, "sort", "sku_id") + " " + J.s(ob, "dir", "desc");
		}
		String[] sp = sort.trim().split("\\s+");
		final String field = sp[0];
		Comparator<JsonObject> cmp = field.equals("order_day")
				? Comparator.comparing((JsonObject o) -> J.s(o, "order_day", ""))
				: Comparator.comparingDouble((JsonObject o) -> J.d(o, field, 0));
		cmp = cmp.thenComparingLong(o -> J.l(o, "sku_id", 0));
		items.sort(sp.length > 1 && sp[1].equalsIgnoreCase("asc") ? cmp : cmp.reversed());
		for (JsonObject it : items) {
			it.remove("order_day");
			it.remove("qt_left");
		}
		JsonObject o = Routes.page(items, rq);
		o.addProperty("rows_count", String.valueOf(items.size()));
		return o;
	}

	private static JsonObject detail(Rq rq) {
		Store store = rq.store;
		JsonObject g = store.find("goods", "sku_id", rq.str("sku_id"), rq.seller());
		if (g == null) {
			return Routes.error("商品不存在");
		}
		JsonObject it = item(store, g, stockWarehouse(rq), null);
		JsonObject d = new JsonObject();
		for (String k : g.keySet()) {
			JsonElement v = g.get(k);
			if (v.isJsonPrimitive()) {
				d.addProperty(k, J.s(g, k));
			}
		}
		for (String k : it.keySet()) {
			d.addProperty(k, J.s(it, k));
		}
		long sku = J.l(g, "sku_id", 0);
		d.addProperty("spu_id", J.s(g, "goods_id"));
		d.addProperty("cust_id", J.s(g, "seller_id"));
		d.addProperty("sub_unit", J.s(g, "sub_unit_id"));
		d.addProperty("amount_unit", J.s(g, "unit_id"));
		d.addProperty("brand_id", J.s(g, "brand_id"));
		d.addProperty("cat_id", J.s(g, "cat_id"));
		d.addProperty("price", J.s(g, "a_p"));
		d.addProperty("states_cn", "5".equals(J.s(g, "states")) ? "盘点中" : "2".equals(J.s(g, "states")) ? "下架" : "上架");
		d.addProperty("mark", J.s(g, "mark", ""));
		d.addProperty("mark_cn", J.s(g, "mark_cn", ""));
		d.addProperty("briefs", J.s(g, "briefs", ""));
		d.addProperty("barcode", J.s(g, "barcode", ""));
		d.addProperty("gcode", J.s(g, "gcode", ""));
		d.addProperty("sku_vname", J.s(g, "sku_vname", ""));
		d.addProperty("bonus_type", J.s(g, "bonus_type", "0"));
		d.addProperty("bonus_value", J.s(g, "bonus_value", "0"));
		d.addProperty("qt_left", String.valueOf(sold(store, sku)));
		String image = J.s(g, "image_path", "");
		d.addProperty("image_path", image);
		d.addProperty("pic_path", J.s(g, "pic_path", image));
		for (int i = 1; i <= 9; i++) {
			d.addProperty("bpic" + i, J.s(g, "bpic" + i, ""));
		}
		List<JsonObject> vip = new ArrayList<>();
		for (JsonObject v : store.table("vip_prices")) {
			if (J.l(v, "sku_id", -1) == sku) {
				JsonObject level = store.find("vip_levels", "vip_star", J.s(v, "vip_star"), rq.seller());
				JsonObject row = new JsonObject();
				for (String k : v.keySet()) {
					row.addProperty(k, J.s(v, k));
				}
				row.addProperty("goods_id", J.s(g, "goods_id"));
				row.addProperty("cust_id", J.s(g, "seller_id"));
				row.addProperty("vip_name", J.s(level, "vip_name"));
				row.addProperty("vip_remark", J.s(level, "vip_remark"));
				row.addProperty("str1", J.s(level, "str1"));
				vip.add(row);
			}
		}
		JsonObject o = Routes.ok();
		o.add("goods_data", d);
		o.add("vip_list", J.array(vip));
		o.add("spec_list", J.arr(g, "spec_list").deepCopy());
		return o;
	}

	private static JsonObject addGoods(Rq rq) {
		JsonObject g = new JsonObject();
		g.addProperty("sku_id", rq.store.nextId("goods", "sku_id"));
		g.addProperty("goods_id", rq.store.nextId("goods", "goods_id"));
		g.addProperty("seller_id", rq.seller());
		for (String k : new String[] {"a", "b", "c", "d"}) {
			g.addProperty(k + "_p_l", 0);
			g.addProperty(k + "_q_l", 0);
		}
		String err = saveGoods(rq, g);
		if (err != null) {
			return Routes.error(err);
		}
		rq.store.table("goods").add(g);
		JsonObject o = Routes.ok();
		o.addProperty("sku_id", J.s(g, "sku_id"));
		return o;
	}

	private static JsonObject editGoods(Rq rq) {
		JsonObject g = rq.store.find("goods", "sku_id", J.s(rq.obj("goods_data"), "sku_id"), rq.seller());
		if (g == null) {
			return Routes.error("商品不存在");
		}
		if ("5".equals(J.s(g, "states"))) {
			return Routes.error("商品盘点中，不能修改");
		}
		String err = saveGoods(rq, g);
		return err == null ? Routes.ok() : Routes.error(err);
	}

	/**
	 * Checks the posted goods (goods_data, spec_list, vip_list) against the company's dictionaries and, when they
	 * hold, writes them into the goods row g and its group prices. Returns the error message, or null when stored.
	 */
	private static String saveGoods(Rq rq, JsonObject g) {
		Store store = rq.store;
		long seller = rq.seller();
		JsonObject d = rq.obj("goods_data");
		String name = J.s(d, "goods_name", null);
		if (name == null) {
			return "商品名称不能为空";
		}
		JsonObject cat = store.find("categories", "cat_id", J.s(d, "cat_id", null), seller);
		if (cat == null) {
			return "请选择商品分类";
		}
		String brandId = J.s(d, "brand_id", null);
		JsonObject brand = store.find("brands", "id", brandId, seller);
		if (brandId != null && brand == null) {
			return "品牌不存在";
		}
		JsonObject unit = store.find("units", "id", J.s(d, "amount_unit", null), seller);
		JsonObject subUnit = store.find("units", "id", J.s(d, "sub_unit", J.s(d, "amount_unit", null)), seller);
		if (unit == null || subUnit == null) {
			return "单位不存在";
		}
		long ratio = J.l(d, "dim_ratio", 1);
		if (ratio < 1) {
			return "换算关系须为正整数";
		}
		String barcode = J.s(d, "barcode", "");
		for (JsonObject o : store.rows("goods", seller)) {
			if (o != g && !barcode.isEmpty() && barcode.equals(J.s(o, "barcode", ""))) {
				return "条码已被商品“" + J.s(o, "goods_name") + "”使用";
			}
		}
		JsonArray specs = new JsonArray();
		List<String> valueIds = new ArrayList<>();
		List<String> valueNames = new ArrayList<>();
		for (JsonElement e : rq.arr("spec_list")) {
			JsonObject s = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
			JsonObject v = store.find("spec_values", "id", J.s(s, "spec_val_id", null), seller);
			if (v == null || !J.same(v, "att_id", J.s(s, "spec_id"))) {
				return "规格不存在";
			}
			JsonObject spec = new JsonObject();
			spec.addProperty("spec_id", J.s(v, "att_id"));
			spec.addProperty("spec_val_id", J.s(v, "id"));
			spec.addProperty("spec_val_name", J.s(v, "value"));
			specs.add(spec);
			valueIds.add(J.s(v, "id"));
			valueNames.add(J.s(v, "value"));
		}
		List<JsonObject> prices = new ArrayList<>();
		for (JsonElement e : rq.arr("vip_list")) {
			JsonObject v = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
			if (store.find("vip_levels", "vip_star", J.s(v, "vip_star", null), seller) == null) {
				return "客户分组不存在";
			}
			JsonObject p = new JsonObject();
			p.addProperty("sku_id", J.l(g, "sku_id", 0));
			p.addProperty("vip_star", J.l(v, "vip_star", 0));
			for (String k : new String[] {"a", "b", "c", "d"}) {
				p.addProperty(k + "_p", J.l(v, k + "_p", 0));
				p.addProperty(k + "_q", J.l(v, k + "_q", 0));
			}
			prices.add(p);
		}

		// Without linked spec values the spec text is kept as sent.
		String val = specs.size() > 0 ? String.join(",", valueIds) : J.s(d, "sku_val", "");
		String vname = specs.size() > 0 ? String.join(" ", valueNames) : J.s(d, "sku_vname", "");
		// The long name and the alternative spec text follow the name and spec only when those change.
		if (!name.equals(J.s(g, "goods_name")) || !vname.equals(J.s(g, "sku_vname"))) {
			g.addProperty("title_name", (name + " " + vname).trim());
			g.addProperty("sku_xname", vname);
		}
		g.addProperty("goods_name", name);
		g.addProperty("cat_id", J.l(cat, "cat_id", 0));
		g.addProperty("brand_id", J.l(brand, "id", 0));
		g.addProperty("unit_id", J.l(unit, "id", 0));
		g.addProperty("sub_unit_id", J.l(subUnit, "id", 0));
		g.addProperty("dim_ratio", ratio);
		g.add("spec_list", specs);
		g.addProperty("sku_val", val);
		g.addProperty("sku_vname", vname);
		g.addProperty("gcode", J.s(d, "gcode", ""));
		g.addProperty("barcode", barcode);
		for (String k : new String[] {"a", "b", "c", "d"}) {
			g.addProperty(k + "_p", J.l(d, k + "_p", 0));
			g.addProperty(k + "_q", J.l(d, k + "_q", 0));
		}
		g.addProperty("cost", J.l(d, "cost", 0));
		g.addProperty("states", "2".equals(J.s(d, "states")) ? "2" : "1");
		String bonusType = J.s(d, "bonus_type", "0");
		boolean bonus = bonusType.equals("1") || bonusType.equals("3");
		g.addProperty("bonus_type", bonus ? bonusType : "0");
		g.addProperty("bonus_value", bonus ? J.s(d, "bonus_value", "0") : "0");
		g.addProperty("qa_day", J.s(d, "qa_day", ""));
		g.addProperty("briefs", J.s(d, "briefs", ""));
		g.addProperty("image_path", J.s(d, "image_path", ""));
		g.addProperty("pic_path", J.s(d, "pic_path", ""));
		for (int i = 1; i <= 9; i++) {
			g.addProperty("bpic" + i, J.s(d, "bpic" + i, ""));
		}
		store.table("vip_prices").removeIf(v -> J.same(v, "sku_id", J.s(g, "sku_id")));
		store.table("vip_prices").addAll(prices);
		return null;
	}

	private static JsonObject delGoods(Rq rq) {
		int n = 0;
		for (String sku : J.strings(rq.arr("sku_id"))) {
			JsonObject g = rq.store.find("goods", "sku_id", sku, rq.seller());
			if (g != null) {
				rq.store.table("goods").remove(g);
				rq.store.table("stock").removeIf(s -> J.same(s, "sku_id", sku));
				n++;
			}
		}
		return n > 0 ? Routes.ok() : Routes.error("商品不存在");
	}

	private static JsonObject otherShopStocks(Rq rq) {
		Store store = rq.store;
		JsonObject g = store.find("goods", "sku_id", rq.str("sku_id"), rq.seller());
		if (g == null) {
			return Routes.error("商品不存在");
		}
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject w : store.rows("warehouses", rq.seller())) {
			long wh = J.l(w, "wh_id", 0);
			if (!J.same(w, "is_shop", 1) || wh == rq.shopId()) {
				continue;
			}
			JsonObject it = item(store, g, wh, null);
			JsonObject row = J.pick(it, "goods_name", "barcode", "gcode", "sku_vname", "image_path", "unit_name",
					"sub_uname", "dim_ratio", "stocks", "stocks_p");
			row.addProperty("shop_id", String.valueOf(wh));
			row.addProperty("shop_name", J.s(w, "wh_name"));
			row.addProperty("left_qtt", J.s(it, "left_qtt"));
			row.addProperty("left_qtt_p", J.s(it, "left_qtt_p"));
			list.add(row);
		}
		return Routes.list(list);
	}

	// ---- categories

	private static List<JsonObject> categories(Rq rq) {
		String pid = rq.str("pid", "0");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject c : sorted(rq.store.rows("categories", rq.seller()))) {
			if (J.same(c, "pid", pid)) {
				rows.add(J.pick(c, "cat_id", "descrip"));
			}
		}
		for (JsonObject c : rows) {
			c.addProperty("cat_id", J.s(c, "cat_id"));
		}
		return rows;
	}

	private static List<JsonObject> sorted(List<JsonObject> rows) {
		rows.sort(Comparator.comparingLong((JsonObject o) -> J.l(o, "sorts", 0)));
		return rows;
	}

	private static JsonObject addCategory(Rq rq) {
		String name = rq.str("descrip", null);
		long pid = rq.num("pid", 0);
		if (name == null) {
			return Routes.error("名称不能为空");
		}
		if (pid != 0 && rq.store.find("categories", "cat_id", pid, rq.seller()) == null) {
			return Routes.error("上级分类不存在");
		}
		long sorts = 0;
		for (JsonObject c : rq.store.rows("categories", rq.seller())) {
			if (J.l(c, "pid", -1) == pid) {
				if (name.equals(J.s(c, "descrip"))) {
					return Routes.error("分类名称已存在");
				}
				sorts = Math.max(sorts, J.l(c, "sorts", 0));
			}
		}
		JsonObject c = new JsonObject();
		c.addProperty("cat_id", rq.store.nextId("categories", "cat_id"));
		c.addProperty("pid", pid);
		c.addProperty("descrip", name);
		c.addProperty("sorts", sorts + 1);
		c.addProperty("seller_id", rq.seller());
		rq.store.table("categories").add(c);
		return Routes.ok();
	}

	private static JsonObject editCategory(Rq rq) {
		JsonObject c = rq.store.find("categories", "cat_id", rq.str("catId"), rq.seller());
		String name = rq.str("descrip", null);
		if (c == null || name == null) {
			return Routes.error("修改失败");
		}
		for (JsonObject o : rq.store.rows("categories", rq.seller())) {
			if (o != c && J.same(o, "pid", J.s(c, "pid")) && name.equals(J.s(o, "descrip"))) {
				return Routes.error("分类名称已存在");
			}
		}
		c.addProperty("descrip", name);
		return Routes.ok();
	}

	private static JsonObject delCategory(Rq rq) {
		List<JsonObject> del = new ArrayList<>();
		for (String id : J.strings(rq.arr("ids"))) {
			JsonObject c = rq.store.find("categories", "cat_id", id, rq.seller());
			if (c == null) {
				continue;
			}
			for (JsonObject g : rq.store.rows("goods", rq.seller())) {
				if (inCategory(rq.store, g, id)) {
					return Routes.error("分类“" + J.s(c, "descrip") + "”下有商品，不能删除");
				}
			}
			del.add(c);
		}
		if (del.isEmpty()) {
			return Routes.error("删除失败");
		}
		for (JsonObject c : del) {
			String id = J.s(c, "cat_id");
			rq.store.table("categories").removeIf(x -> x == c || J.same(x, "pid", id));
		}
		return Routes.ok();
	}

	/** Stores the new order of a list (ids in display order) as "sorts". */
	private static JsonObject sort(Rq rq, String table, String key, JsonArray ids) {
		String[] order = J.strings(ids);
		for (int i = 0; i < order.length; i++) {
			JsonObject r = rq.store.find(table, key, order[i], rq.seller());
			if (r != null) {
				r.addProperty("sorts", i + 1);
			}
		}
		return order.length > 0 ? Routes.ok() : Routes.error("排序失败");
	}

	// ---- brands and units ({id, value} lists)

	private static List<JsonObject> named(Rq rq, String table) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject r : sorted(rq.store.rows(table, rq.seller()))) {
			JsonObject o = new JsonObject();
			o.addProperty("id", J.s(r, "id"));
			o.addProperty("value", J.s(r, "value"));
			rows.add(o);
		}
		return rows;
	}

	private static JsonObject addNamed(Rq rq, String table) {
		String name = rq.str("descrip", null);
		if (name == null) {
			return Routes.error("名称不能为空");
		}
		long sorts = 0;
		for (JsonObject r : rq.store.rows(table, rq.seller())) {
			if (name.equals(J.s(r, "value"))) {
				return Routes.error("名称已存在");
			}
			sorts = Math.max(sorts, J.l(r, "sorts", 0));
		}
		JsonObject r = new JsonObject();
		r.addProperty("id", rq.store.nextId(table, "id"));
		r.addProperty("value", name);
		r.addProperty("sorts", sorts + 1);
		r.addProperty("seller_id", rq.seller());
		rq.store.table(table).add(r);
		return Routes.ok();
	}

	private static JsonObject editNamed(Rq rq, String table, String id) {
		JsonObject r = rq.store.find(table, "id", id, rq.seller());
		String name = rq.str("descrip", null);
		if (r == null || name == null) {
			return Routes.error("修改失败");
		}
		for (JsonObject o : rq.store.rows(table, rq.seller())) {
			if (o != r && name.equals(J.s(o, "value"))) {
				return Routes.error("名称已存在");
			}
		}
		r.addProperty("value", name);
		return Routes.ok();
	}

	private static JsonObject delNamed(Rq rq, String table, String goodsKey) {
		List<JsonObject> del = new ArrayList<>();
		for (String id : J.strings(rq.arr("ids"))) {
			JsonObject r = rq.store.find(table, "id", id, rq.seller());
			if (r == null) {
				continue;
			}
			for (JsonObject g : rq.store.rows("goods", rq.seller())) {
				if (J.same(g, goodsKey, id) || (goodsKey.equals("unit_id") && J.same(g, "sub_unit_id", id))) {
					return Routes.error("“" + J.s(r, "value") + "”已被商品使用，不能删除");
				}
			}
			del.add(r);
		}
		rq.store.table(table).removeAll(del);
		return del.isEmpty() ? Routes.error("删除失败") : Routes.ok();
	}

	// ---- specs

	private static JsonObject listSpecs(Rq rq) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject s : rq.store.rows("specs", rq.seller())) {
			JsonObject o = new JsonObject();
			o.addProperty("id", J.s(s, "id"));
			o.addProperty("descrip", J.s(s, "descrip"));
			rows.add(o);
		}
		return Routes.list(rows);
	}

	private static JsonObject addSpec(Rq rq) {
		String name = rq.str("descrip", null);
		if (name == null) {
			return Routes.error("名称不能为空");
		}
		for (JsonObject s : rq.store.rows("specs", rq.seller())) {
			if (name.equals(J.s(s, "descrip"))) {
				return Routes.error("规格名称已存在");
			}
		}
		JsonObject s = new JsonObject();
		s.addProperty("id", rq.store.nextId("specs", "id"));
		s.addProperty("descrip", name);
		s.addProperty("seller_id", rq.seller());
		rq.store.table("specs").add(s);
		return Routes.ok();
	}

	private static JsonObject editSpec(Rq rq) {
		JsonObject s = rq.store.find("specs", "id", rq.str("id"), rq.seller());
		String name = rq.str("descrip", null);
		if (s == null || name == null) {
			return Routes.error("修改失败");
		}
		for (JsonObject o : rq.store.rows("specs", rq.seller())) {
			if (o != s && name.equals(J.s(o, "descrip"))) {
				return Routes.error("规格名称已存在");
			}
		}
		s.addProperty("descrip", name);
		return Routes.ok();
	}

	private static JsonObject delSpecs(Rq rq) {
		int n = 0;
		for (String id : J.strings(rq.arr("beans"))) {
			JsonObject s = rq.store.find("specs", "id", id, rq.seller());
			if (s != null && specUsed(rq, "spec_id", id)) {
				return Routes.error("“" + J.s(s, "descrip") + "”已被商品使用，不能删除");
			}
		}
		for (String id : J.strings(rq.arr("beans"))) {
			JsonObject s = rq.store.find("specs", "id", id, rq.seller());
			if (s != null) {
				rq.store.table("specs").remove(s);
				rq.store.table("spec_values").removeIf(v -> J.same(v, "att_id", id));
				n++;
			}
		}
		return n > 0 ? Routes.ok() : Routes.error("删除失败");
	}

	/** Whether a goods item's spec_list names this spec ("spec_id") or spec value ("spec_val_id"). */
	private static boolean specUsed(Rq rq, String key, String id) {
		for (JsonObject g : rq.store.rows("goods", rq.seller())) {
			for (JsonElement e : J.arr(g, "spec_list")) {
				if (e.isJsonObject() && J.same(e.getAsJsonObject(), key, id)) {
					return true;
				}
			}
		}
		return false;
	}

	private static JsonObject listSpecValues(Rq rq) {
		String att = rq.str("att_id", "");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject v : rq.store.rows("spec_values", rq.seller())) {
			if (J.same(v, "att_id", att)) {
				JsonObject o = new JsonObject();
				o.addProperty("id", J.s(v, "id"));
				o.addProperty("value", J.s(v, "value"));
				rows.add(o);
			}
		}
		return Routes.list(rows);
	}

	private static JsonObject addSpecValue(Rq rq) {
		String att = rq.str("attId", "");
		String name = rq.str("descrip", null);
		if (rq.store.find("specs", "id", att, rq.seller()) == null || name == null) {
			return Routes.error("规格不存在");
		}
		for (JsonObject v : rq.store.rows("spec_values", rq.seller())) {
			if (J.same(v, "att_id", att) && name.equals(J.s(v, "value"))) {
				return Routes.error("规格值已存在");
			}
		}
		JsonObject v = new JsonObject();
		v.addProperty("id", rq.store.nextId("spec_values", "id"));
		v.addProperty("att_id", Long.parseLong(att));
		v.addProperty("value", name);
		v.addProperty("seller_id", rq.seller());
		rq.store.table("spec_values").add(v);
		return Routes.ok();
	}

	private static JsonObject editSpecValue(Rq rq) {
		JsonObject v = rq.store.find("spec_values", "id", rq.str("id"), rq.seller());
		String name = rq.str("descrip", null);
		if (v == null || name == null) {
			return Routes.error("修改失败");
		}
		for (JsonObject o : rq.store.rows("spec_values", rq.seller())) {
			if (o != v && J.same(o, "att_id", J.s(v, "att_id")) && name.equals(J.s(o, "value"))) {
				return Routes.error("规格值已存在");
			}
		}
		v.addProperty("value", name);
		return Routes.ok();
	}

	private static JsonObject delSpecValues(Rq rq) {
		int n = 0;
		for (String id : J.strings(rq.arr("ids"))) {
			JsonObject v = rq.store.find("spec_values", "id", id, rq.seller());
			if (v != null && specUsed(rq, "spec_val_id", id)) {
				return Routes.error("“" + J.s(v, "value") + "”已被商品使用，不能删除");
			}
		}
		for (String id : J.strings(rq.arr("ids"))) {
			JsonObject v = rq.store.find("spec_values", "id", id, rq.seller());
			if (v != null) {
				rq.store.table("spec_values").remove(v);
				n++;
			}
		}
		return n > 0 ? Routes.ok() : Routes.error("删除失败");
	}
}
