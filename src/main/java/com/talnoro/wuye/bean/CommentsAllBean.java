/*
 * Parses a comment summary. parseCommon fills the shared fields, six counters come from top-level
 * keys, and each table0 row becomes a CommentBean in array order. Empty input gives null, and so
 * does malformed JSON after its stack trace is printed.
 */
package com.talnoro.wuye.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentsAllBean extends ResultDataBean {
	public int iCountAll;
	public int iCount5;
	public int iCount4;
	public int iCount3;
	public int iCount2;
	public int iCount1;
	public List<CommentBean> list = new ArrayList<CommentBean>();

	@Override
	public String toString() {
		return "CommentsAllBean [iCountAll=" + iCountAll + ", iCount5="
				+ iCount5 + ", iCount4=" + iCount4 + ", iCount3=" + iCount3
				+ ", iCount2=" + iCount2 + ", iCount1=" + iCount1 + ", list="
				+ list + "]";
	}

	public static CommentsAllBean parse(String json) {
		if (TextUtils.isEmpty(json))
			return null;

		try {
			JSONObject jo = new JSONObject(json);
			CommentsAllBean bean = new CommentsAllBean();
			parseCommon(bean, jo);

			// Each counter is read on its own from the key of the same name and defaults to 0 when
			// that key is absent.
			bean.iCountAll = jo.optInt("iCountAll");
			bean.iCount5 = jo.optInt("iCount5");
			bean.iCount4 = jo.optInt("iCount4");
			bean.iCount3 = jo.optInt("iCount3");
			bean.iCount2 = jo.optInt("iCount2");
			bean.iCount1 = jo.optInt("iCount1");

			// The counters are read before this point because jo is reassigned to each row inside
			// the loop.
			JSONArray ja = jo.optJSONArray("table0");
			if (ja != null && ja.length() > 0) {
				for (int i = 0; i < ja.length(); i++) {
					jo = ja.optJSONObject(i);
					CommentBean item = new CommentBean();
					item.sUserNo = jo.optString("sUserNo");
					item.sName = jo.optString("sName");
					item.sMobile = jo.optString("sMobile");
					item.iCount = jo.optInt("iCount");
					// optDouble returns NaN for a missing or non-numeric value, whereas the
					// integer and long keys fall back to 0.
					item.dPriceSum = jo.optDouble("dPriceSum");
					item.dtEstimation = jo.optLong("dtEstimation");
					item.sEstimation = jo.optString("sEstimation");
					item.iEstimation = jo.optInt("iEstimation");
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
