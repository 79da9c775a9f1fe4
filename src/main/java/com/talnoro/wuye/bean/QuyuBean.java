package com.talnoro.wuye.bean;

import java.util.List;

/**
 * Area tree read from the raw area1 file: provinces under "addr", each with its cities under
 * "child", and each city with its counties under "child".
 */
public class QuyuBean {

	List<AddrBean> addr;

	public List<AddrBean> getAddr() {
		return addr;
	}

	public static class AddrBean {
		String area_id;
		String descrip;
		List<AddrBean> child;

		public String getArea_id() {
			return area_id;
		}

		public String getDescrip() {
			return descrip;
		}

		public List<AddrBean> getChild() {
			return child;
		}
	}
}
