/*
 * Holds the status fields common to parsed responses (flag, msg, timing and counts) and reads them
 * from JSON in two ways. parse builds a new bean from a string, while parseCommon copies the same
 * six keys into an existing bean. Subclass parsers use parseCommon to fill their inherited part
 * before reading their own keys.
 */
package com.talnoro.wuye.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultDataBean extends BaseBean {
	private static final long serialVersionUID = -8134711957049280784L;
		
	public String msg;//处理信息
	public int flag; //操作标识,响应不同的操作
	public long use_time;//查询使用时间
	public String result_effects;//影响哪些表
	public int update_count;//更新数
	public int result_count;//查询数
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public long getUse_time() {
		return use_time;
	}
	public void setUse_time(long use_time) {
		this.use_time = use_time;
	}
	public String getResult_effects() {
		return result_effects;
	}
	public void setResult_effects(String result_effects) {
		this.result_effects = result_effects;
	}
	public int getUpdate_count() {
		return update_count;
	}
	public void setUpdate_count(int update_count) {
		this.update_count = update_count;
	}
	public int getResult_count() {
		return result_count;
	}
	public void setResult_count(int result_count) {
		this.result_count = result_count;
	}
	
	
	/**
	 * Returns null for null or empty text and for text that is not a JSON object; missing keys
	 * give 0 or an empty string.
	 */
	public static ResultDataBean parse(String jsonData){
		ResultDataBean item = null;
		if(TextUtils.isEmpty(jsonData)){
			return item;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			item = new ResultDataBean();
			
			item.flag=jsonObject.optInt("flag");
			item.msg=jsonObject.optString("msg");
			
			item.result_count=jsonObject.optInt("result_count");
			item.result_effects=jsonObject.optString("result_effects");
			
			item.update_count=jsonObject.optInt("update_count");
			item.use_time=jsonObject.optLong("use_time");
			
			
		} catch (JSONException e) {
			e.printStackTrace();
			item = null;
		}
		return item;
		
	}
	
	/**
	 * Writes into the given bean and returns it. When either argument is null nothing is written
	 * and null is returned, so the caller's own reference is left unchanged.
	 */
	public static ResultDataBean parseCommon(ResultDataBean item,JSONObject jsonObject){
		if(jsonObject !=null && item !=null){
			item.flag=jsonObject.optInt("flag");
			item.msg=jsonObject.optString("msg");
			
			item.result_count=jsonObject.optInt("result_count");
			item.result_effects=jsonObject.optString("result_effects");
			
			item.update_count=jsonObject.optInt("update_count");
			item.use_time=jsonObject.optLong("use_time");
			
		}else{
			item=null;
		}
		
		
		return item;
		
	}

	
	
	

	
}
