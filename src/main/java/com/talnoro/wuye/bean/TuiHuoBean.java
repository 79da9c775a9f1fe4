package com.talnoro.wuye.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a return-list response: status, message, a row count and a list of Resultlist rows. Each
 * row carries order and deal identifiers, a buyer name, a numeric state and a final fee.
 */
public class TuiHuoBean implements Serializable {

	String ret_status;
	String rpc_msg;
	/**
	 * rows_count is set on its own and is not checked against resultlist.size(), so the two can
	 * differ.
	 */
	int rows_count;
	/**
	 * Public as well as exposed through accessors, so callers can replace the list either way; it
	 * is null until assigned.
	 */
	public List<Resultlist> resultlist;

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

	public int getRows_count() {
		return rows_count;
	}

	public void setRows_count(int rows_count) {
		this.rows_count = rows_count;
	}

	public List<Resultlist> getResultlist() {
		return resultlist;
	}

	public void setResultlist(List<Resultlist> resultlist) {
		this.resultlist = resultlist;
	}

	/**
	 * Non-static inner class that implements Serializable, so it is serialized together with
	 * its enclosing TuiHuoBean.
	 */
	public class Resultlist implements Serializable {

		public String getDd1() {
			return dd1;
		}

		public void setDd1(String dd1) {
			this.dd1 = dd1;
		}

		String dd1;
		String deal_no;// 订单号
		String deal_id;// 订单编号
		String order_id;
		String order_no;
		String buyer_name;// 客户
		/**
		 * An int that defaults to 0, so an unset state reads as 0.
		 */
		int states;
		/**
		 * A double, unlike the String fees in the other response beans, so it can be summed
		 * directly but carries binary floating-point rounding.
		 */
		double final_fee;

		public double getFinal_fee() {
			return final_fee;
		}

		public void setFinal_fee(double final_fee) {
			this.final_fee = final_fee;
		}

		public String getDeal_no() {
			return deal_no;
		}

		public void setDeal_no(String deal_no) {
			this.deal_no = deal_no;
		}

		public String getDeal_id() {
			return deal_id;
		}

		public void setDeal_id(String deal_id) {
			this.deal_id = deal_id;
		}

		public String getOrder_id() {
			return order_id;
		}

		public void setOrder_id(String order_id) {
			this.order_id = order_id;
		}

		public String getOrder_no() {
			return order_no;
		}

		public void setOrder_no(String order_no) {
			this.order_no = order_no;
		}

		public String getBuyer_name() {
			return buyer_name;
		}

		public void setBuyer_name(String buyer_name) {
			this.buyer_name = buyer_name;
		}

		public int getStates() {
			return states;
		}

		public void setStates(int states) {
			this.states = states;
		}

	}

}
