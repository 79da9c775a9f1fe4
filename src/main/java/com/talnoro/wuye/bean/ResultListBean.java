/*
 * Carries one goods row as a plain serializable holder: names and ids, a quantity kept as text,
 * several price and quantity columns, stock and packing data, and entry fields such as rksl, cbdj
 * and scrq. Its only behaviour is getters and setters, with no validation or conversion, so
 * callers must parse text fields such as num, stocks or cost themselves. Every field is a
 * primitive or a String, so instances serialize without extra work. Most fields are
 * package-private, letting code in this package use them directly besides the accessors.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;

public class ResultListBean implements Serializable{
	
	 /**
	  * Starts as an empty string rather than null, so a new row can be shown or concatenated
	  * before it is filled; goods_name, brand_name and several other text fields follow the same
	  * rule.
	  */
	 String goods_id="";//商品ID
	 String goods_name="";//商品名称

	 String brand_name="";//商品品牌
	 /**
	  * Kept as text with no default, so it is null until set and callers must convert it before
	  * any arithmetic.
	  */
	 String num;  //数量
	 /**
	  * Defaults to 1 rather than 0; nothing in this class changes it except setAmountUnit.
	  */
	 int amountUnit=1;
	 String a_p_ding="";
	 /**
	  * Public and also reachable through isSelect and setSelect, so it can be toggled either way;
	  * it starts false.
	  */
	 public boolean select;
	 String sku_xname;
	 String beizhu="";
	 String sku_vname="";
	 /**
	  * 派发单新增参数
	  */
	 //商品图片(派发单不退回单的详情用)
	 String image_path="";		
	 //商品单位(派发单不退回单的详情用)
	 String unit_name="";		
	 //商品sku(派发单不退回单的详情用)
	 String sku_id="";		
	 //仓库剩余数量(派发单不退回单的详情用)
	 int left_qtt;
	 /**
	  * 零售价
	  */
	 double a_p;
	/**
	  * 销售价
	  */
	 double b_p;
	 
	 double c_p;
	 /**

	  *预销售价	  
	  */
	 double d_p;	
	 
	 
	 /**
	  * stocks, time and states are text with no default, so each reads null until set.
	  */
	 String stocks;
	 
	 
	 String time;
	 
	 
	 String states;
	 
	 
	 String danwei;
	 public String getDanwei() {
		return danwei;
	}
	public void setDanwei(String danwei) {
		this.danwei = danwei;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public int getAmountUnit() {
		return amountUnit;
	}
	public void setAmountUnit(int amountUnit) {
		this.amountUnit = amountUnit;
	}
	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}
	public String getBeizhu() {
		return beizhu;
	}
	public String getBrand_name() {
		return brand_name;
	}
	public String getGcode() {
		return gcode;
	}
	public void setGcode(String gcode) {
		this.gcode = gcode;
	}
	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}
	public String getSku_xname() {
		return sku_xname;
	}
	public void setSku_xname(String sku_xname) {
		this.sku_xname = sku_xname;
	}
	public String getCost() {
		return cost;
	}
	public void setCost(String cost) {
		this.cost = cost;
	}
	/**
	 * Declared among the accessors; field position has no effect in Java. gcode stays null until
	 * set, while cost starts as an empty string.
	 */
	String gcode;
	String cost="";
	public String getKeyid() {
		return keyid;
	}
	public void setKeyid(String keyid) {
		this.keyid = keyid;
	}
	String keyid;
	
	String qipiliang;
	
	String lingorzheng;
	
	public String getBarcode() {
			return barcode;
		}
		public void setBarcode(String barcode) {
			this.barcode = barcode;
		}
		public int getShifouzhesuan() {
			return shifouzhesuan;
		}
		public void setShifouzhesuan(int shifouzhesuan) {
			this.shifouzhesuan = shifouzhesuan;
		}
		public String getTitle_name() {
			return title_name;
		}
		public void setTitle_name(String title_name) {
			this.title_name = title_name;
		}
		public String getQipiliang() {
			return qipiliang;
		}
		public void setQipiliang(String qipiliang) {
			this.qipiliang = qipiliang;
		}
		/**
		 * Returns the stored value only; nothing in this class adds up the price columns, so
		 * whoever builds the row must set it.
		 */
		public double getPriceheji() {
			return priceheji;
		}
		public void setPriceheji(double priceheji) {
			this.priceheji = priceheji;
		}
		public String getA_p_ding() {
			return a_p_ding;
		}
		public void setA_p_ding(String a_p_ding) {
			this.a_p_ding = a_p_ding;
		}
		public String getLingorzheng() {
			return lingorzheng;
		}
		public void setLingorzheng(String lingorzheng) {
			this.lingorzheng = lingorzheng;
		}
		public int getLeft_qtt_p() {
			return left_qtt_p;
		}
		public void setLeft_qtt_p(int left_qtt_p) {
			this.left_qtt_p = left_qtt_p;
		}
		public long getA_q_l() {
			return a_q_l;
		}
		public void setA_q_l(long a_q_l) {
			this.a_q_l = a_q_l;
		}
		public double getA_p_l() {
			return a_p_l;
		}
		public void setA_p_l(double a_p_l) {
			this.a_p_l = a_p_l;
		}
		public int getB_q_l() {
			return b_q_l;
		}
		public void setB_q_l(int b_q_l) {
			this.b_q_l = b_q_l;
		}
		public double getB_p_l() {
			return b_p_l;
		}
		public void setB_p_l(double b_p_l) {
			this.b_p_l = b_p_l;
		}
		public int getC_q_l() {
			return c_q_l;
		}
		public void setC_q_l(int c_q_l) {
			this.c_q_l = c_q_l;
		}
		public double getC_p_l() {
			return c_p_l;
		}
		public void setC_p_l(double c_p_l) {
			this.c_p_l = c_p_l;
		}
		public int getD_q_l() {
			return d_q_l;
		}
		public void setD_q_l(int d_q_l) {
			this.d_q_l = d_q_l;
		}
		public double getD_p_l() {
			return d_p_l;
		}
		public void setD_p_l(double d_p_l) {
			this.d_p_l = d_p_l;
		}
		 String title_name="";
		 String barcode;
		 int shifouzhesuan;
		 
		 /**
		  * a_q_l is a long while b_q_l, c_q_l and d_q_l are int, so copying it into one of them
		  * needs an explicit cast.
		  */
		 long  a_q_l;
		 double  a_p_l;
		 int  b_q_l;
		 double  b_p_l;
		 int  c_q_l;
		 double  c_p_l;
		 int  d_q_l;
		 double  d_p_l;
		 int  left_qtt_p;
		 
		double  priceheji;
		public int getDim_ratio() {
			return dim_ratio;
		}
		public void setDim_ratio(int dim_ratio) {
			this.dim_ratio = dim_ratio;
		}
		public String getSub_uname() {
			return sub_uname;
		}
		public void setSub_uname(String sub_uname) {
			this.sub_uname = sub_uname;
		}
		public double getPrice() {
			return price;
		}
		public void setPrice(double price) {
			this.price = price;
		}
		public int getA_q() {
			return a_q;
		}
		public void setA_q(int a_q) {
			this.a_q = a_q;
		}
		/**
		 * a_q to d_q start at 0 and change only through their setters or direct access from this
		 * package.
		 */
		int a_q;
		int b_q;
		int c_q;
		int d_q;
		public int getB_q() {
			return b_q;
		}
		public void setB_q(int b_q) {
			this.b_q = b_q;
		}
		public double getB_p() {
			return b_p;
		}
		public void setB_p(double b_p) {
			this.b_p = b_p;
		}
		public int getC_q() {
			return c_q;
		}
		public void setC_q(int c_q) {
			this.c_q = c_q;
		}
		public double getC_p() {
			return c_p;
		}
		public void setC_p(double c_p) {
			this.c_p = c_p;
		}
		public int getD_q() {
			return d_q;
		}
		public void setD_q(int d_q) {
			this.d_q = d_q;
		}
		public double getD_p() {
			return d_p;
		}
		public void setD_p(double d_p) {
			this.d_p = d_p;
		}
		/**
		 * 销售价格
		 */
		double price;
		/**
		 * 最小包装规格
		 */
		 int    dim_ratio;
		 /**
			 * 最小包装规格单位
			 */
		 String sub_uname;
		public String getByNum() {
			return byNum;
		}
		public void setByNum(String byNum) {
			this.byNum = byNum;
		}
		public String getStocks() {
			return stocks;
		}
		public void setStocks(String stocks) {
			this.stocks = stocks;
		}
		public String getSku_vname() {
			return sku_vname;
		}
		public void setSku_vname(String sku_vname) {
			this.sku_vname = sku_vname;
		}
		/**
		 * Text with no default, so getByNum returns null until setByNum is called.
		 */
		String  byNum;
		public boolean isSelect() {
			return select;
		}
		public void setSelect(boolean select) {
			this.select = select;
		}
		public String getGoods_id() {
			return goods_id;
		}
		public void setGoods_id(String goods_id) {
			this.goods_id = goods_id;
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
		public String getUnit_name() {
			return unit_name;
		}
		public void setUnit_name(String unit_name) {
			this.unit_name = unit_name;
		}
		public String getSku_id() {
			return sku_id;
		}
		public void setSku_id(String sku_id) {
			this.sku_id = sku_id;
		}
		public int getLeft_qtt() {
			return left_qtt;
		}
		public void setLeft_qtt(int left_qtt) {
			this.left_qtt = left_qtt;
		}
		
		public double getA_p() {
			return a_p;
		}
		public void setA_p(double a_p) {
			this.a_p = a_p;
		}
		 
		/**
		 * 入库数量
		 */
		private String rksl="";
		/**
		 * 成本单价
		 */
		private String cbdj="";
		
		/**生产日期*/
		private String scrq="请选择生产日期";

		/**
		 * rksl, cbdj and scrq are private, unlike the other fields, so code in this package must
		 * go through these accessors.
		 */
		public String getRksl() {
			return rksl;
		}
		public void setRksl(String rksl) {
			this.rksl = rksl;
		}
		public String getCbdj() {
			return cbdj;
		}
		public void setCbdj(String cbdj) {
			this.cbdj = cbdj;
		}
		/**
		 * Until setScrq is called this returns the placeholder prompt rather than a date, so any
		 * code that parses the result as a date must allow for it.
		 */
		public String getScrq() {
			return scrq;
		}
		public void setScrq(String scrq) {
			this.scrq = scrq;
		}
		public String getStates() {
			return states;
		}
		public void setStates(String states) {
			this.states = states;
		}
		public String getTime() {
			return time;
		}
		public void setTime(String time) {
			this.time = time;
		}

}
