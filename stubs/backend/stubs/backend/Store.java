/*
 * Part of the stub backend that stands in for the app's remote server (stubs/backend, test sources): the in-memory
 * data of one site (/v2 or /demo). Every array of the seed file (stubs/backend/seed.json) becomes a table of JSON
 * rows; tables the app fills (deals, returns, visits, ...) start empty. Accounts are kept only on the site their
 * "site" field names. Also holds the sessions and the stock per warehouse.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Store {
	final String site;
	final JsonObject settings;
	private final Map<String, List<JsonObject>> tables = new HashMap<>();
	private final Map<String, JsonObject> sessions = new HashMap<>();

	Store(String site, JsonObject seed) {
		this.site = site;
		JsonObject s = new JsonObject();
		for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
			if (e.getValue().isJsonArray()) {
				List<JsonObject> rows = table(e.getKey());
				for (JsonElement r : e.getValue().getAsJsonArray()) {
					JsonObject row = r.getAsJsonObject().deepCopy();
					if (e.getKey().equals("accounts") && !J.same(row, "site", site)) {
						continue;
					}
					rows.add(row);
				}
			} else if (e.getValue().isJsonObject()) {
				s = e.getValue().getAsJsonObject().deepCopy();
			}
		}
		settings = s;
	}

	/** The rows of a table (created empty on first use); callers may add and remove rows. */
	public List<JsonObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** The rows of a table that belong to one company (seller_id). */
	List<JsonObject> rows(String name, long sellerId) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject r : table(name)) {
			if (J.l(r, "seller_id", -1) == sellerId) {
				out.add(r);
			}
		}
		return out;
	}

	/** The first row whose key has the given value (compared as text), or null. */
	public JsonObject find(String table, String key, Object value) {
		if (value == null) {
			return null;
		}
		for (JsonObject r : table(table)) {
			if (J.same(r, key, value)) {
				return r;
			}
		}
		return null;
	}

	/** Same as find, limited to one company's rows. */
	JsonObject find(String table, String key, Object value, long sellerId) {
		if (value == null) {
			return null;
		}
		for (JsonObject r : table(table)) {
			if (J.same(r, key, value) && J.l(r, "seller_id", -1) == sellerId) {
				return r;
			}
		}
		return null;
	}

	/** One more than the largest id stored under that key (ids are unique per table). */
	long nextId(String table, String key) {
		long max = 0;
		for (JsonObject r : table(table)) {
			max = Math.max(max, J.l(r, key, 0));
		}
		return max + 1;
	}

	JsonObject account(long empNo) {
		return find("accounts", "emp_no", empNo);
	}

	JsonObject company(long custId) {
		return find("companies", "cust_id", custId);
	}

	// ---- sessions

	JsonObject openSession(JsonObject account, long sellerId) {
		JsonObject s = new JsonObject();
		s.addProperty("sid", UUID.randomUUID().toString().replace("-", ""));
		s.addProperty("emp_no", J.l(account, "emp_no", 0));
		s.addProperty("seller_id", sellerId);
		sessions.put(J.s(s, "sid"), s);
		return s;
	}

	public JsonObject session(String sid) {
		return sid == null ? null : sessions.get(sid);
	}

	public void closeSession(String sid) {
		sessions.remove(sid);
	}

	/** Ends every session of an account (after a password or account change). */
	void closeSessions(long empNo) {
		sessions.values().removeIf(s -> J.l(s, "emp_no", -1) == empNo);
	}

	// ---- stock (in loose units, per warehouse)

	/** Stock of one SKU in one warehouse, or in all warehouses of the SKU's company when whId is 0. */
	long stock(long skuId, long whId) {
		long n = 0;
		for (JsonObject r : table("stock")) {
			if (J.l(r, "sku_id", -1) == skuId && (whId == 0 || J.l(r, "wh_id", -1) == whId)) {
				n += J.l(r, "stocks", 0);
			}
		}
		return n;
	}

	void addStock(long skuId, long whId, long delta) {
		for (JsonObject r : table("stock")) {
			if (J.l(r, "sku_id", -1) == skuId && J.l(r, "wh_id", -1) == whId) {
				r.addProperty("stocks", J.l(r, "stocks", 0) + delta);
				return;
			}
		}
		JsonObject r = new JsonObject();
		r.addProperty("wh_id", whId);
		r.addProperty("sku_id", skuId);
		r.addProperty("stocks", delta);
		table("stock").add(r);
	}

	/** The main (non-shop) warehouse of a company, where orders ship from and stock-in goes. */
	long mainWarehouse(long sellerId) {
		for (JsonObject w : rows("warehouses", sellerId)) {
			if (!J.same(w, "is_shop", 1)) {
				return J.l(w, "wh_id", 0);
			}
		}
		return 0;
	}

	/**
	 * Loose units held by orders that are placed but not yet shipped (states 1 pending review, 6 pending
	 * payment, 9 pending shipment), from one warehouse or from all when whId is 0.
	 */
	long reserved(long skuId, long whId) {
		long n = 0;
		for (JsonObject d : table("deals")) {
			long st = J.l(d, "states", 0);
			if ((st == 1 || st == 6 || st == 9) && !J.same(d, "stock_out", 1)
					&& (whId == 0 || J.l(d, "wh_id", -1) == whId)) {
				for (JsonElement e : J.arr(d, "lines")) {
					JsonObject line = e.getAsJsonObject();
					if (J.l(line, "sku_id", -1) == skuId) {
						n += J.l(line, "qty_loose", 0);
					}
				}
			}
		}
		return n;
	}
}
