package com.talnoro.wuye.util;

import com.google.gson.GsonBuilder;

import java.util.Map;

/**
 * Turns a request's parameter map (values may be strings, numbers, lists and nested maps) into
 * the JSON text sent as the request body.
 */
public class JsonUtil {
	public static String mapToJson(Map<String, Object> map) {
		return new GsonBuilder().disableHtmlEscaping().create().toJson(map);
	}
}
