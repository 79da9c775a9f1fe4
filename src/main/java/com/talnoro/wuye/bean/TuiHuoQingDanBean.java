package com.talnoro.wuye.bean;

import java.io.Serializable;

/**
 * Holds one line of a return list: an image URL, a name, several price and quantity values kept as
 * text, a reason, a unit price as a double and two identifier strings. Every field is
 * package-private, with a plain getter and setter.
 */
public class TuiHuoQingDanBean implements Serializable {

	/**
	 * Every String field is null until set.
	 */
	String url;
	String name;
	String guige;
	String pifajia;
	String zhesuanji;
	String tuinum;
	String reason;
	/**
	 * danprice is the only numeric field; the other amounts are Strings that must be parsed, and
	 * no method here ties danprice to tuinum or any price.
	 */
	double danprice;
	String dimType;
	String baojiaid;
	String lingzheng;

	public String getLingzheng() {
		return lingzheng;
	}

	public void setLingzheng(String lingzheng) {
		this.lingzheng = lingzheng;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getDimType() {
		return dimType;
	}

	public void setDimType(String dimType) {
		this.dimType = dimType;
	}

	public String getBaojiaid() {
		return baojiaid;
	}

	public void setBaojiaid(String baojiaid) {
		this.baojiaid = baojiaid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGuige() {
		return guige;
	}

	public void setGuige(String guige) {
		this.guige = guige;
	}

	public String getPifajia() {
		return pifajia;
	}

	public void setPifajia(String pifajia) {
		this.pifajia = pifajia;
	}

	public String getZhesuanji() {
		return zhesuanji;
	}

	public void setZhesuanji(String zhesuanji) {
		this.zhesuanji = zhesuanji;
	}

	public String getTuinum() {
		return tuinum;
	}

	public void setTuinum(String tuinum) {
		this.tuinum = tuinum;
	}

	public double getDanprice() {
		return danprice;
	}

	public void setDanprice(double danprice) {
		this.danprice = danprice;
	}

}
