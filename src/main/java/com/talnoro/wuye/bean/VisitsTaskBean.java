package com.talnoro.wuye.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a visit-task response: status, message, visit type, area and finished counts, a row count
 * and a list of Resultlist rows with buyer, area, order and log fields. Every count arrives as a
 * String. A row is a non-static inner class, so it can only be created through a VisitsTaskBean
 * instance, and serializing it writes that instance too.
 */
public class VisitsTaskBean implements Serializable {

	private String ret_status;
	private String rpc_msg;
	private String visit_type;
	/**
	 * Counts are stored as text, so compare or add them only after parsing; string comparison
	 * would order "10" before "9".
	 */
	private String area_count;
	private String finish_count;

	/**
	 * Set on its own; nothing here keeps it equal to resultlist.size().
	 */
	private String rows_count;
	public String getRows_count() {
		return rows_count;
	}

	public void setRows_count(String rows_count) {
		this.rows_count = rows_count;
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

	public String getVisit_type() {
		return visit_type;
	}

	public void setVisit_type(String visit_type) {
		this.visit_type = visit_type;
	}

	public String getArea_count() {
		return area_count;
	}

	public void setArea_count(String area_count) {
		this.area_count = area_count;
	}

	public String getFinish_count() {
		return finish_count;
	}

	public void setFinish_count(String finish_count) {
		this.finish_count = finish_count;
	}

	/**
	 * Null until setResultlist runs, so callers iterating it must check for null first.
	 */
	private List<Resultlist> resultlist;

	public List<Resultlist> getResultlist() {
		return resultlist;
	}

	public void setResultlist(List<Resultlist> resultlist) {
		this.resultlist = resultlist;
	}

	public class Resultlist implements Serializable {
		String s2;
		String buyer_id;

		String area_name;

		public String getArea_name() {
			return area_name;
		}

		public void setArea_name(String area_name) {
			this.area_name = area_name;
		}

		public String getArea_id() {
			return area_id;
		}

		public void setArea_id(String area_id) {
			this.area_id = area_id;
		}

		public String getLog_id() {
			return log_id;
		}

		public void setLog_id(String log_id) {
			this.log_id = log_id;
		}

		/**
		 * Declared after the accessors that use it; field order inside the class body does not
		 * matter to Java.
		 */
		String area_id;

		String buyer_name;
		String order_day;
		/**
		 * A String like the other amounts in this bean, so it needs parsing before use as a
		 * number.
		 */
		String cur_pay;
		String order_id;
		String order_no;
		String log_id;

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

		public String getBuyer_id() {
			return buyer_id;
		}

		public void setBuyer_id(String buyer_id) {
			this.buyer_id = buyer_id;
		}

		public String getCur_pay() {
			return cur_pay;
		}

		public void setCur_pay(String cur_pay) {
			this.cur_pay = cur_pay;
		}

		public String getOrder_day() {
			return order_day;
		}

		public void setOrder_day(String order_day) {
			this.order_day = order_day;
		}

		public String getBuyer_name() {
			return buyer_name;
		}

		public void setBuyer_name(String buyer_name) {
			this.buyer_name = buyer_name;
		}

		public String getS2() {
			return s2;
		}

		public void setS2(String s2) {
			this.s2 = s2;
		}

	}

}
