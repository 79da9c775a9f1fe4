/*
 * Parses a JSON response into a list of addresses, each with company, building, floor and room
 * given as both display names and numeric ids. parse builds the top-level object, lets the
 * inherited parseCommon read it, then adds one DefaultAddressBean per table0 object to list.
 */
package com.talnoro.wuye.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultAddressListBean extends ResultDataBean{
	
	/**
	 * Empty, not null, when table0 is absent.
	 */
	public List<DefaultAddressBean> list = new ArrayList<DefaultAddressBean>();
	
	
	@Override
	public String toString() {
		return "DefaultAddressListBean [list=" + list + "]";
	}


	public static DefaultAddressListBean parse(String data){
		DefaultAddressListBean bean = null;
		// Empty or null input returns null without calling parseCommon.
		if(TextUtils.isEmpty(data)){
			return bean;
		}
        try {
            JSONObject jo = new JSONObject(data);
            bean = new DefaultAddressListBean();
            parseCommon(bean, jo);
            JSONArray ja = jo.optJSONArray("table0");
            if(ja != null && ja.length() > 0){
            	for(int i=0; i<ja.length(); i++){
            		jo = ja.optJSONObject(i);
            		DefaultAddressBean item = new DefaultAddressBean();
            		// Names and ids come from separate keys, so a row with sFloor but no iFloor
            		// gives a floor name with id 0.
            		item.sCompany = jo.optString("sCompany");
            		item.sBuilding = jo.optString("sBuilding");
            		item.sFloor = jo.optString("sFloor");
            		item.sRoom = jo.optString("sRoom");
            		
            		item.iCompany = jo.optInt("iCompany");
            		item.iBuilding = jo.optInt("iBuilding");
            		item.iFloor = jo.optInt("iFloor");
            		item.iRoom = jo.optInt("iRoom");
            		
            		bean.list.add(item);
            	}
				
			}
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON gives null, never a partial list.
            return null;
        }
		
		
		return bean;
	}

	public static class DefaultAddressBean extends BaseBean{
		public String sCompany;			//公司名
		public String sBuilding;		//楼座
		public String sFloor;			//层数
		public String sRoom;			//房间
		
		public int iCompany;		
		public int iBuilding;
		public int iFloor;
		public int iRoom;
		@Override
		public String toString() {
			return "DefaultAddressBean [sCompany=" + sCompany + ", sBuilding="
					+ sBuilding + ", sFloor=" + sFloor + ", sRoom=" + sRoom
					+ ", iCompany=" + iCompany + ", iBuilding=" + iBuilding
					+ ", iFloor=" + iFloor + ", iRoom=" + iRoom + "]";
		}
		

	}
}
