/*
 * Parses a JSON response into either a list of contact phone entries or a list of property staff.
 * parse reads each table0 object into a ContactPhoneBean with sName and sTel and adds it to list.
 * parsePropertyPerson reads iEmpId, iType, sTypeName, sMobile and sName into PropertyPersonBean
 * entries in personList. Both call the inherited parseCommon on the top-level object first and
 * return null for empty input or JSON that fails to parse.
 */
package com.talnoro.wuye.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactPropertyBean extends ResultDataBean {
    private static final long serialVersionUID = 1L;
    /**
     * Starts as an empty ArrayList, so neither parser leaves it null; only setList(null) can.
     */
    public List<ContactPhoneBean> list = new ArrayList<ContactPhoneBean>();
    public List<PropertyPersonBean> personList = new ArrayList<PropertyPersonBean>();

    public ContactPropertyBean() {
    }


    /**
     * Returns the live list, not a copy, so changes made by the caller show up in this bean.
     */
    public List<ContactPhoneBean> getList() {
        return list;
    }


    public void setList(List<ContactPhoneBean> list) {
        this.list = list;
    }


    public static ContactPropertyBean parse(String data) {
        ContactPropertyBean bean = null;

        // null and "" both end here with a null result.
        if (TextUtils.isEmpty(data)) {
            return bean;
        }
        try {
            JSONObject jo = new JSONObject(data);
            bean = new ContactPropertyBean();
            parseCommon(bean, jo);
            JSONArray ja = jo.optJSONArray("table0");
            // A missing or empty table0 still returns a non-null bean whose list stays empty.
            if (ja != null && ja.length() > 0) {
                for (int i = 0; i < ja.length(); i++) {
                    jo = ja.optJSONObject(i);
                    ContactPhoneBean item = new ContactPhoneBean();
                    item.sName = jo.optString("sName");
                    item.sTel = jo.optString("sTel");

                    bean.list.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException anywhere in the try block turns the result into null.
            return null;
        }

        return bean;
    }


    /**
     * 解析物业人员列表 (table0: iEmpId, iType, sTypeName, sMobile, sName)
     */
    public static ContactPropertyBean parsePropertyPerson(String data) {
        ContactPropertyBean bean = null;
        if (TextUtils.isEmpty(data)) {
            return bean;
        }
        try {
            JSONObject jo = new JSONObject(data);
            bean = new ContactPropertyBean();
            parseCommon(bean, jo);
            JSONArray ja = jo.optJSONArray("table0");
            if (ja != null && ja.length() > 0) {
                for (int i = 0; i < ja.length(); i++) {
                    jo = ja.optJSONObject(i);
                    PropertyPersonBean item = new PropertyPersonBean();
                    // Missing keys become 0 for ints and "" for strings, per optInt and optString.
                    item.iEmpId = jo.optInt("iEmpId");
                    item.iType = jo.optInt("iType");
                    item.sTypeName = jo.optString("sTypeName");
                    item.sMobile = jo.optString("sMobile");
                    item.sName = jo.optString("sName");

                    bean.personList.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return bean;
    }

    public static class ContactPhoneBean extends BaseBean {

        public String sName;
        public String sTel;

        public String getsName() {
            return sName;
        }

        public void setsName(String sName) {
            this.sName = sName;
        }

        public String getsTel() {
            return sTel;
        }

        public void setsTel(String sTel) {
            this.sTel = sTel;
        }

        @Override
        public String toString() {
            return "ContactPhoneBean [sName=" + sName + ", sTel=" + sTel + "]";
        }

    }
}
