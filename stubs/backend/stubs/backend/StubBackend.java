/*
 * Stub backend: stands in for the app's remote server (the /wap and /wap_mgr JSON API under
 * http://m.mall-service.example/v2 and https://m.app-host.example/v2, the trial site under .../demo, the image
 * upload hosts and the image hosts). JDK com.sun.net.httpserver on 127.0.0.1: HTTP (port 80) and HTTPS (port 443,
 * certificate stubs/backend/keystore.p12 naming every host of stubs/hosts). Data is kept in memory, seeded from
 * stubs/backend/seed.json; /v2 and /demo each get their own copy.
 *
 * Tests: StubBackend.start() (idempotent; it serves until the JVM ends) in a @BeforeClass; StubBackend.reset()
 * re-seeds; StubBackend.store() gives the /v2 data to assert on. Start command: java stubs.backend.StubBackend [httpPort httpsPort].
 */
package stubs.backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubBackend {
	/** The sites the app reaches: INTERFACE ends in /v2, the trial login switches it to /demo. */
	static final String[] SITES = {"v2", "demo"};

	private static HttpServer http;
	private static HttpsServer https;
	private static ExecutorService pool;
	private static final Map<String, Store> stores = new HashMap<>();
	private static final Routes routes = new Routes();
	private static final Uploads uploads = new Uploads();

	static {
		LoginApi.register(routes);
		GoodsApi.register(routes);
		CustomerApi.register(routes);
		OrderApi.register(routes);
		ReturnApi.register(routes);
		ExchangeApi.register(routes);
		StockApi.register(routes);
		ReportApi.register(routes);
		VisitApi.register(routes);
	}

	private StubBackend() {
	}

	/** Starts on 127.0.0.1:80 (http) and :443 (https); does nothing when already running. */
	public static synchronized void start() {
		start(80, 443);
	}

	public static synchronized void start(int httpPort, int httpsPort) {
		if (http != null) {
			return;
		}
		try {
			if (stores.isEmpty()) {
				reset();
			}
			InetAddress lo = InetAddress.getByName("127.0.0.1");
			pool = Executors.newFixedThreadPool(4, r -> {
				Thread t = new Thread(r, "stub-backend");
				t.setDaemon(true);
				return t;
			});
			HttpServer h = HttpServer.create(new InetSocketAddress(lo, httpPort), 50);
			h.createContext("/", StubBackend::handle);
			h.setExecutor(pool);
			HttpsServer s = HttpsServer.create(new InetSocketAddress(lo, httpsPort), 50);
			s.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			s.createContext("/", StubBackend::handle);
			s.setExecutor(pool);
			h.start();
			s.start();
			http = h;
			https = s;
		} catch (Exception e) {
			throw new IllegalStateException("stub backend could not start on ports " + httpPort + "/" + httpsPort, e);
		}
	}

	/** Stops both servers (no-op when not running); the data stays until reset(). */
	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			https.stop(0);
			pool.shutdownNow();
			http = null;
			https = null;
		}
	}

	/** Drops all data, sessions and uploaded files and loads the seed again. */
	public static synchronized void reset() {
		JsonObject seed = readSeed();
		synchronized (stores) {
			stores.clear();
			for (String site : SITES) {
				stores.put(site, new Store(site, seed));
			}
		}
		uploads.clear();
	}

	/** The data of the /v2 site. */
	public static Store store() {
		return store("v2");
	}

	public static Store store(String site) {
		synchronized (stores) {
			if (stores.isEmpty()) {
				reset();
			}
			return stores.get(site);
		}
	}

	public static void main(String[] args) {
		int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		int httpsPort = args.length > 1 ? Integer.parseInt(args[1]) : 443;
		start(httpPort, httpsPort);
		Runtime.getRuntime().addShutdownHook(new Thread(StubBackend::stop));
		System.out.println("stub backend: http://127.0.0.1:" + httpPort + "  https://127.0.0.1:" + httpsPort
				+ "  (sites /" + String.join(", /", SITES) + ")");
		Object forever = new Object();
		synchronized (forever) {
			while (true) {
				try {
					forever.wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	// ---- setup

	static File dir() {
		return new File(System.getProperty("stubs.backend.dir", "stubs/backend"));
	}

	private static JsonObject readSeed() {
		try (Reader r = new InputStreamReader(new FileInputStream(new File(dir(), "seed.json")),
				StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(r).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + new File(dir(), "seed.json").getAbsolutePath(), e);
		}
	}

	private static SSLContext sslContext() throws Exception {
		char[] pass = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(dir(), "keystore.p12"))) {
			ks.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
		ctx.init(kmf.getKeyManagers(), null, null);
		// The JDK's TLS classes set up their curves once per JVM from the providers in force then; Robolectric puts
		// Conscrypt first, which cannot describe all of them, so that set-up runs with Conscrypt set aside.
		java.util.List<java.security.Provider> aside = new java.util.ArrayList<>();
		for (java.security.Provider p : java.security.Security.getProviders()) {
			if (p.getClass().getName().startsWith("org.conscrypt")) {
				aside.add(p);
				java.security.Security.removeProvider(p.getName());
			}
		}
		try {
			ctx.createSSLEngine();
		} finally {
			for (int i = 0; i < aside.size(); i++) {
				java.security.Security.insertProviderAt(aside.get(i), i + 1);
			}
		}
		return ctx;
	}

	// ---- request handling

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			String rawQuery = ex.getRequestURI().getRawQuery();
			// A URL without "?" gets "&lang=zh_tw" glued to its path by the app (salesRegister).
			int amp = path.indexOf('&');
			if (amp >= 0) {
				rawQuery = path.substring(amp + 1) + (rawQuery == null ? "" : "&" + rawQuery);
				path = path.substring(0, amp);
			}
			path = URLDecoder.decode(path, "UTF-8");
			Map<String, String> query = parseQuery(rawQuery);
			byte[] body = readAll(ex.getRequestBody());
			String method = ex.getRequestMethod();

			if (path.startsWith("/upload/")) {
				sendJson(ex, 200, uploads.upload(ex, body, query), "text/plain;charset=UTF-8");
				return;
			}
			if (method.equals("GET") || method.equals("HEAD")) {
				uploads.serve(ex, path);
				return;
			}
			int slash = path.indexOf('/', 1);
			Store store = slash > 0 ? store(path.substring(1, slash)) : null;
			Object[] m = store == null ? null : routes.match(path.substring(slash));
			if (m == null) {
				sendJson(ex, 404, Routes.error("no such path: " + path), "application/json;charset=UTF-8");
				return;
			}
			Routes.Route route = (Routes.Route) m[0];
			Rq rq = new Rq(store, (String[]) m[1], query, parseBody(body));
			JsonObject reply;
			synchronized (store) {
				rq.session = store.session(query.get("sessionid"));
				if (route.needsSession && rq.session == null) {
					reply = Routes.timeout();
				} else {
					reply = route.handler.handle(rq);
				}
			}
			sendJson(ex, 200, reply, "application/json;charset=UTF-8");
		} catch (Throwable e) {
			e.printStackTrace();
			sendJson(ex, 500, Routes.error("server error: " + e), "application/json;charset=UTF-8");
		} finally {
			ex.close();
		}
	}

	static Store storeForSession(String sid) {
		synchronized (stores) {
			for (Store s : stores.values()) {
				synchronized (s) {
					if (s.session(sid) != null) {
						return s;
					}
				}
			}
		}
		return null;
	}

	private static JsonObject parseBody(byte[] body) {
		String text = new String(body, StandardCharsets.UTF_8).trim();
		if (text.isEmpty()) {
			return new JsonObject();
		}
		try {
			JsonElement e = JsonParser.parseString(text);
			return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
		} catch (RuntimeException e) {
			return new JsonObject();
		}
	}

	static Map<String, String> parseQuery(String raw) throws IOException {
		Map<String, String> q = new LinkedHashMap<>();
		if (raw == null) {
			return q;
		}
		for (String part : raw.split("[&?]")) {
			if (part.isEmpty()) {
				continue;
			}
			int eq = part.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
			String v = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8");
			q.putIfAbsent(k, v);
		}
		return q;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) {
			out.write(b, 0, n);
		}
		return out.toByteArray();
	}

	private static void sendJson(HttpExchange ex, int code, JsonObject reply, String type) throws IOException {
		byte[] out = new GsonBuilder().disableHtmlEscaping().create().toJson(reply).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}
}
