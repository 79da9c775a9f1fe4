/*
 * Turns a bulletin detail JSON string into a bean. parseCommon fills the shared fields first, then
 * the header fields come from the top level, then each table0 row adds one image entry. Null or
 * empty text, or text that is not a JSON object, yields null.
 */
package com.talnoro.wuye.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BulletinDetailBean extends ResultDataBean {
	// 公告Id
	public int iNoticeId;
	// 公告内容
	public String sContent;
	// 公告标题
	public String sTitle;
	// 发布时间
	public long dtInsert;
	// 公告显示图片
	public List<BulletinBean> list = new ArrayList<BulletinBean>();

	public static BulletinDetailBean parse(String json) {
		if (TextUtils.isEmpty(json))
			return null;

		try {
			JSONObject jo = new JSONObject(json);
			BulletinDetailBean bean = new BulletinDetailBean();
			parseCommon(bean, jo);

			bean.iNoticeId = jo.optInt("iNoticeId");
			bean.sContent = jo.optString("sContent");
			bean.sTitle = jo.optString("sTitle");
			bean.dtInsert = jo.optLong("dtInsert");

			// The header fields must be read before this point because the loop reassigns jo to
			// each row; missing keys give 0 or empty strings.
			JSONArray ja = jo.optJSONArray("table0");
			if (ja != null && ja.length() > 0) {
				for (int i = 0; i < ja.length(); i++) {
					jo = ja.optJSONObject(i);
					BulletinBean item = new BulletinBean();
					// Rows carry only an image path, so the other BulletinBean fields keep their
					// defaults.
					item.sImgPath = jo.optString("sImgPath");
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
