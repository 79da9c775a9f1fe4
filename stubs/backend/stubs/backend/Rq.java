/*
 * Part of the stub backend that stands in for the app's remote server (stubs/backend, test sources): one API call
 * as the handlers see it — the store of the site it was sent to (/v2 or /demo), the path arguments after the
 * method name, the query (sessionid, lang), the JSON body and the caller's session.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class Rq {
	final Store store;
	final String[] args;
	final Map<String, String> query;
	final JsonObject body;
	/** The session row (sid, emp_no, seller_id), or null for calls made without one. */
	JsonObject session;

	Rq(Store store, String[] args, Map<String, String> query, JsonObject body) {
		this.store = store;
		this.args = args;
		this.query = query;
		this.body = body;
	}

	String arg(int i) {
		return i < args.length ? args[i] : null;
	}

	String str(String key) {
		return J.s(body, key);
	}

	/** Trimmed text, or def when absent or blank. */
	String str(String key, String def) {
		return J.s(body, key, def);
	}

	long num(String key, long def) {
		return J.l(body, key, def);
	}

	double dbl(String key, double def) {
		return J.d(body, key, def);
	}

	JsonArray arr(String key) {
		return J.arr(body, key);
	}

	JsonObject obj(String key) {
		return J.obj(body, key);
	}

	int start() {
		return (int) Math.max(0, num("start", 0));
	}

	int limit() {
		long l = num("limit", 10);
		return (int) (l <= 0 ? 10 : l);
	}

	/** The logged-in account. */
	JsonObject account() {
		return store.account(J.l(session, "emp_no", -1));
	}

	long empNo() {
		return J.l(session, "emp_no", -1);
	}

	/** The company whose data this session works on (a salesman may switch it). */
	long seller() {
		return J.l(session, "seller_id", -1);
	}

	/** The shop (warehouse) of a retail-shop account, 0 for the others. */
	long shopId() {
		return J.l(account(), "shop_id", 0);
	}
}
