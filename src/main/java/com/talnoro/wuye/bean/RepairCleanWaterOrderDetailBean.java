/*
 * Turns a JSON response string into an order detail bean through one of three static parsers,
 * parseRepair, parseClean and parseWater, chosen by the caller. Each parser first hands the
 * top-level object to the inherited parseCommon for the shared result fields. It then copies the
 * order fields with opt* reads, so a missing key leaves 0 or an empty string instead of failing.
 * parseRepair and parseClean also walk the table0 array into OrderDetailPicBean rows appended to
 * picList, while parseWater skips that array and reads iCount instead. Each parser returns null
 * for empty input or for text that is not a JSON object.
 */
package com.talnoro.wuye.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *         检修/现场清洗订单
 */
public class RepairCleanWaterOrderDetailBean extends ResultDataBean {
	public int iOrderId;
	
	public String sReqDes;
	
	public int iStatus;
	public String sReqMobile;//	手机号码
	
	/**
	 * Read with optLong, so a response without dtRequest leaves 0 here.
	 */
	public long dtRequest;
	
	public String sAddress;
	
	public int iType ;

	public int iTypeSub;//组团标示
	public String	iTypeSubName;//组团标示名称
	public int iReqUser;//	请求用户标识[TableUser]
	public String	sReqUserName;//	请求用户名称
	/**
	 * Created eagerly so the parsers can append image rows without a null check; it stays empty
	 * when table0 is absent or empty, and parseWater never fills it.
	 */
	public List<OrderDetailPicBean> picList=new ArrayList<>();
	
	
	
	
	
	
	public List<OrderDetailPicBean> getPicList() {
		return picList;
	}

	/**
	 * Keeps the passed reference itself, so getPicList returns that same list, and a null argument
	 * is stored as given.
	 */
	public void setPicList(List<OrderDetailPicBean> picList) {
		this.picList = picList;
	}

	public String getiTypeSubName() {
		return iTypeSubName;
	}

	public void setiTypeSubName(String iTypeSubName) {
		this.iTypeSubName = iTypeSubName;
	}

	public int getiReqUser() {
		return iReqUser;
	}

	public void setiReqUser(int iReqUser) {
		this.iReqUser = iReqUser;
	}

	public String getsReqUserName() {
		return sReqUserName;
	}

	public void setsReqUserName(String sReqUserName) {
		this.sReqUserName = sReqUserName;
	}

	public int getiTypeSub() {
		return iTypeSub;
	}

	public void setiTypeSub(int iTypeSub) {
		this.iTypeSub = iTypeSub;
	}

	public void setsReqMobile(String sReqMobile) {
		this.sReqMobile = sReqMobile;
	}

	public int getiOrderId() {
		return iOrderId;
	}
	public void setiOrderId(int iOrderId) {
		this.iOrderId = iOrderId;
	}
	public String getsReqDes() {
		return sReqDes;
	}
	public void setsReqDes(String sReqDes) {
		this.sReqDes = sReqDes;
	}
	public int getiStatus() {
		return iStatus;
	}
	public void setiStatus(int iStatus) {
		this.iStatus = iStatus;
	}

	public long getDtRequest() {
		return dtRequest;
	}
	public void setDtRequest(long dtRequest) {
		this.dtRequest = dtRequest;
	}
	public String getsReqMobile() {
		return sReqMobile;
	}
	public String getsAddress() {
		return sAddress;
	}
	public void setsAddress(String sAddress) {
		this.sAddress = sAddress;
	}
	public int getiType() {
		return iType;
	}
	public void setiType(int iType) {
		this.iType = iType;
	}
	
	@Override
	public String toString() {
		return "OrderDetailBean [iOrderId=" + iOrderId + ", sReqDes=" + sReqDes + ", iStatus=" + iStatus + ", dtRequest=" + dtRequest + ", sReqMobile=" + sReqMobile + ", sAddress=" + sAddress + ", iType=" + iType + "]";
	}



	/**
	 * 默认DataKey为table0
	 */
	public static RepairCleanWaterOrderDetailBean parseRepair(String jsonData) {
		// Starts null so a null or empty jsonData returns null without reaching the JSON parser.
		RepairCleanWaterOrderDetailBean item = null;
		if (TextUtils.isEmpty(jsonData)) {
			return item;
		}

		try {
			// Built before the JSON text is parsed; if new JSONObject throws, the catch block
			// resets item to null, so callers never get a half-filled bean.
			item = new RepairCleanWaterOrderDetailBean();
			JSONObject jsonObject = new JSONObject(jsonData);
			// Fills flag, msg, the counts and use_time from the same top-level object before the
			// order fields; its return value is not needed because item and jsonObject are both
			// non-null here.
			parseCommon(item, jsonObject);
			// Each opt* read falls back to a default when the key is missing: for {"iOrderId":7}
			// the result has iOrderId 7, iStatus 0 and an empty sReqDes.
			item.iOrderId = jsonObject.optInt("iOrderId");
			item.sReqDes = jsonObject.optString("sReqDes");
			item.iStatus = jsonObject.optInt("iStatus");
			item.dtRequest = jsonObject.optLong("dtRequest");
			item.sReqMobile = jsonObject.optString("sReqMobile");
			item.sAddress = jsonObject.optString("sAddress");
			item.iType = jsonObject.optInt("iType");
			item.iTypeSub  = jsonObject.optInt("iTypeSub");
			item.iTypeSubName = jsonObject.optString("iTypeSubName");
			item.sReqUserName = jsonObject.optString("sReqUserName");
			item.iReqUser =jsonObject.optInt("iReqUser");
			
			
			
			// table0 holds the image rows; a missing key or an empty array skips the loop and
			// leaves picList empty. Two rows with iImgId 1 and 2 give picList two beans in that
			// same order.
			JSONArray table0 = jsonObject.optJSONArray("table0");
			if (table0 != null && table0.length() > 0) {
				for (int i = 0; i < table0.length(); i++) {
					 // Reuses jsonObject for the current row, so every top-level field must be
					 // read above this loop.
					 jsonObject = table0.optJSONObject(i);
					OrderDetailPicBean opb = new OrderDetailPicBean();
					opb.iImgId  = jsonObject.optInt("iImgId");
					opb.iOrderId = jsonObject.optInt("iOrderId");
					
					opb.dtInsert = jsonObject.optLong("dtInsert");
					opb.sImgPath = jsonObject.optString("sImgPath");
					
					item.picList.add(opb);
				}
			}
			
				
		} catch (JSONException e) {
			e.printStackTrace();
			// Drops the partly built bean so a parse failure always surfaces as null.
			item = null;
		}
		return item;
	}

	/**
	 * 默认DataKey为table0
	 */
	public static RepairCleanWaterOrderDetailBean parseClean(String jsonData) {
		
		// Same flow as parseRepair, except that the bean is created only after the JSON text
		// parses, and iTypeSub and iTypeSubName are not read, so they stay 0 and null.
		RepairCleanWaterOrderDetailBean item = null;
		if (TextUtils.isEmpty(jsonData)) {
			return item;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			item = new RepairCleanWaterOrderDetailBean();
			parseCommon(item, jsonObject);
			
			item.iOrderId=jsonObject.optInt("iOrderId");
			item.iStatus=jsonObject.optInt("iStatus");
			item.iReqUser=jsonObject.optInt("iReqUser");
			item.sReqUserName=jsonObject.optString("sReqUserName");
			item.sReqMobile=jsonObject.optString("sReqMobile");
			item.dtRequest=jsonObject.optLong("dtRequest");
			item.sReqDes=jsonObject.optString("sReqDes");
			item.sAddress=jsonObject.optString("sAddress");
			item.iType=jsonObject.optInt("iType");
			
			JSONArray table0 = jsonObject.optJSONArray("table0");
			if (table0 != null && table0.length() > 0) {
				for (int i = 0; i < table0.length(); i++) {
					jsonObject = table0.optJSONObject(i);

					OrderDetailPicBean opb = new OrderDetailPicBean();
					opb.iImgId  = jsonObject.optInt("iImgId");
					opb.iOrderId = jsonObject.optInt("iOrderId");
					
					opb.dtInsert = jsonObject.optLong("dtInsert");
					opb.sImgPath = jsonObject.optString("sImgPath");
					
					
					
					item.picList.add(opb);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			item = null;
		}
		return item;
	}
	
	public static RepairCleanWaterOrderDetailBean parseWater(String jsonData) {
		// Reads the top-level fields plus iCount but never table0, so picList stays empty and
		// iTypeSub and iTypeSubName keep their defaults.
		RepairCleanWaterOrderDetailBean item = null;
		if (TextUtils.isEmpty(jsonData)) {
			return item;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			item = new RepairCleanWaterOrderDetailBean();
			parseCommon(item, jsonObject);
			item.iOrderId =jsonObject.optInt("iOrderId");
			item.sReqDes=jsonObject.optString("sReqDes");
			item.iStatus=jsonObject.optInt("iStatus");
			item.dtRequest=jsonObject.optLong("dtRequest");
			item.sReqMobile=jsonObject.optString("sReqMobile");
			item.sAddress=jsonObject.optString("sAddress");
			item.iType=jsonObject.optInt("iType");
			item.iCount=jsonObject.optInt("iCount");
			item.sReqUserName=jsonObject.optString("sReqUserName");
			item.iReqUser=jsonObject.optInt("iReqUser");
		} catch (JSONException e) {
			e.printStackTrace();
			item = null;
		}
		return item;
	}
	
	/**
	 * 
	 *         订单图片
	 */
	public static class OrderDetailPicBean extends BaseBean {
		/**
		 * Values copied from one table0 row; each parser creates a fresh instance per row, so
		 * entries share no state.
		 */
		public int iImgId;
		public int iOrderId;
		public long dtInsert ;
		public String sImgPath;
		
		
		
		public int getiImgId() {
			return iImgId;
		}
		public void setiImgId(int iImgId) {
			this.iImgId = iImgId;
		}
		public int getiOrderId() {
			return iOrderId;
		}
		public void setiOrderId(int iOrderId) {
			this.iOrderId = iOrderId;
		}
		public long getDtInsert() {
			return dtInsert;
		}
		public void setDtInsert(long dtInsert) {
			this.dtInsert = dtInsert;
		}
		public String getsImgPath() {
			return sImgPath;
		}
		public void setsImgPath(String sImgPath) {
			this.sImgPath = sImgPath;
		}
		
		@Override
		public String toString() {
			return "OrderDetailPicBean [iImgId=" + iImgId + ", iOrderId="
					+ iOrderId + ", dtInsert=" + dtInsert + ", sImgPath="
					+ sImgPath + "]";
		}
		
	}

	/**
	 * Filled only by parseWater; the other two parsers leave it 0.
	 */
	public int iCount;// 供水订单
}
