package com.talnoro.wuye.bean;

import java.io.Serializable;

/**
 * Holds a performance summary response: status, message, deal and return counts with their money
 * totals, a per-money figure, three customer counts, and goal and profit money as text. The
 * Javadoc below shows the JSON shape these field names match.
 */
public class YeJiBean implements Serializable {
/** {
    "ret_status": "0",
	    "rpc_msg": "",
	    "deal_count": 50,
	    "deal_money": 0,
	    "ret_count": 10,
	    "ret_money": 0,
	    "per_money": 0,
	    "new_cust_count": 1,
	    "visit_cust_count": 1,
	    "deal_cust_count": 1,
	    "goal_money":目标,
	    "profit_money":提成
}*/
	
	String ret_status;
	String rpc_msg;
	/**
	 * Counts are ints and money totals are doubles, so missing values read as 0 and 0.0.
	 */
	int deal_count;
	double deal_money;
	int ret_count;
	double ret_money;
	/**
	 * Stored, not derived: no method here divides deal_money by deal_count or by any customer
	 * count.
	 */
	double per_money;
	int new_cust_count;
	int visit_cust_count;
	int deal_cust_count;
	public String getGoal_money() {
		return goal_money;
	}

	public void setGoal_money(String goal_money) {
		this.goal_money = goal_money;
	}

	public String getProfit_money() {
		return profit_money;
	}

	public void setProfit_money(String profit_money) {
		this.profit_money = profit_money;
	}

	/**
	 * goal_money and profit_money are Strings, unlike the other money fields, so they need parsing
	 * before arithmetic; the sample above shows words in their place rather than numbers.
	 */
	String goal_money;
	String profit_money;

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

	public int getDeal_count() {
		return deal_count;
	}

	public void setDeal_count(int deal_count) {
		this.deal_count = deal_count;
	}

	public double getDeal_money() {
		return deal_money;
	}

	public void setDeal_money(double deal_money) {
		this.deal_money = deal_money;
	}

	public int getRet_count() {
		return ret_count;
	}

	public void setRet_count(int ret_count) {
		this.ret_count = ret_count;
	}

	public double getRet_money() {
		return ret_money;
	}

	public void setRet_money(double ret_money) {
		this.ret_money = ret_money;
	}

	public double getPer_money() {
		return per_money;
	}

	public void setPer_money(double per_money) {
		this.per_money = per_money;
	}

	public int getNew_cust_count() {
		return new_cust_count;
	}

	public void setNew_cust_count(int new_cust_count) {
		this.new_cust_count = new_cust_count;
	}

	public int getVisit_cust_count() {
		return visit_cust_count;
	}

	public void setVisit_cust_count(int visit_cust_count) {
		this.visit_cust_count = visit_cust_count;
	}

	public int getDeal_cust_count() {
		return deal_cust_count;
	}

	public void setDeal_cust_count(int deal_cust_count) {
		this.deal_cust_count = deal_cust_count;
	}
	

}
