/*
 * Parses the JSON reply for adding a praise into a PraiseBean, filling the common result fields
 * through parseCommon and then iFirst.
 */
package com.talnoro.wuye.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赞添加接口对象
 *
 * @项目名 TalnoRoWuYe
 * @包名 com.talnoro.wuye.bean
 */
public class PraiseBean extends ResultDataBean {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -921693323456101980L;

    public int iFirst;

    /**
     * 解析返回的json
     *
     * @param json
     * @return
     */
    public static PraiseBean parse(String json) {
        // Returns null both for an empty string and for text that is not a valid JSON object; a
        // missing iFirst key gives 0 through optInt rather than an error.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        PraiseBean mActionBean = null;
        try {
            JSONObject jo = new JSONObject(json);
            mActionBean = new PraiseBean();
            parseCommon(mActionBean, jo);
            mActionBean.iFirst = jo.optInt("iFirst");
        } catch (JSONException e) {
            e.printStackTrace();
            mActionBean = null;
        }
        return mActionBean;
    }

    @Override
    public String toString() {
        return "PraiseBean [iFirst=" + iFirst + "]";
    }
}
