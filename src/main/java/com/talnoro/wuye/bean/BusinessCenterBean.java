/*
 * Parses a business category response into BusinessCategoryBean entries, one per table0 row, after
 * parseCommon handles the shared fields. Each entry copies its id, phone, name, image path and URL
 * from keys of the same names.
 */
package com.talnoro.wuye.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessCenterBean extends ResultDataBean {
	private static final long serialVersionUID = 1L;
	
	public List<BusinessCategoryBean> list = new ArrayList<BusinessCategoryBean>();

	public List<BusinessCategoryBean> getList() {
		return list;
	}

	public void setList(List<BusinessCategoryBean> list) {
		// Replaces the list reference instead of copying the entries.
		this.list = list;
	}

	public static BusinessCenterBean parse(String json) {
		// Null or empty input returns null; malformed JSON also returns null after its stack trace
		// is printed.
		if (TextUtils.isEmpty(json))
			return null;

		try {
			JSONObject jo = new JSONObject(json);
			BusinessCenterBean bean = new BusinessCenterBean();
			parseCommon(bean, jo);

			// Rows keep their array order, and absent keys become 0 or empty strings.
			JSONArray ja = jo.optJSONArray("table0");
			if (ja != null && ja.length() > 0) {
				for (int i = 0; i < ja.length(); i++) {
					jo = ja.optJSONObject(i);
                    BusinessCategoryBean item = new BusinessCategoryBean();
					item.iId = jo.optInt("iId");
					item.sPhone = jo.optString("sPhone");
					item.sName = jo.optString("sName");
					item.sImgPath = jo.optString("sImgPath");
					item.sUrl = jo.optString("sUrl");
					bean.list.add(item);
				}
			}

			return bean;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static class BusinessCategoryBean extends BaseBean {
		public int iId;
		public String sPhone;
		public String sName;
		public String sImgPath;
		//分类URL
		public String sUrl;

		@Override
		public String toString() {
			return "BusinessCategoryBean [iId=" + iId + ", sPhone=" + sPhone + ", sName="
					+ sName + ", sImgPath=" + sImgPath + ", sUrl=" + sUrl + "]";
		}
	}
	
}
