package com.talnoro.wuye.list;

import java.io.Serializable;

/**
 * One goods line of an order, return or transfer: the goods and sku it is for, the unit, amount,
 * price and remark the user chose. Serializable so it can travel in a Bundle.
 */
public class Goodslist implements Serializable {

	private String goods_id;
	private String amount;
	private String barcode;
	private String dim_type;
	private String gcode;
	private String goods_name;
	private String image_path;
	private String o_price;
	private String price;
	private String remark;
	private String sku_id;
	private String sku_xname;
	private String spec_name;
	private String unit_name;

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getDim_type() {
		return dim_type;
	}

	public void setDim_type(String dim_type) {
		this.dim_type = dim_type;
	}

	public String getGcode() {
		return gcode;
	}

	public void setGcode(String gcode) {
		this.gcode = gcode;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getImage_path() {
		return image_path;
	}

	public void setImage_path(String image_path) {
		this.image_path = image_path;
	}

	public String getO_price() {
		return o_price;
	}

	public void setO_price(String o_price) {
		this.o_price = o_price;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSku_id() {
		return sku_id;
	}

	public void setSku_id(String sku_id) {
		this.sku_id = sku_id;
	}

	public String getSku_xname() {
		return sku_xname;
	}

	public void setSku_xname(String sku_xname) {
		this.sku_xname = sku_xname;
	}

	public String getSpec_name() {
		return spec_name;
	}

	public void setSpec_name(String spec_name) {
		this.spec_name = spec_name;
	}

	public String getUnit_name() {
		return unit_name;
	}

	public void setUnit_name(String unit_name) {
		this.unit_name = unit_name;
	}
}
