/*
 * Part of the stub backend that stands in for the app's remote server (stubs/backend, test sources): lenient
 * readers for the loosely typed JSON the app sends (the same key may come as "12", 12 or 12.0) and small
 * builders for the replies.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

final class J {
	private J() {
	}

	/** The value as text, or null when absent, JSON null or not a primitive. */
	static String s(JsonObject o, String key) {
		if (o == null) {
			return null;
		}
		JsonElement e = o.get(key);
		if (e == null || !e.isJsonPrimitive()) {
			return null;
		}
		JsonPrimitive p = e.getAsJsonPrimitive();
		if (p.isNumber()) {
			double d = p.getAsDouble();
			if (d == Math.rint(d) && Math.abs(d) < 1e15) {
				return String.valueOf((long) d);
			}
		}
		return p.getAsString();
	}

	/** The value as text with blanks trimmed; null and "" both give def. */
	static String s(JsonObject o, String key, String def) {
		String v = s(o, key);
		return v == null || v.trim().isEmpty() ? def : v.trim();
	}

	static long l(JsonObject o, String key, long def) {
		return (long) Math.rint(d(o, key, def));
	}

	static double d(JsonObject o, String key, double def) {
		String v = s(o, key);
		if (v == null) {
			return def;
		}
		try {
			return Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** True when the value is present as a number or a numeric string. */
	static boolean isNum(JsonObject o, String key) {
		return !Double.isNaN(d(o, key, Double.NaN));
	}

	static JsonArray arr(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		if (e != null && e.isJsonArray()) {
			return e.getAsJsonArray();
		}
		JsonArray a = new JsonArray();
		if (e != null && e.isJsonPrimitive()) {
			a.add(e);
		}
		return a;
	}

	static JsonObject obj(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
	}

	/** The text of each element (primitives, or the "id" of objects). */
	static String[] strings(JsonArray a) {
		String[] out = new String[a.size()];
		for (int i = 0; i < a.size(); i++) {
			JsonElement e = a.get(i);
			if (e.isJsonObject()) {
				out[i] = s(e.getAsJsonObject(), "id");
			} else if (e.isJsonPrimitive()) {
				JsonObject w = new JsonObject();
				w.add("v", e);
				out[i] = s(w, "v");
			}
		}
		return out;
	}

	static boolean same(JsonObject o, String key, Object value) {
		String v = s(o, key);
		return v != null && value != null && v.equals(String.valueOf(value));
	}

	static JsonArray array(List<JsonObject> rows) {
		JsonArray a = new JsonArray();
		for (JsonObject r : rows) {
			a.add(r);
		}
		return a;
	}

	/** Copies the listed keys (when present) from one object to another. */
	static JsonObject pick(JsonObject from, String... keys) {
		JsonObject to = new JsonObject();
		for (String k : keys) {
			if (from.has(k)) {
				to.add(k, from.get(k));
			}
		}
		return to;
	}

	/** Money in cents shown as yuan with two decimals. */
	static String yuan(long cents) {
		return String.format(Locale.US, "%.2f", cents / 100.0);
	}

	/** Yuan as a JSON number with two decimals. */
	static double yuanNum(long cents) {
		return Math.round(cents) / 100.0;
	}

	static String ms(long epochMs) {
		return String.valueOf(epochMs);
	}

	/**
	 * Parses the dates the app sends: "yyyy-MM-dd", "yyyy-M-d", "yyyyMMdd", "yyyy-MM-dd HH:mm:ss", "yyyyMM",
	 * "yyyy-MM". Returns -1 when it cannot be read. Day numbers beyond the month (the app sends "-31" for every
	 * month) roll over, which keeps a range end inclusive of the whole month.
	 */
	static long parseDate(String text) {
		if (text == null || text.trim().isEmpty()) {
			return -1;
		}
		String t = text.trim();
		for (String p : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyyMMdd", "yyyy-MM", "yyyyMM"}) {
			SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
			f.setLenient(true);
			ParsePosition pos = new ParsePosition(0);
			java.util.Date d = f.parse(t, pos);
			if (d != null && pos.getIndex() == t.length()) {
				return d.getTime();
			}
		}
		return -1;
	}

	/**
	 * True when a time lies in the range the request gives under two keys (either may be missing); an end
	 * date without a time of day covers that whole day.
	 */
	static boolean inRange(long ms, JsonObject body, String fromKey, String toKey) {
		long from = parseDate(s(body, fromKey));
		String endText = s(body, toKey);
		long to = parseDate(endText);
		if (to >= 0 && endText.trim().length() <= 10) {
			to += 24L * 3600 * 1000 - 1;
		}
		return (from < 0 || ms >= from) && (to < 0 || ms <= to);
	}

	static long startOfDay(long ms) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ms);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	static String day(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(ms);
	}
}
