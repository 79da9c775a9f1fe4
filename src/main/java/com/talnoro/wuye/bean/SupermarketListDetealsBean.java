/*
 * Holds one customer or shop record as a mutable Serializable bean. The record covers an
 * area-group location, a server status and message pair, contact and address text, a numeric
 * customer type, sign-in and sign-out values, a group-customer marker, a star level and a
 * coordinate pair. Nothing here computes anything: each getter returns its field unchanged and
 * each setter overwrites it without checks. Any rule on the values therefore lies with the code
 * that fills and reads the bean.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;

public class SupermarketListDetealsBean implements Serializable {

	/**
	 * These five private strings have no initializer, so they stay null until set, unlike the
	 * package-private strings below that start as empty strings.
	 */
	private String area_grp_id;
	private String area_grp_name;
	private String province_id;
	private String city_id;
	private String area_id;
	public String getArea_grp_id() {
		return area_grp_id;
	}

	public void setArea_grp_id(String area_grp_id) {
		this.area_grp_id = area_grp_id;
	}

	public String getArea_grp_name() {
		return area_grp_name;
	}

	public void setArea_grp_name(String area_grp_name) {
		this.area_grp_name = area_grp_name;
	}

	public String getProvince_id() {
		return province_id;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}
	/**
	 * Starting these at an empty string lets a getter on a fresh bean return "" instead of null; a
	 * setter called with null still replaces that default.
	 */
	String ret_status = "";
	String rpc_msg = "";
	String cust_id = "";
	String cust_name = "";
	String s_area_name = "";
	String ship_name = "";
	String link_phone = "";
	String ship_city = "";
	String addr = "";
	String cust_type_name = "";
	/**
	 * Primitive fields default to 0 and 0.0, so an unset value cannot be told apart from a real
	 * zero.
	 */
	int n1;
	double n2;
	/**
	 * Private and left null until set, unlike apart_cn below, which starts as an empty string.
	 */
	private String apart;// 楼
	private String addr_ext;// 户
	public String getApart() {
		return apart;
	}

	public void setApart(String apart) {
		this.apart = apart;
	}

	public String getAddr_ext() {
		return addr_ext;
	}

	public void setAddr_ext(String addr_ext) {
		this.addr_ext = addr_ext;
	}
	/*
	 * 客户标签编号
	 */
	int N3;
	/*
	 * 头像地址
	 */
	String avatar_paths = "";
	/*
	 * 楼栋
	 */
	String apart_cn = "";
	/**
	 * Defaults to 0, so a bean whose type was never set reads as code 0 in the mapping beside it;
	 * the setter accepts any int, including codes outside that mapping.
	 */
	int cust_type;//3超市，门店，2连锁，1传统，0商户
	int is_self;
	int is_favshops;//收藏
	long sign;//签到
	long sign_out;//签退
	/**
	 * A fresh bean starts empty, which by the rule beside it counts as a regular customer; after
	 * setCust_from(null), calling isEmpty() on the getter's result throws NullPointerException.
	 */
	String cust_from = "";//判断集团客户的。如果不为空就是集团客户否则常规客户
	
	public long getSign() {
		return sign;
	}

	public void setSign(long sign) {
		this.sign = sign;
	}

	public long getSign_out() {
		return sign_out;
	}

	public void setSign_out(long sign_out) {
		this.sign_out = sign_out;
	}

	public int getIs_self() {
		return is_self;
	}

	public void setIs_self(int is_self) {
		this.is_self = is_self;
	}

	public int getIs_favshops() {
		return is_favshops;
	}

	public void setIs_favshops(int is_favshops) {
		this.is_favshops = is_favshops;
	}

	public String getVip_star() {
		return vip_star;
	}

	public void setVip_star(String vip_star) {
		this.vip_star = vip_star;
	}

	/**
	 * Declared after its getter and setter; Java resolves fields anywhere in the class body, so
	 * this order has no effect.
	 */
	String vip_star = "";//星级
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

	public String getCust_id() {
		return cust_id;
	}

	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}

	public String getCust_name() {
		return cust_name;
	}

	public void setCust_name(String cust_name) {
		this.cust_name = cust_name;
	}

	public String getS_area_name() {
		return s_area_name;
	}

	public void setS_area_name(String s_area_name) {
		this.s_area_name = s_area_name;
	}

	public String getShip_name() {
		return ship_name;
	}

	public void setShip_name(String ship_name) {
		this.ship_name = ship_name;
	}

	public String getLink_phone() {
		return link_phone;
	}

	public void setLink_phone(String link_phone) {
		this.link_phone = link_phone;
	}

	public String getShip_city() {
		return ship_city;
	}

	public void setShip_city(String ship_city) {
		this.ship_city = ship_city;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getCust_type_name() {
		return cust_type_name;
	}

	public void setCust_type_name(String cust_type_name) {
		this.cust_type_name = cust_type_name;
	}

	public int getN1() {
		return n1;
	}

	public void setN1(int n1) {
		this.n1 = n1;
	}

	public double getN2() {
		return n2;
	}

	public void setN2(double n2) {
		this.n2 = n2;
	}

	public int getN3() {
		return N3;
	}

	/**
	 * Assigns the field N3 without this. because the parameter n3 differs in case and so does not
	 * shadow it.
	 */
	public void setN3(int n3) {
		N3 = n3;
	}

	public String getAvatar_paths() {
		return avatar_paths;
	}

	public void setAvatar_paths(String avatar_paths) {
		this.avatar_paths = avatar_paths;
	}

	public String getApart_cn() {
		return apart_cn;
	}

	public void setApart_cn(String apart_cn) {
		this.apart_cn = apart_cn;
	}

	public int getCust_type() {
		return cust_type;
	}

	public void setCust_type(int cust_type) {
		this.cust_type = cust_type;
	}

	public String getCust_from() {
		return cust_from;
	}

	public void setCust_from(String cust_from) {
		this.cust_from = cust_from;
	}
	/**
	 * Boxed Double, so lon and lat are null until set; unboxing either to a double before its
	 * setter runs throws NullPointerException.
	 */
	Double lon;
	Double lat;
	public Double getLon() {
		return lon;
	}

	public void setLon(Double lon) {
		this.lon = lon;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public String getVip_name() {
		return vip_name;
	}

	public void setVip_name(String vip_name) {
		this.vip_name = vip_name;
	}

	// 传递等级的
	String vip_name = "";

}
