/*
 * Wraps a response list of area_id and descrip rows together with ret_status and rpc_msg, exposing
 * them through getters and setters only, with no parsing or checks.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;
import java.util.List;

public class SelectBean implements Serializable{
	
	public List<Resultlist> resultlist;
	String ret_status;
	String rpc_msg;
	
	
	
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
	public List<Resultlist> getResultlist() {
		return resultlist;
	}
	public void setResultlist(List<Resultlist> resultlist) {
		this.resultlist = resultlist;
	}




	/**
	 * Non-static inner class, so each Resultlist instance holds a reference to an enclosing
	 * SelectBean and cannot be created without one.
	 */
	public class Resultlist{
		 int area_id;
		 String descrip;
		public int getArea_id() {
			return area_id;
		}
		public void setArea_id(int area_id) {
			this.area_id = area_id;
		}
		public String getDescrip() {
			return descrip;
		}
		public void setDescrip(String descrip) {
			this.descrip = descrip;
		}
	}
	
	
	
	
	
}
