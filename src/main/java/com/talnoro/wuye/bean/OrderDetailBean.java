/*
 * Parses JSON responses into one order-detail shape through four static methods, each reading a
 * different subset of top-level and item keys. All four follow the same path: empty input returns
 * null, the text becomes a JSONObject, parseCommon fills the inherited fields, the chosen keys are
 * copied with opt* getters, and each object in the "table0" array becomes a CommodityBean appended
 * to lists. A JSONException at any step makes the method return null instead of a partly filled
 * bean. Fields that a given method does not read keep their Java defaults of null, 0 or 0.0.
 */
package com.talnoro.wuye.bean;

import android.text.TextUtils;

import com.talnoro.wuye.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailBean extends ResultDataBean {

	/** 体检劵号 **/
	public String sCheckNo;

	/** 体检劵ID **/
	public int iCheckNoId;

	/** 购买支付方式名称 **/
	public String sPayType;

	/** 购买支付时间 **/
	public long dtPay;

	/** 使用时间 **/
	public long dtUsed;

	/** 体检地址 **/
	public String sAddress;

	/** 总金额 **/
	public double dPriceSum;

	/** 成功时间 */
	public long dtSuccess;

	/**
	 * 商品数组
	 */
	public List<CommodityBean> lists = new ArrayList<CommodityBean>();

	/** 预约电话 */
	public String sTel;

	/** 起始时间 */
	public String sStart;
	/** 结束时间 */
	public String sEnd;

	/**
	 * Filled only by parseDetail and parseNoGet, as is sCode.
	 */
	public String sTime;

	/** 超时时间 */
	public long dtTimeout;

	/**
	 * mall中体检地址
	 */
	public String sPlaceName;

	public String sCode;

	/**
	 * 体检公司名称
	 */
	public String sCompany;

	/**
	 * iCompany, sSupplierName and sDelay are filled only by parseDetail; the other parse methods
	 * leave them at 0 or null.
	 */
	public int iCompany;

	public String sSupplierName;

	public String sDelay;

	/**
	 * Covers every scalar field plus the list; List.toString prints each CommodityBean through its
	 * own toString.
	 */
	@Override
	public String toString() {
		return "OrderDetailBean [sCheckNo=" + sCheckNo + ", sCode=" + sCode
				+ ", iCheckNoId=" + iCheckNoId + ", sPayType=" + sPayType
				+ ", dtPay=" + dtPay + ", dtUsed=" + dtUsed + ", sAddress="
				+ sAddress + ", dPriceSum=" + dPriceSum + ", dtSuccess="
				+ dtSuccess + ", sTel=" + sTel + ", sStart=" + sStart
				+ ", sEnd=" + sEnd + ", sTime=" + sTime + ", dtTimeout="
				+ dtTimeout + ", sPlaceName=" + sPlaceName + ", sCompany="
				+ sCompany + ", iCompany=" + iCompany + ", sSupplierName="
				+ sSupplierName + ", sDelay=" + sDelay + ", lists=" + lists
				+ "]";
	}

	public static OrderDetailBean parseDetail(String response) {
		// Logs the raw text before the empty check, so the log also runs for null or empty input.
		Logger.i("-------------->>parseDetail:" + response);
		if (TextUtils.isEmpty(response)) {
			return null;
		}

		OrderDetailBean bean = null;
		try {

			JSONObject jo = new JSONObject(response);
			bean = new OrderDetailBean();
			// parseCommon runs before any order field is read; if it throws JSONException, the
			// whole result becomes null.
			parseCommon(bean, jo);

			// opt* getters do not throw on a missing key: optString gives "", optInt and optLong
			// give 0, and optDouble gives NaN, so a missing dPriceSum becomes NaN rather than 0.
			bean.sCheckNo = jo.optString("sCheckNo");
			bean.iCheckNoId = jo.optInt("iCheckNoId");
			bean.sPayType = jo.optString("sPayType");
			bean.dtPay = jo.optLong("dtPay");
			bean.dtUsed = jo.optLong("dtUsed");
			bean.dPriceSum = jo.optDouble("dPriceSum");
			bean.dtSuccess = jo.optLong("dtSuccess");
			// parseDetail reads sPlaceName but not sAddress, so sAddress stays null on beans from
			// this method.
			bean.sPlaceName = jo.optString("sPlaceName");
			bean.sCode = jo.optString("sCode");
			bean.sTime = jo.optString("sTime");
			bean.sTel = jo.optString("sTel");
			bean.sCompany = jo.optString("sCompany");
			bean.iCompany = jo.optInt("iCompany");
			bean.sSupplierName = jo.optString("sSupplierName");
			bean.sDelay = jo.optString("sDelay");

			// A missing or empty "table0" array leaves lists empty rather than null.
			JSONArray ja = jo.optJSONArray("table0");
			if (ja != null && ja.length() > 0) {
				for (int i = 0; i < ja.length(); i++) {

					JSONObject obj = ja.optJSONObject(i);
					CommodityBean item = new CommodityBean();

					// parseDetail reads the widest set of item keys, twelve in all, and is the
					// only method that fills dtStart, dtEnd and iShelfId.
					item.iGoodsId = obj.optInt("iGoodsId");
					item.sName = obj.optString("sName");
					item.iCount = obj.optInt("iCount");
					item.sImgPath = obj.optString("sImgPath");
					item.dtEstimation = obj.optLong("dtEstimation");
					item.iEstimation = obj.optInt("iEstimation");
					item.sEstimation = obj.optString("sEstimation");
					item.dPrice = obj.optDouble("dPrice");
					item.iShelfId = obj.optInt("iShelfId");
					item.iType = obj.optInt("iType");
					item.dtEnd = obj.optLong("dtEnd");
					item.dtStart = obj.optLong("dtStart");

					bean.lists.add(item);

				}
			}

		} catch (JSONException e) {
			// Any JSONException discards the partly filled bean, so callers get null for malformed
			// input.
			e.printStackTrace();
			bean = null;
		}

		return bean;
	}

	/**
	 * Reads sAddress, sStart and sEnd, which parseDetail skips, but no sPlaceName, company,
	 * supplier or delay keys; each item gets six keys.
	 */
	public static OrderDetailBean parseNoGet(String response) {
		if (TextUtils.isEmpty(response)) {
			return null;
		}

		OrderDetailBean bean = null;
		try {

			JSONObject jo = new JSONObject(response);
			bean = new OrderDetailBean();
			parseCommon(bean, jo);

			bean.sCheckNo = jo.optString("sCheckNo");
			bean.iCheckNoId = jo.optInt("iCheckNoId");
			bean.sPayType = jo.optString("sPayType");
			bean.dtPay = jo.optLong("dtPay");
			bean.dtUsed = jo.optLong("dtUsed");
			bean.sAddress = jo.optString("sAddress");
			bean.dPriceSum = jo.optDouble("dPriceSum");
			bean.dtSuccess = jo.optLong("dtSuccess");
			bean.sTel = jo.optString("sTel");
			bean.sStart = jo.optString("sStart");
			bean.sEnd = jo.optString("sEnd");
			bean.sTime = jo.optString("sTime");
			bean.sCode = jo.optString("sCode");

			JSONArray ja = jo.optJSONArray("table0");
			if (ja != null && ja.length() > 0) {
				for (int i = 0; i < ja.length(); i++) {

					JSONObject obj = ja.optJSONObject(i);
					CommodityBean item = new CommodityBean();

					item.iGoodsId = obj.optInt("iGoodsId");
					item.sName = obj.optString("sName");
					item.iCount = obj.optInt("iCount");
					item.sImgPath = obj.optString("sImgPath");
					item.iType = obj.optInt("iType");
					item.dPrice = obj.optDouble("dPrice");

					bean.lists.add(item);

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}

		return bean;
	}

	/**
	 * Reads only four top-level keys, and is the only method that fills dtTimeout and each item's
	 * dPriceSum.
	 */
	public static OrderDetailBean parseNoPay(String response) {
		if (TextUtils.isEmpty(response)) {
			return null;
		}

		OrderDetailBean bean = null;
		try {

			JSONObject jo = new JSONObject(response);
			bean = new OrderDetailBean();
			parseCommon(bean, jo);

			bean.sCheckNo = jo.optString("sCheckNo");
			bean.iCheckNoId = jo.optInt("iCheckNoId");
			bean.dtTimeout = jo.optLong("dtTimeout");
			bean.dPriceSum = jo.optDouble("dPriceSum");

			JSONArray ja = jo.optJSONArray("table0");
			if (ja != null && ja.length() > 0) {
				for (int i = 0; i < ja.length(); i++) {

					JSONObject obj = ja.optJSONObject(i);
					CommodityBean item = new CommodityBean();

					item.iGoodsId = obj.optInt("iGoodsId");
					item.sName = obj.optString("sName");
					item.iCount = obj.optInt("iCount");
					item.sImgPath = obj.optString("sImgPath");
					item.iType = obj.optInt("iType");
					item.dPrice = obj.optDouble("dPrice");
					item.dPriceSum = obj.optDouble("dPriceSum");

					bean.lists.add(item);

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}

		return bean;
	}

	/**
	 * 解析已完成的订单
	 */
	public static OrderDetailBean parseFinish(String response) {
		if (TextUtils.isEmpty(response)) {
			return null;
		}

		OrderDetailBean bean = null;
		try {

			JSONObject jo = new JSONObject(response);
			bean = new OrderDetailBean();
			parseCommon(bean, jo);

			// Reads the same top-level keys as parseNoGet minus sTel, sStart, sEnd, sTime and
			// sCode; items get the estimation keys but no dPrice, so item prices stay at 0.0.
			bean.sCheckNo = jo.optString("sCheckNo");
			bean.iCheckNoId = jo.optInt("iCheckNoId");
			bean.sPayType = jo.optString("sPayType");
			bean.dtPay = jo.optLong("dtPay");
			bean.dtUsed = jo.optLong("dtUsed");
			bean.sAddress = jo.optString("sAddress");
			bean.dPriceSum = jo.optDouble("dPriceSum");
			bean.dtSuccess = jo.optLong("dtSuccess");

			JSONArray ja = jo.optJSONArray("table0");
			if (ja != null && ja.length() > 0) {
				for (int i = 0; i < ja.length(); i++) {

					JSONObject obj = ja.optJSONObject(i);
					CommodityBean item = new CommodityBean();

					item.iGoodsId = obj.optInt("iGoodsId");
					item.sName = obj.optString("sName");
					item.iCount = obj.optInt("iCount");
					item.sImgPath = obj.optString("sImgPath");
					item.iType = obj.optInt("iType");
					item.dtEstimation = obj.optLong("dtEstimation");
					item.iEstimation = obj.optInt("iEstimation");
					item.sEstimation = obj.optString("sEstimation");

					bean.lists.add(item);

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}

		return bean;
	}

}
