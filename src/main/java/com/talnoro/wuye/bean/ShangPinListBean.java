/*
 * Wraps a list of ResultListBean goods rows with ret_status and a row count that is kept as text
 * and never compared with the list size.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;
import java.util.List;

public class ShangPinListBean  implements Serializable {
	
	public List<ResultListBean> resultlist;
	
	
	String ret_status;
	String rows_count;
	
	
	
	public String getRet_status() {
		return ret_status;
	}
	public void setRet_status(String ret_status) {
		this.ret_status = ret_status;
	}
	public String getRows_count() {
		return rows_count;
	}
	public void setRows_count(String rows_count) {
		this.rows_count = rows_count;
	}
	public List<ResultListBean> getResultlist() {
		return resultlist;
	}
	public void setResultlist(List<ResultListBean> resultlist) {
		this.resultlist = resultlist;
	}
	
	
	
	
	
}
