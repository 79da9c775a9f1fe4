package com.talnoro.wuye.bean;

import java.util.List;

/**
 * Customer (industry) type list reply: each entry has an id and a description.
 */
public class KeHuLeXingBean {

	List<ResultlistBean> resultlist;

	public List<ResultlistBean> getResultlist() {
		return resultlist;
	}

	public static class ResultlistBean {
		int id;
		String descrip;

		public int getId() {
			return id;
		}

		public String getDescrip() {
			return descrip;
		}
	}
}
