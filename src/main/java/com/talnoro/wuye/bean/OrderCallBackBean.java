/*
 * Serializable holder for a status string, a message string and one nested record of three
 * strings; all the strings default to empty, and deal_info stays null until set.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;

public class OrderCallBackBean implements Serializable {
	String ret_status = "";
	String rpc_msg = "";
	/**
	 * Public as well as reachable through its getter and setter, so code can replace it directly.
	 */
	public Dealinfo deal_info;

	/**
	 * Non-static inner class; it is serialized together with its enclosing bean.
	 */
	public class Dealinfo implements Serializable {
		/**
		 * Because Dealinfo is not static, it can only be created through an enclosing
		 * OrderCallBackBean.
		 */
		String dealId = "";
		String dealNo = "";
		String totaFee = "";

		public String getDealId() {
			return dealId;
		}

		public void setDealId(String dealId) {
			this.dealId = dealId;
		}

		public String getDealNo() {
			return dealNo;
		}

		public void setDealNo(String dealNo) {
			this.dealNo = dealNo;
		}

		public String getTotaFee() {
			return totaFee;
		}

		public void setTotaFee(String totaFee) {
			this.totaFee = totaFee;
		}

	}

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

	public Dealinfo getDeal_info() {
		return deal_info;
	}

	public void setDeal_info(Dealinfo deal_info) {
		this.deal_info = deal_info;
	}

}
