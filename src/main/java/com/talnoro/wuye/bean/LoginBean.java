/*
 * Turns login and permission JSON text into a LoginBean. parse reads the first row of table0 into
 * a LoginResultBean and every row of table1 into permissions; parsePermission reads permission
 * rows from table0 only. Both call the inherited parseCommon before reading any table and return
 * null when the input is null or empty. A JSONException discards the partly filled bean and also
 * yields null. Missing keys fall back to the org.json defaults: 0 for numbers and an empty string
 * for text.
 */
package com.talnoro.wuye.bean;

import android.text.TextUtils;

import com.talnoro.wuye.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginBean extends ResultDataBean {
	private static final long serialVersionUID = -7447761780297401729L;

    public static class LoginResultBean extends BaseBean {
		private static final long serialVersionUID = 1330875774353090464L;
        public int                    iUserId;
        public String sUserNo;
        public String sMobile;
        public int iType;

        public long dtInsert;
        public int iCompany;

    }
    
	/**
	 * Stays null when table0 is missing or empty, so a non-null LoginBean does not guarantee a
	 * user row.
	 */
	public LoginResultBean result;
	
	public static class UserPermissionBean extends BaseBean{
		public int iCodeId;
		public String sMethod;
		public String sName;
		public int iFunId;
		@Override
		public String toString() {
			return "UserPermissionBean [iCodeId=" + iCodeId + ", sMethod="
					+ sMethod + ", sName=" + sName + ", iFunId=" + iFunId + "]";
		}
		
		
	}

    public List<UserPermissionBean> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<UserPermissionBean> permissions) {
        this.permissions = permissions;
    }

    /**
     * Initialized to an empty list so the parsers can append without a null check; input with no
     * permission rows yields an empty list, not null.
     */
    public List<UserPermissionBean> permissions = new ArrayList<UserPermissionBean>();


	public static LoginBean parse(String json){
		LoginBean result=null;
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject job = new JSONObject(json);
				result = new LoginBean();
				parseCommon(result, job);
				
				// Only index 0 is read; any further rows in table0 are ignored.
				JSONArray ja = job.optJSONArray("table0");
				if(ja!=null&&ja.length()>0){
					JSONObject jo = ja.optJSONObject(0);
					LoginResultBean lr = new LoginResultBean();
					lr.iUserId=jo.optInt("iUserId");
					lr.sUserNo=jo.optString("sUserNo");
					lr.sMobile=jo.optString("sMobile");
					lr.iType=jo.optInt("iType");
					lr.dtInsert=jo.optLong("dtInsert");
					lr.iCompany=jo.optInt("iCompany");

					result.result = lr;
				}
				JSONArray jap = job.optJSONArray("table1");
				if(jap!=null && jap.length() > 0){
					// Rows are appended in array order, so the permission list keeps the server's
					// order and keeps duplicates.
					for (int i=0;i<jap.length();i++) {
						JSONObject jo = jap.optJSONObject(i);
						UserPermissionBean up = new UserPermissionBean();
						up.iCodeId=jo.optInt("iCodeId");
						up.sMethod=jo.optString("sMethod");
						up.iFunId=jo.optInt("iFunId");
						up.sName=jo.optString("sName");
						result.permissions.add(up);
					}
				}
					
				
			} catch (JSONException e) {
				e.printStackTrace();
				result =null;
			}
		}
		return result;
		
	}

	/**
	 * Follows the same steps as parse, but takes permission rows from table0 and never sets the
	 * result field; the whole input text is passed to Logger.i first.
	 */
	public static  LoginBean parsePermission(String json){
		Logger.i("------p-------->>json:"+json);
		LoginBean result=null;
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject job = new JSONObject(json);
				result = new LoginBean();
				parseCommon(result, job);
				JSONArray jap = job.optJSONArray("table0");
				if(jap!=null && jap.length() > 0){
					for (int i=0;i<jap.length();i++) {
						JSONObject jo = jap.optJSONObject(i);
						UserPermissionBean up = new UserPermissionBean();
						up.iCodeId=jo.optInt("iCodeId");
						up.sMethod=jo.optString("sMethod");
						up.iFunId=jo.optInt("iFunId");
						up.sName=jo.optString("sName");
						result.permissions.add(up);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				result =null;
			}
		}
		return result;

	}
}
