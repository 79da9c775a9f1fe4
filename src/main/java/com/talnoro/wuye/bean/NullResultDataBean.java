/*
 * Parses a response into a ResultDataBean that carries only the inherited fields filled by
 * parseCommon.
 */
package com.talnoro.wuye.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NullResultDataBean extends ResultDataBean {

	/**
	 * @field serialVersionUID
	 */
	private static final long serialVersionUID = -3990802627698144405L;

	public NullResultDataBean() {
		super();
	}

	/**
	 * Returns null for null or empty text, and also when the JSON parse or parseCommon throws
	 * JSONException.
	 */
	public static NullResultDataBean parse(String response) {
		if (TextUtils.isEmpty(response)) {
			return null;
		}

		NullResultDataBean bean = null;
		try {

			JSONObject jo = new JSONObject(response);
			bean = new NullResultDataBean();
			parseCommon(bean, jo);

		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}

		return bean;
	}

}
