/*
 * Tests MyHttpClient against a local HttpServer that a new instance of this class starts before
 * each test and stops after it. The server records each request as "uri content-type body" in seen
 * and always answers with one fixed JSON reply. post sends a request through the MyHttpClient
 * singleton, and await polls until the callback fills the one-element result array. The tests then
 * compare the recorded requests with the expected path, lang query, content type and JSON body.
 */
package com.talnoro.wuye.httpclient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The URL, language and JSON body rules of MyHttpClient, seen by a local server, and its reply reaching the callback. */
@RunWith(RobolectricTestRunner.class)
public class MyHttpClientTest {
	private HttpServer server;
	private final List<String> seen = new ArrayList<>();
	private String base;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and base is later built from the port actually
		// bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// The three parts are joined by single spaces, so split(" ", 3) gives back the uri and
			// content type and keeps any spaces inside the body.
			seen.add(ex.getRequestURI() + " " + ex.getRequestHeaders().getFirst("Content-Type") + " " + body);
			byte[] reply = "{\"ret_status\":\"ok\",\"rpc_msg\":\"好\"}".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, reply.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/v2";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * Up to 200 rounds of a 20 ms sleep followed by an idle of the main looper, so about 4 s in
	 * all; returns null if no callback has written the result by then.
	 */
	private String await(String[] result) throws InterruptedException {
		for (int i = 0; i < 200 && result[0] == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return result[0];
	}

	private String post(String url, Map<String, Object> map) throws InterruptedException {
		final String[] result = new String[1];
		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				result[0] = info.result;
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				result[0] = "failed: " + msg;
			}
		};
		// A null map picks the overload that takes no map, yet the second test expects it to send
		// "{}" as well.
		if (map == null) {
			MyHttpClient.getInstance(RuntimeEnvironment.getApplication()).post(url, callBack);
		} else {
			MyHttpClient.getInstance(RuntimeEnvironment.getApplication()).post(url, map, callBack);
		}
		return await(result);
	}

	@Test
	public void loginGetsTheLanguageAsQueryAndTheMapAsJsonBody() throws Exception {
		Map<String, Object> map = new HashMap<>();
		map.put("acct", "13800000001");
		map.put("pwd", "123456");
		String reply = post(base + "/wap/user.Login/salesLogin", map);

		assertEquals("{\"ret_status\":\"ok\",\"rpc_msg\":\"好\"}", reply);
		String[] request = seen.get(0).split(" ", 3);
		assertEquals("/v2/wap/user.Login/salesLogin?lang=zh_tw", request[0]);
		assertEquals("application/json", request[1]);
		// Both sides are parsed, so the key order a HashMap produces cannot fail the comparison.
		assertEquals(JsonParser.parseString("{\"acct\":\"13800000001\",\"pwd\":\"123456\"}"), JsonParser.parseString(request[2]));
	}

	@Test
	public void otherCallsAppendTheLanguageToTheirSessionQuery() throws Exception {
		post(base + "/wap/goods.SearchGoods/listGcat?sessionid=abc", new HashMap<String, Object>());
		post(base + "/wap/user.Login/login_out?sessionid=abc", null);

		// Dropping the content type leaves only the uri and body, showing lang=zh_tw joined after
		// the existing query with "&".
		assertEquals("/v2/wap/goods.SearchGoods/listGcat?sessionid=abc&lang=zh_tw {}", seen.get(0).replace(" application/json", ""));
		assertEquals("/v2/wap/user.Login/login_out?sessionid=abc&lang=zh_tw {}", seen.get(1).replace(" application/json", ""));
	}

	@Test
	public void aServerThatIsGoneReachesOnFailure() throws Exception {
		// With the server stopped before the call, the request has nothing to connect to, so the
		// callback's onFailure branch gives the "failed: " prefix.
		server.stop(0);
		assertEquals(true, post(base + "/wap/user.Login/is_login?sessionid=x", null).startsWith("failed: "));
	}
}
