/*
 * Part of the stub backend that stands in for the app's remote server (stubs/backend, test sources): store visits
 * (check-in near the store, check-out after it), the day's visit plan, visit history, the in-store reports (shelf
 * stock, display check, photos) and attendance (clock-in / clock-out against the working hours in the seed's
 * settings).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

final class VisitApi {
	private VisitApi() {
	}

	static void register(Routes r) {
		r.on("/wap/slmtask.SlmtaskMgr/visiting", VisitApi::visiting);
		r.on("/wap/slmtask.VisitsTaskMgr/getVisitsTask", VisitApi::plan);
		r.on("/wap/slmtask.VisitsTaskMgr/queryVisiting", VisitApi::history);
		r.on("/wap/visitchk.VisitchkMgr/add_stocks", rq -> report(rq, "stocks"));
		r.on("/wap/visitchk.VisitchkMgr/add_cl", rq -> report(rq, "display"));
		r.on("/wap/visitchk.VisitchkMgr/add_pz", rq -> report(rq, "photos"));
		r.on("/wap/user.CheckWork/getTodayInfo", VisitApi::today);
		r.on("/wap/user.CheckWork/add", VisitApi::clock);
	}

	private static JsonObject lastVisit(Rq rq, String buyer, int n1, long since) {
		for (JsonObject v : rq.store.table("visits")) {
			if (J.l(v, "emp_no", -1) == rq.empNo() && J.same(v, "buyer_id", buyer) && J.l(v, "n1", -1) == n1
					&& J.l(v, "order_day", 0) >= since) {
				return v;
			}
		}
		return null;
	}

	/** n1 0 checks in (must be within the check-in distance of the store), n1 1 checks out after a check-in. */
	private static JsonObject visiting(Rq rq) {
		JsonObject c = rq.store.find("customers", "cust_id", rq.str("buyer_id"), rq.seller());
		if (c == null) {
			return Routes.error("门店不存在");
		}
		int n1 = (int) rq.num("n1", 0);
		double lat = CustomerApi.degrees(rq.body, "lat");
		double lon = CustomerApi.degrees(rq.body, "lon");
		String id = J.s(c, "cust_id");
		long today = J.startOfDay(System.currentTimeMillis());
		if (n1 == 0) {
			double km = CustomerApi.distance(rq, c);
			double max = J.d(rq.store.settings, "checkin_km", 0.3);
			if (Double.isNaN(km) || km > max) {
				return Routes.error("距离门店太远，不能签到");
			}
			if (lastVisit(rq, id, 0, today) != null) {
				return Routes.error("今天已签到");
			}
		} else {
			if (lastVisit(rq, id, 0, today) == null) {
				return Routes.error("请先签到");
			}
			if (lastVisit(rq, id, 1, today) != null) {
				return Routes.error("今天已签退");
			}
		}
		JsonObject v = new JsonObject();
		v.addProperty("seller_id", rq.seller());
		v.addProperty("emp_no", rq.empNo());
		v.addProperty("buyer_id", J.l(c, "cust_id", 0));
		v.addProperty("buyer_name", J.s(c, "cust_name"));
		v.addProperty("n1", n1);
		v.addProperty("order_day", System.currentTimeMillis());
		v.addProperty("lat", lat);
		v.addProperty("lon", lon);
		v.addProperty("s2", rq.str("S2", rq.str("s2", J.s(c, "cust_name"))));
		rq.store.table("visits").add(v);
		return Routes.ok();
	}

	private static JsonObject plan(Rq rq) {
		long day = J.parseDate(rq.str("days"));
		long from = J.startOfDay(day < 0 ? System.currentTimeMillis() : day);
		long to = from + 24L * 3600 * 1000;
		JsonObject plan = null;
		for (JsonObject p : rq.store.rows("visit_plans", rq.seller())) {
			if (J.l(p, "emp_no", -1) == rq.empNo()) {
				plan = p;
			}
		}
		if (plan == null) {
			return Routes.error("今天没有拜访计划");
		}
		String type = J.s(plan, "visit_type", "2");
		List<JsonObject> rows = new ArrayList<>();
		int finished = 0;
		for (JsonElement e : J.arr(plan, "targets")) {
			String target = e.getAsString();
			JsonObject o = new JsonObject();
			if (type.equals("1")) {
				JsonObject g = rq.store.find("area_groups", "seq_id", target, rq.seller());
				if (g == null) {
					continue;
				}
				o.addProperty("area_id", J.s(g, "seq_id"));
				o.addProperty("area_name", J.s(g, "grp_name"));
			} else {
				JsonObject c = rq.store.find("customers", "cust_id", target, rq.seller());
				if (c == null) {
					continue;
				}
				o.addProperty("area_id", J.s(c, "cust_id"));
				o.addProperty("area_name", J.s(c, "cust_name"));
				JsonObject v = lastVisit(rq, target, 0, from);
				if (v != null && J.l(v, "order_day", 0) < to) {
					finished++;
				}
			}
			rows.add(o);
		}
		JsonObject o = Routes.list(rows);
		o.addProperty("visit_type", type);
		o.addProperty("area_count", String.valueOf(rows.size()));
		o.addProperty("finish_count", String.valueOf(finished));
		return o;
	}

	private static JsonObject history(Rq rq) {
		String fromKey = rq.body.has("days") ? "days" : "days_s";
		String toKey = rq.body.has("days") ? "days" : "days_e";
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject v : rq.store.table("visits")) {
			if (J.l(v, "emp_no", -1) == rq.empNo() && J.l(v, "seller_id", -1) == rq.seller()
					&& J.inRange(J.l(v, "order_day", 0), rq.body, fromKey, toKey)) {
				JsonObject o = new JsonObject();
				o.addProperty("s2", J.s(v, "s2", ""));
				o.addProperty("order_day", J.s(v, "order_day"));
				o.addProperty("buyer_name", J.s(v, "buyer_name"));
				o.addProperty("buyer_id", J.s(v, "buyer_id"));
				rows.add(o);
			}
		}
		rows.sort(Comparator.comparingLong((JsonObject o) -> J.l(o, "order_day", 0)).reversed());
		return Routes.page(rows, rq);
	}

	private static JsonObject report(Rq rq, String kind) {
		JsonObject c = rq.store.find("customers", "cust_id", rq.str("buyerId"), rq.seller());
		if (c == null) {
			return Routes.error("请选择门店");
		}
		JsonObject r = new JsonObject();
		r.addProperty("kind", kind);
		r.addProperty("seller_id", rq.seller());
		r.addProperty("emp_no", rq.empNo());
		r.addProperty("buyer_id", J.l(c, "cust_id", 0));
		r.addProperty("order_day", System.currentTimeMillis());
		r.addProperty("lat", CustomerApi.degrees(rq.body, "lat"));
		r.addProperty("lon", CustomerApi.degrees(rq.body, "lon"));
		r.addProperty("addr", rq.str("s2", rq.str("addr", "")));
		if (kind.equals("stocks")) {
			JsonArray items = new JsonArray();
			for (JsonElement e : rq.arr("skuList")) {
				JsonObject s = e.getAsJsonObject();
				if (GoodsApi.goods(rq.store, J.s(s, "skuId")) == null) {
					return Routes.error("商品不存在");
				}
				JsonObject it = new JsonObject();
				it.addProperty("sku_id", J.l(s, "skuId", 0));
				it.addProperty("stocks", J.l(s, "stocks", 0));
				it.addProperty("amount_unit", J.l(s, "amountUnit", 1));
				it.addProperty("unit_name", J.s(s, "unitName", ""));
				items.add(it);
			}
			if (items.size() == 0) {
				return Routes.error("请选择商品");
			}
			r.add("items", items);
			JsonObject chk = rq.obj("visitchk");
			r.addProperty("pic1", CustomerApi.path(J.s(chk, "pic1")));
			r.addProperty("s1", J.s(chk, "s1", ""));
		} else if (kind.equals("display")) {
			r.addProperty("s3", rq.str("s3", ""));
			r.addProperty("s1", rq.str("s1", ""));
			r.addProperty("pic1", CustomerApi.path(rq.str("pic1")));
		} else {
			JsonArray pics = rq.arr("pzList");
			if (pics.size() == 0) {
				return Routes.error("请添加照片");
			}
			r.add("photos", pics);
		}
		rq.store.table("visit_checks").add(r);
		return Routes.ok();
	}

	// ---- attendance

	private static long todayAt(String hhmm) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(J.startOfDay(System.currentTimeMillis()));
		String[] p = hhmm.split(":");
		c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(p[0].trim()));
		c.set(Calendar.MINUTE, p.length > 1 ? Integer.parseInt(p[1].trim()) : 0);
		return c.getTimeInMillis();
	}

	private static List<JsonObject> todayClock(Rq rq) {
		long today = J.startOfDay(System.currentTimeMillis());
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject k : rq.store.table("attendance")) {
			if (J.l(k, "emp_no", -1) == rq.empNo() && J.l(k, "up_time", 0) >= today) {
				rows.add(k);
			}
		}
		rows.sort(Comparator.comparingLong((JsonObject o) -> J.l(o, "type_id", 0)));
		return rows;
	}

	private static JsonObject today(Rq rq) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject k : todayClock(rq)) {
			JsonObject o = new JsonObject();
			for (String f : new String[] {"up_time", "is_norm", "type_id", "area_name", "lon", "lat"}) {
				o.addProperty(f, J.s(k, f, ""));
			}
			o.addProperty("sec", J.l(k, "sec", 0));
			rows.add(o);
		}
		JsonObject o = Routes.list(rows);
		o.addProperty("emp_name", J.s(rq.account(), "emp_name"));
		o.addProperty("st_time", J.s(rq.store.settings, "st_time", "09:00"));
		o.addProperty("ed_time", J.s(rq.store.settings, "ed_time", "18:00"));
		return o;
	}

	/** typeId 1 clocks in (normal when not after the start time), 2 clocks out (normal when not before the end). */
	private static JsonObject clock(Rq rq) {
		int type = (int) rq.num("typeId", 0);
		if (type != 1 && type != 2) {
			return Routes.error("打卡类型不正确");
		}
		List<JsonObject> today = todayClock(rq);
		for (JsonObject k : today) {
			if (J.l(k, "type_id", 0) == type) {
				return Routes.error(type == 1 ? "今天已上班打卡" : "今天已下班打卡");
			}
		}
		if (type == 2 && today.isEmpty()) {
			return Routes.error("请先上班打卡");
		}
		long now = System.currentTimeMillis();
		long limit = todayAt(J.s(rq.store.settings, type == 1 ? "st_time" : "ed_time", type == 1 ? "09:00" : "18:00"));
		long diff = type == 1 ? now - limit : limit - now;
		JsonObject k = new JsonObject();
		k.addProperty("emp_no", rq.empNo());
		k.addProperty("seller_id", rq.seller());
		k.addProperty("type_id", String.valueOf(type));
		k.addProperty("up_time", String.valueOf(now));
		k.addProperty("is_norm", diff <= 0 ? "1" : "0");
		k.addProperty("sec", Math.max(0, diff / 1000));
		k.addProperty("area_name", rq.str("areaName", ""));
		k.addProperty("lon", String.valueOf(CustomerApi.degrees(rq.body, "lon")));
		k.addProperty("lat", String.valueOf(CustomerApi.degrees(rq.body, "lat")));
		rq.store.table("attendance").add(k);
		return Routes.ok();
	}
}
