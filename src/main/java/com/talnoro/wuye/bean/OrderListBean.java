/*
 * Parses a JSON response into a ResultDataBean holding a list of order rows. parse returns null
 * for empty input, builds a JSONObject, lets parseCommon fill the inherited fields, then turns
 * each object in the "table0" array into an OrderListDetailBean appended to list. A JSONException
 * at any point yields null. The nested row class is a static BaseBean subclass with public fields
 * plus getters and setters, so rows can be created without an enclosing OrderListBean.
 */
package com.talnoro.wuye.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListBean extends ResultDataBean {


	/**
	 * Starts as an empty ArrayList so parse can append at once; setList does no check, so it can
	 * replace this with any list, including null.
	 */
	public List<OrderListDetailBean> list = new ArrayList<OrderListDetailBean>();

	public List<OrderListDetailBean> getList() {
		return list;
	}

	public void setList(List<OrderListDetailBean> list) {
		this.list = list;
	}

	public static OrderListBean parse(String response) {

		if (TextUtils.isEmpty(response)) {
			return null;
		}

		OrderListBean bean = null;
		try {

			JSONObject jo = new JSONObject(response);
			bean = new OrderListBean();
			parseCommon(bean, jo);
			
			// A missing or empty table0 leaves list empty; parse does not fail on it.
			JSONArray ja = jo.optJSONArray("table0");
			if (ja != null && ja.length() > 0) {
				for (int i = 0; i < ja.length(); i++) {

					JSONObject obj = ja.optJSONObject(i);
					OrderListDetailBean item = new OrderListDetailBean();
					// All thirteen keys are read with opt* getters, so an absent key gives 0 for
					// ints and the long dtRequest, and "" for strings, instead of an error.
					item.iId = obj.optInt("iId");
					item.iType = obj.optInt("iType");
					item.sTypeName = obj.optString("sTypeName");
					item.iTypeSub = obj.optInt("iTypeSub");
					item.sTypeSubName = obj.optString("sTypeSubName");
					item.sReqDes = obj.optString("sReqDes");
					item.sStatusName = obj.optString("sStatusName");
					item.sReqUserName = obj.optString("sReqUserName");
					item.dtRequest = obj.optLong("dtRequest");
					item.sAddress = obj.optString("sAddress");
					item.iStatus = obj.optInt("iStatus");
					item.iUrge = obj.optInt("iUrge");
					item.iCount = obj.optInt("iCount");

					// Rows are appended in array order, so list order matches the order in the
					// response.
					bean.list.add(item);

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}

		return bean;

	}

	/**
	 * 订单列表实体
	 * 
	 */
	public static class OrderListDetailBean extends BaseBean {

		/** id **/
		public int iId;

		/** 类型 **/
		public int iType;

		/** 类型描属 **/
		public String sTypeName;

		/** 子类型 **/
		public int iTypeSub;

		/** 类型描属 **/
		public String sTypeSubName;

		/** 请求时间 **/
		public long dtRequest;

		/** 地址 **/
		public String sAddress;
		
		/** 描述 **/
		public String sReqDes;

		/** 状态 **/
		public int iStatus;

		/** 用户名称 **/
		public String sReqUserName;

		/** 状态描述 **/
		public String sStatusName;
		
		/** 催单次数 **/
		public int iUrge;
		
		/** 数量 **/
		public int iCount;
		

		public int getiUrge() {
			return iUrge;
		}

		public void setiUrge(int iUrge) {
			this.iUrge = iUrge;
		}

		public String getsReqDes() {
			return sReqDes;
		}

		public void setsReqDes(String sReqDes) {
			this.sReqDes = sReqDes;
		}

		public int getiCount() {
			return iCount;
		}

		public void setiCount(int iCount) {
			this.iCount = iCount;
		}

		public String getsReqUserName() {
			return sReqUserName;
		}

		public void setsReqUserName(String sReqUserName) {
			this.sReqUserName = sReqUserName;
		}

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

		public String getsTypeName() {
			return sTypeName;
		}

		public void setsTypeName(String sTypeName) {
			this.sTypeName = sTypeName;
		}

		public int getiTypeSub() {
			return iTypeSub;
		}

		public void setiTypeSub(int iTypeSub) {
			this.iTypeSub = iTypeSub;
		}

		public String getsTypeSubName() {
			return sTypeSubName;
		}

		public void setsTypeSubName(String sTypeSubName) {
			this.sTypeSubName = sTypeSubName;
		}

		public String getsStatusName() {
			return sStatusName;
		}

		public void setsStatusName(String sStatusName) {
			this.sStatusName = sStatusName;
		}

		public long getDtRequest() {
			return dtRequest;
		}

		public void setDtRequest(long dtRequest) {
			this.dtRequest = dtRequest;
		}


		public String getsAddress() {
			return sAddress;
		}

		public void setsAddress(String sAddress) {
			this.sAddress = sAddress;
		}

		public int getiStatus() {
			return iStatus;
		}

		public void setiStatus(int iStatus) {
			this.iStatus = iStatus;
		}

		/**
		 * Leaves out sReqDes, sReqUserName, iUrge and iCount, so logged rows do not show those
		 * values.
		 */
		@Override
		public String toString() {
			return "OrderListDetailBean [iId=" + iId + ", iType=" + iType + ", sTypeName=" + sTypeName + ", iTypeSub=" + iTypeSub + ", sTypeSubName=" + sTypeSubName + ", sStatusName=" + sStatusName + ", dtRequest="
					+ dtRequest + ", sAddress=" + sAddress + ", iStatus=" + iStatus + "]";
		}

	}
}
