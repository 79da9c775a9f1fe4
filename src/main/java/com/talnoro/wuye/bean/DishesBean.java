/*
 * Parses several dish-related JSON responses into one bean type, using the fields differently for
 * each response. Each static parser builds the top-level object, creates a DishesBean, passes both
 * to the inherited parseCommon, then reads its own keys. parse and parseFavorite copy table0 rows
 * into DishesDetailBean entries, and parseCleanVegetable does the same after also reading a
 * top-level iGoods. parseUpdateShoppingCar reads only iGoods, and parseCleanVegetableDetails fills
 * the bean's own dish fields plus name-and-image rows. Every parser returns null for empty input
 * or unparsable JSON, so callers must check before use.
 */
package com.talnoro.wuye.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DishesBean extends ResultDataBean {
    private static final long serialVersionUID = 1L;
    /**
     * Which DishesDetailBean fields are meaningful depends on the parser that filled the list; the
     * rest keep their defaults.
     */
    public List<DishesDetailBean> list = new ArrayList<DishesDetailBean>();
    /**
     * Set only by parseCleanVegetable and parseUpdateShoppingCar; the other parsers leave it 0.
     */
    public int iGoods;
    /**
     * This field and the ones below it are filled only by parseCleanVegetableDetails.
     */
    public int iMenuId;
    public String sName;
    public String sImgPath;
    public double dPrice;
    public String sMain;
    public String sAdjuvant;
    public String sSeasoning;
    public String sCooking;
    public int iSell; // 是否下架

    @Override
    public String toString() {
        return "DishesBean [list=" + list + ", iGoods=" + iGoods
                + ", iMenuId=" + iMenuId + ", sName=" + sName + ", sImgPath="
                + sImgPath + ", dPrice=" + dPrice + ", sMain=" + sMain
                + ", sAdjuvant=" + sAdjuvant + ", sSeasoning=" + sSeasoning
                + ", sCooking=" + sCooking + "]";
    }

    /**
     * Returns the live list, so changes made by the caller are seen by this bean.
     */
    public List<DishesDetailBean> getList() {
        return list;
    }

    public void setList(List<DishesDetailBean> list) {
        this.list = list;
    }

    public static DishesBean parse(String data) {
        DishesBean bean = null;
        if (TextUtils.isEmpty(data)) {
            return bean;
        }
        try {
            JSONObject jo = new JSONObject(data);
            bean = new DishesBean();
            parseCommon(bean, jo);
            JSONArray ja = jo.optJSONArray("table0");
            if (ja != null && ja.length() > 0) {
                for (int i = 0; i < ja.length(); i++) {
                    // Each row maps menu id, meal id, meal name, dish name, image path and date;
                    // praise, shelf and count fields stay at their defaults.
                    jo = ja.optJSONObject(i);
                    DishesDetailBean item = new DishesDetailBean();
                    item.iMenuId = jo.optInt("iMenuId");
                    item.iMeal = jo.optInt("iMeal");
                    item.sMeal = jo.optString("sMeal");
                    item.sName = jo.optString("sName");
                    item.sImgPath = jo.optString("sImgPath");
                    item.sDate = jo.optString("sDate");
                    bean.list.add(item);
                }
            }
        } catch (JSONException e) {
            // Any JSONException yields null instead of a partly filled list.
            e.printStackTrace();
            return null;
        }

        return bean;
    }

    public static DishesBean parseFavorite(String data) {
        DishesBean bean = null;
        if (TextUtils.isEmpty(data)) {
            return bean;
        }
        try {
            JSONObject jo = new JSONObject(data);
            bean = new DishesBean();
            parseCommon(bean, jo);
            JSONArray ja = jo.optJSONArray("table0");
            if (ja != null && ja.length() > 0) {
                for (int i = 0; i < ja.length(); i++) {
                    jo = ja.optJSONObject(i);
                    DishesDetailBean item = new DishesDetailBean();
                    item.iMenuId = jo.optInt("iMenuId");
                    // Favorite rows carry praise data instead of meal and date, so sMeal and sDate
                    // stay null here.
                    item.iWantId = jo.optInt("iWantId");
                    item.sName = jo.optString("sName");
                    item.sImgPath = jo.optString("sImgPath");
                    item.iLevel = jo.optInt("iLevel");
                    item.iPraise = jo.optInt("iPraise");
                    item.iPraiseNum = jo.optInt("iPraiseNum");
                    bean.list.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return bean;
    }

    /**
     * 理菜列表
     */
    public static DishesBean parseCleanVegetable(String data) {
        DishesBean bean = null;
        if (TextUtils.isEmpty(data)) {
            return bean;
        }
        try {
            JSONObject jo = new JSONObject(data);
            bean = new DishesBean();
            parseCommon(bean, jo);
            // iGoods is read from the top-level object before jo is reused for rows.
            bean.iGoods = jo.optInt("iGoods");
            JSONArray ja = jo.optJSONArray("table0");
            if (ja != null && ja.length() > 0) {
                for (int i = 0; i < ja.length(); i++) {
                    jo = ja.optJSONObject(i);
                    DishesDetailBean item = new DishesDetailBean();
                    item.iShelfId = jo.optInt("iShelfId");
                    item.iMenuId = jo.optInt("iMenuId");
                    item.sDate = jo.optString("sDate");
                    item.sName = jo.optString("sName");
                    item.sImgPath = jo.optString("sImgPath");
                    item.iCount = jo.optInt("iCount");
                    item.iSold = jo.optInt("iSold");
                    item.iSell = jo.optInt("iSell");
                    item.iCartCount = jo.optInt("iCartCount");
                    // optDouble falls back to NaN, not 0, when dPrice is missing, so a missing
                    // price makes any sum over these rows NaN.
                    item.dPrice = jo.optDouble("dPrice");
                    bean.list.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return bean;
    }

    /**
     * Reads only the common fields and iGoods; the list stays empty even when the response has a
     * table0 array.
     */
    public static DishesBean parseUpdateShoppingCar(String data) {
        DishesBean bean = null;
        if (TextUtils.isEmpty(data)) {
            return bean;
        }
        try {
            JSONObject jo = new JSONObject(data);
            bean = new DishesBean();
            parseCommon(bean, jo);
            bean.iGoods = jo.optInt("iGoods");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return bean;
    }

    /**
     * 理菜详情
     */
    public static DishesBean parseCleanVegetableDetails(String data) {
        DishesBean bean = null;
        if (TextUtils.isEmpty(data)) {
            return bean;
        }
        try {
            JSONObject jo = new JSONObject(data);
            bean = new DishesBean();
            parseCommon(bean, jo);
            // Unlike the other parsers, this one finds the detail values on the top-level object
            // and stores them on the bean itself.
            bean.iMenuId = jo.optInt("iMenuId");
            bean.iSell = jo.optInt("iSell");
            bean.sName = jo.optString("sName");
            bean.sMain = jo.optString("sMain");
            bean.sAdjuvant = jo.optString("sAdjuvant");
            bean.sSeasoning = jo.optString("sSeasoning");
            bean.sCooking = jo.optString("sCooking");
            bean.sImgPath = jo.optString("sImgPath");
            // As in parseCleanVegetable, a missing dPrice becomes NaN.
            bean.dPrice = jo.optDouble("dPrice");
            JSONArray ja = jo.optJSONArray("table0");
            if (ja != null && ja.length() > 0) {
                for (int i = 0; i < ja.length(); i++) {
                    jo = ja.optJSONObject(i);
                    DishesDetailBean item = new DishesDetailBean();
                    // Detail rows keep only a name and image; every other DishesDetailBean field
                    // stays at its default.
                    item.sName = jo.optString("sName");
                    item.sImgPath = jo.optString("sImgPath");
                    bean.list.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // null here means malformed JSON, the same result as empty input.
            return null;
        }

        return bean;
    }

    /**
     * One dish row shared by all list parsers; no parser sets isPutCar or isCancelCar, so both
     * start false.
     */
    public static class DishesDetailBean extends BaseBean {
        public boolean isPutCar = false;// 是否已经放入购物车
        public boolean isCancelCar = false;// 是否取消购物车

        public int iMenuId; // 菜单号
        public int iShelfId; // 货架号
        public int iMeal;
        public String sMeal;
        public String sDate;
        public String sName;
        public String sImgPath; // 菜图路径
        /**
         * These start at 0, the same value optInt returns for a missing key, so a parsed row
         * without these keys looks the same as a new one.
         */
        public int iPraiseNum = 0;
        public int iLevel = 0;// 点赞等级
        public int iPraise = 0; // 是否已点赞
        public int iWantId = 0;// 想吃id
        public int iCount;// 盘数
        public int iSold;// 已售
        public int iSell;// 是否上架
        public int iCartCount; // 购物车数量
        public double dPrice;

        @Override
        public String toString() {
            return "DishesDetailBean [isPutCar=" + isPutCar
                    + ", iMenuId=" + iMenuId + ", iShelfId=" + iShelfId
                    + ", iMeal=" + iMeal + ", sMeal=" + sMeal + ", sDate="
                    + sDate + ", sName=" + sName + ", sImgPath=" + sImgPath
                    + ", iPraiseNum=" + iPraiseNum + ", iLevel=" + iLevel
                    + ", iPraise=" + iPraise + ", iWantId=" + iWantId
                    + ", iCount=" + iCount + ", iSold=" + iSold + ", iSell="
                    + iSell + ", iCartCount=" + iCartCount + ", dPrice="
                    + dPrice + "]";
        }
    }
}
