/*
 * Holds one detail record as plain text fields, together with the ret_status and rpc_msg pair that
 * other responses also carry, using getters and setters only. Every field is a private String, so
 * the object serializes as a whole and any numeric value such as fee_de, final_fee or cur_pay must
 * be parsed by the caller before arithmetic. Nothing is checked or defaulted, so each field reads
 * null until set.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;

public class SKJLXiangqingBean implements Serializable{
		private String salesman;
		private String  fee_de;
		private  String  final_fee;
		private String   cur_pay;
		private String buyer_name;
		private String order_id;
		private String order_no;
		/**
		 * ret_status and rpc_msg are declared below their accessors; declaration order has no
		 * effect, and both stay null until set.
		 */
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
		private String  order_day;
		private String s1;
		private String ret_status;
		private String rpc_msg;
		public  String getOrder_id() {
			return order_id;
		}
		public void setOrder_id(String order_id) {
			this.order_id = order_id;
		}
		public String getSalesman() {
			return salesman;
		}
		public void setSalesman(String salesman) {
			this.salesman = salesman;
		}
		public String getFinal_fee() {
			return final_fee;
		}
		public void setFinal_fee(String final_fee) {
			this.final_fee = final_fee;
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
		public String getFee_de() {
			return fee_de;
		}
		public void setFee_de(String fee_de) {
			this.fee_de = fee_de;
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
		public String getS1() {
			return s1;
		}
		public void setS1(String s1) {
			this.s1 = s1;
		}
		
		
		
}
