/*
 * Serializable holder of string fields and a list of brand id/name pairs. Every string field
 * starts as an empty string, so its getter returns "" rather than null until set, while brand_list
 * starts as null. No logic runs beyond plain get and set.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;
import java.util.List;

public class MingPianBean implements Serializable {
	/**
	 * Fields have package access, so any class in this package can read or write them directly
	 * without going through the setters.
	 */
	String ret_status = "";
	String rpc_msg = "";// 服务端返回信息
	/**
	 * The only field in the outer class without a default value; it stays null until setBrand_list
	 * is called.
	 */
	List<Brandlist> brand_list;
	String cust_name = "";
	String addr = "";
	String link_phone = ""; // 电话
	String logo_pic = "";
	String c_o_b_desc = "";
	String emp_name = ""; // 联系人
	String mobile_phone = "";
	String avatar_paths = "";
	String nickname = "";
	String cust_type_cn = "";


	public String getCust_type_cn() {
		return cust_type_cn;
	}


	public void setCust_type_cn(String cust_type_cn) {
		this.cust_type_cn = cust_type_cn;
	}


	public String getAvatar_paths() {
		return avatar_paths;
	}


	public void setAvatar_paths(String avatar_paths) {
		this.avatar_paths = avatar_paths;
	}


	public String getNickname() {
		return nickname;
	}


	public void setNickname(String nickname) {
		this.nickname = nickname;
	}


	public String getEmp_name() {
		return emp_name;
	}


	public void setEmp_name(String emp_name) {
		this.emp_name = emp_name;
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


	public String getCust_name() {
		return cust_name;
	}


	public void setCust_name(String cust_name) {
		this.cust_name = cust_name;
	}


	public String getAddr() {
		return addr;
	}


	public void setAddr(String addr) {
		this.addr = addr;
	}


	public String getLink_phone() {
		return link_phone;
	}


	public void setLink_phone(String link_phone) {
		this.link_phone = link_phone;
	}


	public String getLogo_pic() {
		return logo_pic;
	}


	public void setLogo_pic(String logo_pic) {
		this.logo_pic = logo_pic;
	}


	public String getC_o_b_desc() {
		return c_o_b_desc;
	}


	public void setC_o_b_desc(String c_o_b_desc) {
		this.c_o_b_desc = c_o_b_desc;
	}


	public String getMobile_phone() {
		return mobile_phone;
	}


	public void setMobile_phone(String mobile_phone) {
		this.mobile_phone = mobile_phone;
	}


	/**
	 * Returns the stored list itself, not a copy, so edits made through it change this bean.
	 */
	public List<Brandlist> getBrand_list() {
		return brand_list;
	}

	

	public void setBrand_list(List<Brandlist> brand_list) {
		this.brand_list = brand_list;
	}



	/**
	 * Non-static inner class that implements Serializable, so a bean whose brand list is
	 * filled can be serialized.
	 */
	public class Brandlist implements Serializable {
		/**
		 * Brand fields also default to empty strings; because the class is not static, a Brandlist
		 * can only be built through an enclosing MingPianBean instance.
		 */
		String brand_id = "";
		String brand_name = "";
		public String getBrand_id() {
			return brand_id;
		}
		public void setBrand_id(String brand_id) {
			this.brand_id = brand_id;
		}
		public String getBrand_name() {
			return brand_name;
		}
		public void setBrand_name(String brand_name) {
			this.brand_name = brand_name;
		}
		

	}
}
