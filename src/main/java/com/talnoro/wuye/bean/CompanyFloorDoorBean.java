/*
 * Turns a JSON response string into lists of building-tree nodes or company contacts. Each static
 * parser builds the top-level JSONObject, creates the bean and hands both to the inherited
 * parseCommon. It then copies every object of the table0 array into a CompanyFloorDoorResultBean.
 * parse fills list with node fields, while parseGroundSelect and parseGroundSelectSubmit run the
 * same contact code and fill groundList. Each returns null for null or empty input and for text
 * that org.json cannot parse, so callers must check for null.
 */
package com.talnoro.wuye.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyFloorDoorBean extends ResultDataBean {

    public static final long serialVersionUID = 4058002262328344115L;

    /**
     * Filled only by parse; the contact parsers leave it empty.
     */
    public List<CompanyFloorDoorResultBean> list = new ArrayList<CompanyFloorDoorBean.CompanyFloorDoorResultBean>();

    /**
     * Filled by parseGroundSelect and parseGroundSelectSubmit; parse leaves it empty.
     */
    public List<CompanyFloorDoorResultBean> groundList = new ArrayList<CompanyFloorDoorBean.CompanyFloorDoorResultBean>();

    @Override
    public String toString() {
        return "CompanyFloorDoorBean [list=" + list + ", groundList="
                + groundList + "]";
    }

    public static CompanyFloorDoorBean parse(String data) {
        CompanyFloorDoorBean bean = null;
        // TextUtils.isEmpty is true for both null and "", so either gives a null result rather
        // than an empty bean.
        if (TextUtils.isEmpty(data)) {
            return bean;
        }
        try {
            JSONObject jo = new JSONObject(data);
            bean = new CompanyFloorDoorBean();
            // parseCommon gets the whole top-level object before any row is read, so it runs even
            // when table0 is absent or empty.
            parseCommon(bean, jo);
            JSONArray ja = jo.optJSONArray("table0");
            if (ja != null && ja.length() > 0) {
                for (int i = 0; i < ja.length(); i++) {
                    // jo is reused for the current row; the top-level object is no longer needed
                    // once table0 has been taken from it.
                    jo = ja.optJSONObject(i);
                    CompanyFloorDoorResultBean item = new CompanyFloorDoorResultBean();
                    // optInt and optString fall back to 0 and "" when a key is missing, so a row
                    // {"sName":"A"} yields sName "A" with iId 0, iType 0, iParentId 0 and isParent
                    // 0.
                    item.iId = jo.optInt("iId");
                    item.iType = jo.optInt("iType");
                    item.sName = jo.optString("sName");
                    item.iParentId = jo.optInt("iParentId");
                    item.isParent = jo.optInt("isParent");
                    bean.list.add(item);
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
            // A parse error discards the half-built bean, so callers see null, not a partly filled
            // list.
            return null;
        }
        return bean;
    }

    /**
     * 解析公司联系人列表 (table0: iCompany, sName, iUserId, iDefault)
     */
    public static CompanyFloorDoorBean parseGroundSelect(String data) {
        CompanyFloorDoorBean bean = null;
        if (TextUtils.isEmpty(data)) {
            return bean;
        }
        try {
            JSONObject jo = new JSONObject(data);
            bean = new CompanyFloorDoorBean();
            parseCommon(bean, jo);
            JSONArray ja = jo.optJSONArray("table0");
            if (ja != null && ja.length() > 0) {
                for (int i = 0; i < ja.length(); i++) {
                    jo = ja.optJSONObject(i);
                    CompanyFloorDoorResultBean item = new CompanyFloorDoorResultBean();
                    // Only the four contact keys are read here; iId, iType, iParentId and isParent
                    // stay 0.
                    item.iCompany = jo.optInt("iCompany");
                    item.sName = jo.optString("sName");
                    item.iUserId = jo.optInt("iUserId");
                    item.iDefault = jo.optInt("iDefault");
                    bean.groundList.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return bean;
    }


    /**
     * 解析公司联系人提交结果 (table0: iCompany, sName, iUserId, iDefault)
     */
    public static CompanyFloorDoorBean parseGroundSelectSubmit(String data) {
        CompanyFloorDoorBean bean = null;
        if (TextUtils.isEmpty(data)) {
            return bean;
        }
        try {
            JSONObject jo = new JSONObject(data);
            bean = new CompanyFloorDoorBean();
            parseCommon(bean, jo);
            JSONArray ja = jo.optJSONArray("table0");
            if (ja != null && ja.length() > 0) {
                for (int i = 0; i < ja.length(); i++) {
                    jo = ja.optJSONObject(i);
                    CompanyFloorDoorResultBean item = new CompanyFloorDoorResultBean();
                    // Same mapping as parseGroundSelect, so the submit response also lands in
                    // groundList.
                    item.iCompany = jo.optInt("iCompany");
                    item.sName = jo.optString("sName");
                    item.iUserId = jo.optInt("iUserId");
                    item.iDefault = jo.optInt("iDefault");
                    bean.groundList.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return bean;
    }

    /**
     * One row type shared by both result shapes. Node rows use iId, iType, sName, iParentId and
     * isParent, contact rows use iCompany, sName, iUserId and iDefault, and the unused group keeps
     * its defaults.
     */
    public static class CompanyFloorDoorResultBean extends BaseBean {
        /**
         * These constants hold the same key strings that parse reads for iParentId and iType.
         */
        public static final String IPARENTID = "iParentId";
        public static final String ITYPE = "iType";

        public int iId;
        public int iType;//1是楼座，2是楼层，3是房间
        public String sName;
        public int iParentId;
        public int isParent;
        public int iCompany;//公司id
        public int iUserId;//主账号id
        public int iDefault;//是否默认联系人(0是，1否)
        /**
         * No parser sets it, so it starts false on each parsed row.
         */
        public boolean isSel;

        public int getiId() {
            return iId;
        }

        public void setiId(int iId) {
            this.iId = iId;
        }

        public int getiType() {
            return iType;
        }

        public void setiType(int iType) {
            this.iType = iType;
        }

        public String getsName() {
            return sName;
        }

        public void setsName(String sName) {
            this.sName = sName;
        }

        public int getiParentId() {
            return iParentId;
        }

        public void setiParentId(int iParentId) {
            this.iParentId = iParentId;
        }

        public int getIsParent() {
            return isParent;
        }

        public void setIsParent(int isParent) {
            this.isParent = isParent;
        }

        @Override
        public String toString() {
            return "CompanyFloorDoorResultBean [iId=" + iId + ", iType="
                    + iType + ", sName=" + sName + ", iParentId=" + iParentId
                    + ", isParent=" + isParent + ", iCompany=" + iCompany
                    + ", iUserId=" + iUserId + ", iDefault=" + iDefault + "]";
        }

    }
}
