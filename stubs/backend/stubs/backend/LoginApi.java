/*
 * Part of the stub backend that stands in for the app's remote server (stubs/backend, test sources): login,
 * sessions, the account and company ("who am I") calls, registration, region and customer-type dictionaries, staff
 * list and feedback.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class LoginApi {
	private LoginApi() {
	}

	static void register(Routes r) {
		r.open("/wap/user.Login/salesLogin", LoginApi::salesLogin);
		r.open("/wap/user.Login/list_login_area", rq -> Routes.list("list_area", rq.store.table("login_areas")));
		r.open("/wap/user.Login/is_login", rq -> {
			JsonObject o = Routes.ok();
			o.addProperty("is_login", rq.session != null ? "true" : "false");
			return o;
		});
		r.open("/wap/user.Login/login_out", LoginApi::logout);
		r.open("/wap_mgr/user.Login/login_out", LoginApi::logout);
		r.on("/wap/user.Login/list_servecust", LoginApi::listServecust);
		r.on("/wap/user.Login/salesChgServecust", LoginApi::chgServecust);

		r.on("/wap/user.SalesmanMgr/getLoginInfo", LoginApi::salesInfo);
		r.on("/wap_mgr/user.SalesmanMgr/getLoginInfo", LoginApi::managerInfo);
		r.on("/wap_mgr/user.SalesmanMgr/getAuthMenus", rq -> {
			JsonObject o = Routes.ok();
			o.addProperty("menus", J.s(rq.account(), "auth_menus", ""));
			return o;
		});
		r.on("/wap_mgr/goods.GoodsMgr/getDealRuleSet", rq -> {
			JsonObject o = Routes.ok();
			o.addProperty("sub_stock", J.s(rq.store.company(rq.seller()), "sub_stock", "0"));
			return o;
		});
		r.on("/wap/user.SalesmanMgr/editSalesManPwd", LoginApi::changePassword);
		r.on("/wap_mgr/user.SalesmanMgr/editSalesManPwd", LoginApi::changePassword);
		r.on("/wap/user.SalesmanMgr/editSalesMan", LoginApi::editSalesMan);
		r.on("/wap_mgr/user.SalesmanMgr/editCominfo", LoginApi::editCompany);
		r.on("/wap_mgr/user.SalesmanMgr/listCustSales", LoginApi::listStaff);

		r.open("/wap/register.Register/salesRegister", LoginApi::salesRegister);
		r.on("/wap/register.Register/listArea", LoginApi::listArea);
		r.on("/wap/register.Register/listCustType", LoginApi::listCustType);
		r.on("/wap_mgr/dict.PubDict/listCustType", LoginApi::listCustType);
		r.on("/wap_mgr/dict.IndustryMgr/getIndustryList", LoginApi::listCustType);
		r.on("/wap_mgr/dict.IndustryMgr/addIndustry", LoginApi::addCustType);
		r.on("/wap_mgr/dict.IndustryMgr/modIndustry", LoginApi::modCustType);
		r.on("/wap_mgr/dict.IndustryMgr/delCustIndustry", LoginApi::delCustType);

		r.on("/wap/debug.DebugMgr/addDebug", LoginApi::addDebug);
		r.on("/wap_mgr/debug.DebugMgr/addDebug", LoginApi::addDebug);
	}

	// ---- login and session

	private static JsonObject salesLogin(Rq rq) {
		String acct = rq.str("empAcct", "");
		String pswd = rq.str("empPswd");
		JsonObject a = rq.store.find("accounts", "emp_acct", acct);
		if (a == null || pswd == null || !pswd.equals(J.s(a, "password"))) {
			return Routes.error("账号或密码错误");
		}
		String ncode = rq.str("ncode", null);
		if (ncode != null && a.has("ncode") && !ncode.equals(J.s(a, "ncode"))) {
			return Routes.error("账号或密码错误");
		}
		JsonObject company = rq.store.company(J.l(a, "cust_no", 0));
		long end = J.parseDate(J.s(company, "end_time"));
		if (company == null || (end > 0 && end + 24L * 3600 * 1000 <= System.currentTimeMillis())) {
			return Routes.error("账号已过期");
		}
		boolean sales = "10".equals(J.s(a, "acct_type"));
		long seller = J.l(a, "cust_no", 0);
		boolean chooseServe = false;
		if (sales) {
			long last = J.l(a, "last_serve_cust", 0);
			if (last > 0) {
				seller = last;
			} else {
				chooseServe = J.arr(a, "serve_custs").size() > 1;
			}
		}
		JsonObject session = rq.store.openSession(a, seller);
		JsonObject serving = rq.store.company(seller);

		JsonObject user = new JsonObject();
		user.addProperty("sessionId", J.s(session, "sid"));
		user.addProperty("acctType", J.s(a, "acct_type"));
		user.addProperty("empAcct", J.s(a, "emp_acct"));
		user.addProperty("empNo", J.l(a, "emp_no", 0));
		user.addProperty("empName", J.s(a, "emp_name"));
		user.addProperty("custNo", J.l(a, "cust_no", 0));
		user.addProperty("custName", J.s(serving, "cust_name"));
		user.addProperty("menu", J.s(a, "menu", ""));
		JsonObject shop = rq.store.find("warehouses", "wh_id", J.l(a, "shop_id", 0));

		JsonObject o = Routes.ok();
		o.addProperty("empNo", J.s(a, "emp_no"));
		o.addProperty("empName", J.s(a, "emp_name"));
		o.addProperty("shop_id", String.valueOf(J.l(a, "shop_id", 0)));
		o.addProperty("shop_name", shop == null ? "" : J.s(shop, "wh_name"));
		o.addProperty("is_chg_serve", chooseServe);
		o.add("user", user);
		return o;
	}

	/** Ends the session; an already ended one logs out just the same. */
	private static JsonObject logout(Rq rq) {
		rq.store.closeSession(rq.query.get("sessionid"));
		return Routes.ok();
	}

	private static List<Long> serves(JsonObject account) {
		List<Long> ids = new ArrayList<>();
		for (JsonElement e : J.arr(account, "serve_custs")) {
			ids.add(e.getAsLong());
		}
		if (ids.isEmpty()) {
			ids.add(J.l(account, "cust_no", 0));
		}
		return ids;
	}

	private static JsonObject listServecust(Rq rq) {
		List<JsonObject> list = new ArrayList<>();
		for (long id : serves(rq.account())) {
			JsonObject c = rq.store.company(id);
			if (c != null) {
				JsonObject row = new JsonObject();
				row.addProperty("custId", String.valueOf(id));
				row.addProperty("custName", J.s(c, "cust_name"));
				list.add(row);
			}
		}
		JsonObject o = Routes.list("cust_list", list);
		o.addProperty("curcustid", String.valueOf(rq.seller()));
		return o;
	}

	private static JsonObject chgServecust(Rq rq) {
		String id = rq.arg(0) != null ? rq.arg(0) : rq.str("seller_id");
		long custId;
		try {
			custId = Long.parseLong(id);
		} catch (RuntimeException e) {
			return Routes.error("供应商不存在");
		}
		if (!serves(rq.account()).contains(custId) || rq.store.company(custId) == null) {
			return Routes.error("不能切换到该供应商");
		}
		rq.session.addProperty("seller_id", custId);
		rq.account().addProperty("last_serve_cust", custId);
		return Routes.ok();
	}

	// ---- account and company

	private static String joinAddr(String area, String addr) {
		return (area == null || area.isEmpty() ? "" : area + "&") + (addr == null ? "" : addr);
	}

	private static JsonObject salesInfo(Rq rq) {
		JsonObject a = rq.account();
		JsonObject c = rq.store.company(rq.seller());
		JsonObject o = Routes.ok();
		o.addProperty("cust_name", J.s(c, "cust_name"));
		o.addProperty("cust_type_cn", J.s(c, "cust_type_cn"));
		o.addProperty("logo_pic", J.s(c, "logo_pic", ""));
		o.addProperty("addr", joinAddr(J.s(c, "addr_area_name"), J.s(c, "addr")));
		o.addProperty("link_phone", J.s(c, "link_phone"));
		o.addProperty("c_o_b_desc", "");
		o.addProperty("emp_name", J.s(a, "emp_name"));
		o.addProperty("nickname", J.s(a, "nickname"));
		o.addProperty("mobile_phone", J.s(a, "mobile_phone"));
		o.addProperty("avatar_paths", J.s(a, "avatar_paths", ""));
		List<JsonObject> brands = new ArrayList<>();
		for (JsonObject b : rq.store.rows("brands", rq.seller())) {
			JsonObject row = new JsonObject();
			row.addProperty("brand_id", J.s(b, "id"));
			row.addProperty("brand_name", J.s(b, "value"));
			brands.add(row);
		}
		o.add("brand_list", J.array(brands));
		return o;
	}

	private static JsonObject managerInfo(Rq rq) {
		JsonObject a = rq.account();
		JsonObject c = rq.store.company(rq.seller());
		JsonObject o = Routes.ok();
		o.addProperty("cust_name", J.s(c, "cust_name"));
		o.addProperty("cust_type_cn", J.s(c, "cust_type_cn"));
		o.addProperty("is_self", J.s(c, "is_self", "0"));
		o.addProperty("end_time", J.s(c, "end_time", ""));
		o.addProperty("logo_pic", J.s(c, "logo_pic", ""));
		o.addProperty("link_man", J.s(c, "link_man", ""));
		o.addProperty("link_phone", J.s(c, "link_phone", ""));
		o.addProperty("mobile_phone", J.s(c, "mobile_phone", ""));
		o.addProperty("addr", J.s(c, "addr", ""));
		o.addProperty("addr_area_name", J.s(c, "addr_area_name", ""));
		o.addProperty("emp_name", J.s(a, "emp_name"));
		o.addProperty("nickname", J.s(a, "nickname"));
		o.addProperty("avatar_paths", J.s(a, "avatar_paths", ""));
		return o;
	}

	private static JsonObject changePassword(Rq rq) {
		JsonObject a = rq.account();
		String oldPwd = rq.str("old_pwd");
		String newPwd = rq.str("new_pwd");
		if (oldPwd == null || !oldPwd.equals(J.s(a, "password"))) {
			return Routes.error("原密码错误");
		}
		if (newPwd == null || newPwd.isEmpty()) {
			return Routes.error("新密码不能为空");
		}
		a.addProperty("password", newPwd);
		return Routes.ok();
	}

	private static JsonObject editSalesMan(Rq rq) {
		JsonObject a = rq.account();
		String acct = rq.str("empAcct", null);
		if (acct != null) {
			if (!J.same(a, "password", rq.str("empPswd"))) {
				return Routes.error("密码错误");
			}
			JsonObject other = rq.store.find("accounts", "emp_acct", acct);
			if (other != null && other != a) {
				return Routes.error("该手机号已被使用");
			}
			a.addProperty("emp_acct", acct);
			a.addProperty("mobile_phone", acct);
			rq.store.closeSessions(J.l(a, "emp_no", 0));
		}
		if (rq.body.has("avatarPaths")) {
			a.addProperty("avatar_paths", rq.str("avatarPaths", ""));
		}
		return Routes.ok();
	}

	private static JsonObject editCompany(Rq rq) {
		JsonObject c = rq.store.company(rq.seller());
		copy(rq, c, "logo_pic", "logo_pic");
		copy(rq, c, "cust_name", "cust_name");
		copy(rq, c, "link_man", "link_man");
		copy(rq, c, "link_phone", "link_phone");
		copy(rq, c, "phones", "mobile_phone");
		copy(rq, c, "addr_area", "addr_area");
		copy(rq, c, "addr_areaname", "addr_area_name");
		copy(rq, c, "addr", "addr");
		if (J.isNum(rq.body, "lon") && J.isNum(rq.body, "lat")) {
			c.addProperty("lon", rq.dbl("lon", 0));
			c.addProperty("lat", rq.dbl("lat", 0));
		}
		return Routes.ok();
	}

	/** Copies a request value that was sent (not null) into a row. */
	static void copy(Rq rq, JsonObject row, String from, String to) {
		String v = rq.str(from);
		if (v != null) {
			row.addProperty(to, v);
		}
	}

	private static JsonObject listStaff(Rq rq) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject a : rq.store.table("accounts")) {
			if (J.l(a, "cust_no", -1) == rq.seller()) {
				JsonObject row = new JsonObject();
				row.addProperty("empNo", J.s(a, "emp_no"));
				row.addProperty("empName", J.s(a, "emp_name"));
				row.addProperty("acctType", J.s(a, "acct_type"));
				list.add(row);
			}
		}
		return Routes.list(list);
	}

	// ---- registration and dictionaries

	private static JsonObject salesRegister(Rq rq) {
		String name = rq.str("empName", null);
		String acct = rq.str("empAcct", null);
		String pswd = rq.str("empPswd");
		String ticket = rq.str("ticket", "");
		if (name == null || acct == null) {
			return Routes.error("请填写姓名和手机号");
		}
		if (pswd == null || pswd.length() < 8) {
			return Routes.error("密码至少8位");
		}
		if (rq.store.find("accounts", "emp_acct", acct) != null) {
			return Routes.error("该手机号已注册");
		}
		JsonObject company = rq.store.find("companies", "invite_code", ticket);
		if (company == null) {
			return Routes.error("邀请码无效");
		}
		JsonObject a = new JsonObject();
		a.addProperty("site", rq.store.site);
		a.addProperty("emp_no", rq.store.nextId("accounts", "emp_no"));
		a.addProperty("emp_acct", acct);
		a.addProperty("password", pswd);
		a.addProperty("acct_type", "10");
		a.addProperty("emp_name", name);
		a.addProperty("nickname", name);
		a.addProperty("mobile_phone", acct);
		a.addProperty("cust_no", J.l(company, "cust_id", 0));
		JsonArray serve = new JsonArray();
		serve.add(J.l(company, "cust_id", 0));
		a.add("serve_custs", serve);
		a.addProperty("last_serve_cust", J.l(company, "cust_id", 0));
		a.addProperty("shop_id", 0);
		a.addProperty("menu", "");
		a.addProperty("avatar_paths", "");
		rq.store.table("accounts").add(a);
		return Routes.ok();
	}

	private static JsonObject listArea(Rq rq) {
		long pid = rq.num("pid", 0);
		long deep = rq.num("area_deep", 0);
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject a : rq.store.table("areas")) {
			if (J.l(a, "pid", -1) == pid && (deep == 0 || J.l(a, "area_deep", 0) == deep)) {
				list.add(J.pick(a, "area_id", "descrip"));
			}
		}
		return Routes.list(list);
	}

	private static JsonObject listCustType(Rq rq) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject t : rq.store.rows("cust_types", rq.seller())) {
			list.add(J.pick(t, "id", "descrip"));
		}
		return Routes.list(list);
	}

	private static JsonObject addCustType(Rq rq) {
		String name = rq.str("cname", null);
		if (name == null) {
			return Routes.error("名称不能为空");
		}
		for (JsonObject t : rq.store.rows("cust_types", rq.seller())) {
			if (name.equals(J.s(t, "descrip"))) {
				return Routes.error("名称已存在");
			}
		}
		JsonObject t = new JsonObject();
		t.addProperty("id", rq.store.nextId("cust_types", "id"));
		t.addProperty("descrip", name);
		t.addProperty("seller_id", rq.seller());
		rq.store.table("cust_types").add(t);
		return Routes.ok();
	}

	private static JsonObject modCustType(Rq rq) {
		JsonObject t = rq.store.find("cust_types", "id", rq.str("id"), rq.seller());
		String name = rq.str("cname", null);
		if (t == null || name == null) {
			return Routes.error("修改失败");
		}
		t.addProperty("descrip", name);
		return Routes.ok();
	}

	private static JsonObject delCustType(Rq rq) {
		int n = 0;
		for (String id : J.strings(rq.arr("ids"))) {
			JsonObject t = rq.store.find("cust_types", "id", id, rq.seller());
			if (t != null) {
				rq.store.table("cust_types").remove(t);
				n++;
			}
		}
		return n > 0 ? Routes.ok() : Routes.error("删除失败");
	}

	private static JsonObject addDebug(Rq rq) {
		String text = rq.str("debugText", null);
		if (text == null) {
			return Routes.error("内容不能为空");
		}
		JsonObject d = new JsonObject();
		d.addProperty("emp_no", rq.empNo());
		d.addProperty("type_id", rq.num("typeId", 0));
		d.addProperty("flat_id", rq.num("flatId", 0));
		d.addProperty("debug_text", text);
		d.addProperty("oper_time", System.currentTimeMillis());
		rq.store.table("debugs").add(d);
		return Routes.ok();
	}
}
