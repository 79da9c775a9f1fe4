/*
 * Part of the stub backend that stands in for the app's remote server (stubs/backend, test sources): the image
 * upload hosts (POST /upload/form/uploadImage.shtml?sid=..&name=..&mode=.., multipart, file part "file"; reply
 * {"imgurl": "/images/<mode>/<n>_<name>"}) and the image hosts, which serve each stored file on GET at that path.
 */
package stubs.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Uploads {
	private final Map<String, byte[]> files = new HashMap<>();
	private int count;

	synchronized void clear() {
		files.clear();
		count = 0;
	}

	JsonObject upload(HttpExchange ex, byte[] body, Map<String, String> query) {
		if (!ex.getRequestMethod().equals("POST")) {
			return Routes.error("POST a multipart form");
		}
		Store store = StubBackend.storeForSession(query.get("sid"));
		if (store == null) {
			return Routes.timeout();
		}
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		int b = type == null ? -1 : type.indexOf("boundary=");
		if (b < 0) {
			return Routes.error("not a multipart form");
		}
		String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
		byte[] data = filePart(body, boundary);
		if (data == null || data.length == 0) {
			return Routes.error("no file");
		}
		String mode = safe(query.get("mode"), "image");
		String name = safe(query.get("name"), "image.jpg");
		String path;
		synchronized (this) {
			path = "/images/" + mode + "/" + (++count) + "_" + name;
			files.put(path, data);
		}
		JsonObject row = new JsonObject();
		row.addProperty("path", path);
		row.addProperty("size", data.length);
		row.addProperty("https", ex instanceof HttpsExchange);
		synchronized (store) {
			row.addProperty("emp_no", J.l(store.session(query.get("sid")), "emp_no", 0));
			store.table("uploads").add(row);
		}
		JsonObject reply = Routes.ok();
		reply.addProperty("imgurl", path);
		return reply;
	}

	void serve(HttpExchange ex, String path) throws IOException {
		byte[] data;
		synchronized (this) {
			data = files.get(path);
		}
		if (data == null) {
			byte[] msg = ("not found: " + path).getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(404, msg.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(msg);
			}
			return;
		}
		String p = path.toLowerCase();
		ex.getResponseHeaders().set("Content-Type", p.endsWith(".png") ? "image/png"
				: p.endsWith(".gif") ? "image/gif" : p.endsWith(".webp") ? "image/webp" : "image/jpeg");
		if (ex.getRequestMethod().equals("HEAD")) {
			ex.sendResponseHeaders(200, -1);
			return;
		}
		ex.sendResponseHeaders(200, data.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(data);
		}
	}

	/** The content of the first part named "file" of a multipart body, or null. */
	private static byte[] filePart(byte[] body, String boundary) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int headStart = pos + delim.length + 2;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
			if (headStart > body.length || headEnd < 0) {
				return null;
			}
			String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
			int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headEnd + 4);
			if (next < 0) {
				return null;
			}
			if (head.contains("name=\"file\"")) {
				byte[] out = new byte[next - (headEnd + 4)];
				System.arraycopy(body, headEnd + 4, out, 0, out.length);
				return out;
			}
			pos = next + 2;
		}
		return null;
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static String safe(String s, String def) {
		String v = s == null ? "" : s.replaceAll("[^A-Za-z0-9._-]", "");
		return v.isEmpty() ? def : v;
	}
}
