/*
 * Part of the stub backend that stands in for the app's remote server (stubs/backend, test sources): the table of
 * API paths ("/wap/user.Login/salesLogin", ...) and their handlers, and the reply envelope every handler uses
 * (flat object with ret_status "ok"/"error", rpc_msg, payload beside them).
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Routes {
	interface Handler {
		JsonObject handle(Rq rq);
	}

	static final class Route {
		final Handler handler;
		final boolean needsSession;

		Route(Handler handler, boolean needsSession) {
			this.handler = handler;
			this.needsSession = needsSession;
		}
	}

	private final Map<String, Route> routes = new HashMap<>();

	/** A call that needs a valid session (?sessionid=...). */
	void on(String path, Handler h) {
		routes.put(path, new Route(h, true));
	}

	/** A call made before login (no session). */
	void open(String path, Handler h) {
		routes.put(path, new Route(h, false));
	}

	/**
	 * Finds the route for a path; the segments after the matched path are its arguments
	 * ("/wap/user.Login/salesChgServecust/1002" gives ["1002"]). Returns null when nothing matches.
	 */
	Object[] match(String path) {
		List<String> args = new ArrayList<>();
		String p = path;
		while (p.endsWith("/")) {
			p = p.substring(0, p.length() - 1);
		}
		while (!p.isEmpty()) {
			Route r = routes.get(p);
			if (r != null) {
				String[] a = new String[args.size()];
				for (int i = 0; i < a.length; i++) {
					a[i] = args.get(args.size() - 1 - i);
				}
				return new Object[] {r, a};
			}
			int cut = p.lastIndexOf('/');
			if (cut < 0) {
				break;
			}
			String seg = p.substring(cut + 1);
			if (!seg.isEmpty()) {
				args.add(seg);
			}
			p = p.substring(0, cut);
		}
		return null;
	}

	// ---- reply envelope

	static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("ret_status", "ok");
		o.addProperty("rpc_msg", "");
		return o;
	}

	static JsonObject error(String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("ret_status", "error");
		o.addProperty("rpc_msg", msg);
		return o;
	}

	static JsonObject timeout() {
		JsonObject o = error("登录超时，请重新登录");
		o.addProperty("login_timeout", "true");
		return o;
	}

	/** ok with the whole list under "resultlist". */
	static JsonObject list(List<JsonObject> rows) {
		return list("resultlist", rows);
	}

	static JsonObject list(String key, List<JsonObject> rows) {
		JsonObject o = ok();
		o.add(key, J.array(rows));
		return o;
	}

	/** ok with one page (start, limit from the request) under "resultlist" and the total in rows_count. */
	static JsonObject page(List<JsonObject> rows, Rq rq) {
		int from = Math.min(rq.start(), rows.size());
		int to = Math.min(rows.size(), from + rq.limit());
		JsonObject o = list(rows.subList(from, to));
		o.addProperty("rows_count", rows.size());
		return o;
	}
}
