package com.talnoro.wuye.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a statistics response: a status string, a message, an overall fee as text and a list of
 * per-row Resultlist entries. Resultlist is a non-static inner class, so each row is tied to a
 * TongjiBean instance. A row must be created through an outer instance, and serializing a row also
 * writes that outer bean.
 */
public class TongjiBean implements Serializable {

	private String ret_status;
	private String rpc_msg;
	/**
	 * Fees are kept as String, so callers must parse them before arithmetic, and a malformed or
	 * null value fails only at that point.
	 */
	private String total_fee;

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

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fe) {
		this.total_fee = total_fe;
	}

	/**
	 * Null until setResultlist runs; the getter returns the stored list itself, so changes made
	 * through it are seen by this bean.
	 */
	private List<Resultlist> resultlist;

	public List<Resultlist> getResultlist() {
		return resultlist;
	}

	public void setResultlist(List<Resultlist> resultlist) {
		this.resultlist = resultlist;
	}

	/**
	 * Inside this class, total_fee names the row's own field, which hides the outer bean's field
	 * of the same name; reaching the outer one needs TongjiBean.this.total_fee.
	 */
	public class Resultlist implements Serializable {
		private String goods_name;
		private String brand_name;
		private String sku_vname;
		private String total_fee;
		private String bonuses;
		private String amount_mini;
		private String amount_p;
		private String unit_name;
		private String sub_name;
		private String rowno;
		String buyer_name;
		/**
		 * These counts are primitive ints that default to 0, while ret_fee stays a String that is
		 * null until set.
		 */
		int visit_count;
		int deal_count;
		int ret_count;
		String ret_fee;

		public String getGoods_name() {
			return goods_name;
		}

		public void setGoods_name(String goods_name) {
			this.goods_name = goods_name;
		}

		public String getBrand_name() {
			return brand_name;
		}

		public void setBrand_name(String brand_name) {
			this.brand_name = brand_name;
		}

		public String getSku_vname() {
			return sku_vname;
		}

		public void setSku_vname(String sku_vname) {
			this.sku_vname = sku_vname;
		}

		public String getTotal_fee() {
			return total_fee;
		}

		public void setTotal_fee(String total_fe) {
			this.total_fee = total_fe;
		}

		public String getBonuses() {
			return bonuses;
		}

		public void setBonuses(String bonuses) {
			this.bonuses = bonuses;
		}

		public String getAmount_mini() {
			return amount_mini;
		}

		public void setAmount_mini(String amount_mini) {
			this.amount_mini = amount_mini;
		}

		public String getAmount_p() {
			return amount_p;
		}

		public void setAmount_p(String amount_p) {
			this.amount_p = amount_p;
		}

		public String getUnit_name() {
			return unit_name;
		}

		public void setUnit_name(String unit_name) {
			this.unit_name = unit_name;
		}

		public String getSub_name() {
			return sub_name;
		}

		public void setSub_name(String sub_name) {
			this.sub_name = sub_name;
		}

		public String getRowno() {
			return rowno;
		}

		public void setRowno(String rowno) {
			this.rowno = rowno;
		}

		public String getBuyer_name() {
			return buyer_name;
		}

		public void setBuyer_name(String buyer_name) {
			this.buyer_name = buyer_name;
		}

		public int getVisit_count() {
			return visit_count;
		}

		public void setVisit_count(int visit_count) {
			this.visit_count = visit_count;
		}

		public int getDeal_count() {
			return deal_count;
		}

		public void setDeal_count(int deal_count) {
			this.deal_count = deal_count;
		}

		public int getRet_count() {
			return ret_count;
		}

		public void setRet_count(int ret_count) {
			this.ret_count = ret_count;
		}

		public String getRet_fee() {
			return ret_fee;
		}

		public void setRet_fee(String ret_fee) {
			this.ret_fee = ret_fee;
		}

	}
}
