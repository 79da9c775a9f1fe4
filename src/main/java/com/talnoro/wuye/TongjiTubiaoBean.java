package com.talnoro.wuye;

import java.util.List;

/**
 * Chart series reply of getStatisticsData: one entry per day with its order amount (n2) and its
 * visit count (n7).
 */
public class TongjiTubiaoBean {

	String ret_status;
	List<DatalistBean> datalist;

	public String getRet_status() {
		return ret_status;
	}

	public List<DatalistBean> getDatalist() {
		return datalist;
	}

	public static class DatalistBean {
		String days;
		double n2;
		String n7;

		public String getDays() {
			return days;
		}

		public double getN2() {
			return n2;
		}

		public String getN7() {
			return n7;
		}
	}
}
