/*
 * Parses a JSON envelope into a BeanModel: the fixed top-level fields are copied directly, and the
 * result_data value is handed, as text, to the wrapped Parser.
 */
package com.talnoro.wuye.bean.parser;

import android.text.TextUtils;

import com.talnoro.wuye.bean.BeanModel;
import com.talnoro.wuye.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class BeanModelParser<T> implements Parser<BeanModel<T>> {
	private Parser<T> parser;

	public BeanModelParser(Parser<T> parser) {
		this.parser = parser;
	}

	@Override
	public BeanModel<T> parse(String jsonString) {
		BeanModel<T> model = null;
		// Empty or null input returns null.
		if (TextUtils.isEmpty(jsonString))
			return null;

		try {
			JSONObject jo = new JSONObject(jsonString);

			model = new BeanModel<T>();
			// Absent keys become empty strings, 0 or false.
			model.id = jo.optString("id");
			model.sequenceId = jo.optString("sequenceId");
			model.flag = jo.optInt("flag");
			model.time = jo.optInt("time");
			model.use_time = jo.optInt("use_time");
			model.result_count = jo.optInt("result_count");
			model.msg = jo.optString("msg");
			model.result_flag = jo.optBoolean("result_flag");
			model.update_count = jo.optInt("update_count");
			model.effects = jo.optInt("effects");

			Logger.d("ModelParser", "result_data-->" + jo.optString("result_data"));

			// An absent result_data reaches the inner parser as an empty string.
			model.result_data = parser.parse(jo.optString("result_data"));

		} catch (JSONException e) {
			// Text that is not a JSON object yields null.
			e.printStackTrace();
			model = null;
		}
		return model;
	}
}
