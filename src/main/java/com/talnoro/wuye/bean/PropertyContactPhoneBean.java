/*
 * Parses a contact-list JSON reply. After the common result fields are filled, each entry of the
 * table0 array becomes a PropertyPersonBean with only sName and sMobile set, and is appended to
 * list.
 */
package com.talnoro.wuye.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物业早各种联系方式数据实体类
 *
 */

public class PropertyContactPhoneBean extends ResultDataBean {

    /**
     * The list is created empty, so a reply without table0, or with an empty table0, still yields
     * a bean whose list is empty rather than null.
     */
    public List<PropertyPersonBean> list = new ArrayList<PropertyPersonBean>();

    /**
     * 解析返回的内容
     *
     * @param json 返回的json
     * @return
     */
    public static PropertyContactPhoneBean parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        PropertyContactPhoneBean item = null;
        try {
            JSONObject jo = new JSONObject(json);
            item = new PropertyContactPhoneBean();
            parseCommon(item, jo);

            JSONArray ja = jo.optJSONArray("table0");
            if (ja != null && ja.length() > 0) {
                for (int i = 0; i < ja.length(); i++) {
                    // jo is reused for each array entry, since the outer object is not needed once
                    // table0 has been read.
                    jo = ja.optJSONObject(i);
                    PropertyPersonBean info = new PropertyPersonBean();
                    info.sName = jo.optString("sName");
                    // The sTel key fills sMobile, and optString gives an empty string when the key
                    // is missing.
                    info.sMobile = jo.optString("sTel");
                    item.list.add(info);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            item = null;
        }
        return item;
    }
}
