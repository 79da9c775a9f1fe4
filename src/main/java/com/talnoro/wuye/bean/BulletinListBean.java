/*
 * Parses a bulletin list response. parseCommon fills the shared fields, then each object in the
 * table0 array becomes a fully filled BulletinBean, kept in array order.
 */
package com.talnoro.wuye.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BulletinListBean extends ResultDataBean {
	public List<BulletinBean> list = new ArrayList<BulletinBean>();

	public static BulletinListBean parse(String json) {
		// Null or empty input, and text that fails to parse as a JSON object, both give null
		// rather than an empty list.
		if (TextUtils.isEmpty(json))
			return null;

		try {
			JSONObject jo = new JSONObject(json);
			BulletinListBean bean = new BulletinListBean();
			parseCommon(bean, jo);

			// A missing or empty table0 leaves list empty; a key missing from a row gives 0 or an
			// empty string.
			JSONArray ja = jo.optJSONArray("table0");
			if (ja != null && ja.length() > 0) {
				for (int i = 0; i < ja.length(); i++) {
					jo = ja.optJSONObject(i);
					BulletinBean item = new BulletinBean();
					item.iNoticeId = jo.optInt("iNoticeId");
					item.sContent = jo.optString("sContent");
					item.sTitle = jo.optString("sTitle");
					item.sImgPath = jo.optString("sImgPath");
					item.dtInsert = jo.optLong("dtInsert");
					item.iView = jo.optInt("iView");
					bean.list.add(item);
				}
			}

			return bean;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
}
