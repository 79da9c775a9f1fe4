/*
 * Same shape as SelectBean, but its rows carry an int id instead of area_id; the wrapper adds no
 * parsing or checks.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;
import java.util.List;

public class SelectMendlxBean implements Serializable{
	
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
	 * Non-static inner class, so creating a row needs an enclosing SelectMendlxBean instance.
	 */
	public class Resultlist{
		int  id;
		String descrip;
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getDescrip() {
			return descrip;
		}
		public void setDescrip(String descrip) {
			this.descrip = descrip;
		}
		
	}
	
	
	
	
	
}
