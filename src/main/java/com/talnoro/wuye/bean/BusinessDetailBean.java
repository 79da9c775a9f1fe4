/*
 * Parses a business detail response into BusinessPhoneBean entries, one per table0 row, after
 * parseCommon fills the shared fields. Each entry copies its id, phone, name, type and image path
 * from keys of the same names.
 */
package com.talnoro.wuye.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessDetailBean extends ResultDataBean {
	private static final long serialVersionUID = 1L;

	public List<BusinessPhoneBean> list = new ArrayList<BusinessPhoneBean>();

	/**
	 * Returns the live list, so any change the caller makes shows in this bean.
	 */
	public List<BusinessPhoneBean> getList() {
		return list;
	}

	public void setList(List<BusinessPhoneBean> list) {
		this.list = list;
	}

	public static BusinessDetailBean parse(String json) {
		// Null or empty text gives null, and so does text that is not a valid JSON object.
		if (TextUtils.isEmpty(json))
			return null;

		try {
			JSONObject jo = new JSONObject(json);
			BusinessDetailBean bean = new BusinessDetailBean();
			parseCommon(bean, jo);

			JSONArray ja = jo.optJSONArray("table0");
			if (ja != null && ja.length() > 0) {
				for (int i = 0; i < ja.length(); i++) {
					jo = ja.optJSONObject(i);
					BusinessPhoneBean item = new BusinessPhoneBean();
					item.iId = jo.optInt("iId");
					item.sPhone = jo.optString("sPhone");
					item.sName = jo.optString("sName");
					// iType falls back to 0 when the row lacks the key.
					item.iType = jo.optInt("iType");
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

	public static class BusinessPhoneBean extends BaseBean {
		public int iId;
		public String sPhone;
		public String sName;
		public int iType;
		public String sImgPath;

		@Override
		public String toString() {
			return "BusinessPhoneBean [iId=" + iId + ", sPhone=" + sPhone
					+ ", sName=" + sName + ", iType=" + iType + ", sImgPath="
					+ sImgPath + "]";
		}

	}

}
