/*
 * Plain serializable holder for a list response: three top-level strings (status, message and row
 * count) plus a list of nested row objects, each made of string fields and two int fields. Nothing
 * here parses, checks or derives a value; data arrives only through the setters, and each field
 * stays null (or 0 for the ints) until one is called.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;
import java.util.List;

public class LsDbdlistBean implements Serializable{
	private String ret_status;
	private String rpc_msg;
	/**
	 * The row count is kept as text, so callers must parse it themselves; no code here ties it to
	 * the size of resultlist.
	 */
	private String rows_count;
	/**
	 * Null until setResultlist is called; the getter returns this same list reference, so changes
	 * made through it alter this bean.
	 */
	private List<resultlist> resultlist;
	
	public String getRet_status() {
		return ret_status;
	}
	public void setRet_status(String ret_status) {
		this.ret_status = ret_status;
	}
	public String getRpc_msg() {
		return rpc_msg;
	}
	public void setRpc_msg(String rpc_msg) {
		this.rpc_msg = rpc_msg;
	}
	public String getRows_count() {
		return rows_count;
	}
	public void setRows_count(String rows_count) {
		this.rows_count = rows_count;
	}
	public List<resultlist> getResultlist() {
		return resultlist;
	}
	public void setResultlist(List<resultlist> resultlist) {
		this.resultlist = resultlist;
	}


	/**
	 * Non-static inner class: each row holds a hidden reference to an enclosing LsDbdlistBean and
	 * can only be created through one, and Java serialization of a row also writes that enclosing
	 * bean.
	 */
	public class resultlist implements Serializable{
		private String dhd_id;
		private String dhd_no;
		private String owh_id;
		private String owh_name;
		private String iwh_id;
		private String iwh_name;
		private String order_day;
		private String states;
		private String oper_time;
		private String states_cn;
		/**
		 * type_id and is_reject are the only primitive fields, so they read as 0 rather than null
		 * when never set.
		 */
		private int type_id;
		private int is_reject;
		public String getOper_time() {
			return oper_time;
		}
		public void setOper_time(String oper_time) {
			this.oper_time = oper_time;
		}
		public String getStates_cn() {
			return states_cn;
		}
		public void setStates_cn(String states_cn) {
			this.states_cn = states_cn;
		}
		public int getType_id() {
			return type_id;
		}
		public void setType_id(int type_id) {
			this.type_id = type_id;
		}
		public int getIs_reject() {
			return is_reject;
		}
		public void setIs_reject(int is_reject) {
			this.is_reject = is_reject;
		}
		public String getDhd_id() {
			return dhd_id;
		}
		public void setDhd_id(String dhd_id) {
			this.dhd_id = dhd_id;
		}
		public String getDhd_no() {
			return dhd_no;
		}
		public void setDhd_no(String dhd_no) {
			this.dhd_no = dhd_no;
		}
		public String getOwh_id() {
			return owh_id;
		}
		public void setOwh_id(String owh_id) {
			this.owh_id = owh_id;
		}
		public String getOwh_name() {
			return owh_name;
		}
		public void setOwh_name(String owh_name) {
			this.owh_name = owh_name;
		}
		public String getIwh_id() {
			return iwh_id;
		}
		public void setIwh_id(String iwh_id) {
			this.iwh_id = iwh_id;
		}
		public String getIwh_name() {
			return iwh_name;
		}
		public void setIwh_name(String iwh_name) {
			this.iwh_name = iwh_name;
		}
		public String getOrder_day() {
			return order_day;
		}
		public void setOrder_day(String order_day) {
			this.order_day = order_day;
		}
		public String getStates() {
			return states;
		}
		public void setStates(String states) {
			this.states = states;
		}
		

	}
}
