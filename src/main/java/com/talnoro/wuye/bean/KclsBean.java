/*
 * Holds one stock-flow response as plain data: a status, a row count and a list of day groups,
 * each carrying its own list of flow records. Every value except one display flag is a String
 * stored exactly as set, so callers apply any numeric or date meaning. The two nested types are
 * inner (non-static) classes, so each instance is tied to an enclosing KclsBean and must be
 * created through one, as in outer.new resultlist(). All three types are Serializable, and writing
 * a nested instance also writes the KclsBean it is bound to.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品流水
 */
public class KclsBean implements Serializable{


    /**
     * Response status as text; nothing in this class checks or interprets its value.
     */
    private String ret_status;
    /**
     * The row count is a String, so comparing or summing it needs a parse by the caller, which
     * must allow for null or non-numeric text.
     */
    private String rows_count;
    public String getRows_count() {
        return rows_count;
    }

    public void setRows_count(String rows_count) {
        this.rows_count = rows_count;
    }


    public String getRet_status() {
        return ret_status;
    }

    public void setRet_status(String ret_status) {
        this.ret_status = ret_status;
    }
    /**
     * Starts null rather than empty, so a bean that was never filled returns null from
     * getResultlist and callers must check before iterating.
     */
    private List<resultlist> resultlist;
    /**
     * Returns the stored list itself, so changes made through it are seen by this bean.
     */
    public List<KclsBean.resultlist> getResultlist() {
        return resultlist;
    }

    /**
     * Keeps the caller's list without copying it, so later changes by the caller show up here too.
     */
    public void setResultlist(List<KclsBean.resultlist> resultlist) {
        this.resultlist = resultlist;
    }

    /**
     * One day group: a day label and the flow records under it. As an inner class it holds an
     * implicit reference to the KclsBean that created it.
     */
    public class resultlist implements Serializable{
        /**
         * Day label text with no format check, so grouping or sorting by it is left to the caller.
         */
        private String days;
        /**
         * Also null until set, so an empty day still needs an explicit list before it can be
         * iterated.
         */
        private List<KclsBean.flow_list> flow_list;

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public List<KclsBean.flow_list> getFlow_list() {
            return flow_list;
        }

        public void setFlow_list(List<KclsBean.flow_list> flow_list) {
            this.flow_list = flow_list;
        }
    }
    /**
     * One flow record of about thirty text fields covering goods, quantities, operator, and two
     * field groups prefixed rkd_ and ckd_, each with an id, a number, a type and a _cn type. Like
     * resultlist, it is an inner class bound to an enclosing KclsBean.
     */
    public class flow_list implements Serializable{
        private String amount_unit;
        private String sku_id;
        private String dim_ratio;
        private String prod_date;
        private String dim_type;
        private String s2;
        private String oper_ip;
        private String qa_date;
        /**
         * The quantity fields (stocks, avb_stocks, out_stocks, out_frz) are all Strings, so any
         * arithmetic on them needs parsing at the call site.
         */
        private String stocks;
        private String goods_id;
        private String barcode;

        /**
         * Accessors for rkd_type sit above the field's declaration; the order of declarations has
         * no effect on how they behave.
         */
        public String getRkd_type() {
            return rkd_type;
        }

        public void setRkd_type(String rkd_type) {
            this.rkd_type = rkd_type;
        }

        private String rkd_type;
        /**
         * The day, time and date fields are Strings stored verbatim with no format check, so
         * ordering or comparing them depends on how the caller parses them.
         */
        private String order_day;
        /**
         * cost is text as well, so money calculations need an explicit parse and the caller
         * chooses the precision.
         */
        private String cost;
        private String rkd_no;
        private String flow_id;
        private String biz_id;
        private String biz_no;
        private String oper_time;
        private String remark;
        private String goods_name;
        private String oper_name;
        private String oper_code;
        private String ckd_no;
        private String ckd_type;
        private String ckd_id;
        private String ckd_type_cn;
        private String rkd_id;
        private String rkd_type_cn;
        private String unit_name;
        private String avb_stocks;
        private String out_stocks;
        private String out_frz;

        public String getCkd_no() {
            return ckd_no;
        }

        public void setCkd_no(String ckd_no) {
            this.ckd_no = ckd_no;
        }

        public String getCkd_type() {
            return ckd_type;
        }

        public void setCkd_type(String ckd_type) {
            this.ckd_type = ckd_type;
        }

        public String getCkd_id() {
            return ckd_id;
        }

        public void setCkd_id(String ckd_id) {
            this.ckd_id = ckd_id;
        }

        public String getCkd_type_cn() {
            return ckd_type_cn;
        }

        public void setCkd_type_cn(String ckd_type_cn) {
            this.ckd_type_cn = ckd_type_cn;
        }


        /**
         * Local display flag and the only non-String field here. It starts false for every new
         * record and, as an ordinary serializable field, is written along with the record.
         */
        private boolean iszhankai=false;
        /**
         * Reads the flag under a method name that has no get or is prefix, so callers must call
         * iszhankai() directly.
         */
        public boolean iszhankai() {
            return iszhankai;
        }

        public void setIszhankai(boolean iszhankai) {
            this.iszhankai = iszhankai;
        }

        public String getQa_date() {
            return qa_date;
        }

        public void setQa_date(String qa_date) {
            this.qa_date = qa_date;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getRkd_no() {
            return rkd_no;
        }

        public void setRkd_no(String rkd_no) {
            this.rkd_no = rkd_no;
        }

        public String getStocks() {
            return stocks;
        }

        public void setStocks(String stocks) {
            this.stocks = stocks;
        }

        public String getOper_ip() {
            return oper_ip;
        }

        public void setOper_ip(String oper_ip) {
            this.oper_ip = oper_ip;
        }

        public String getS2() {
            return s2;
        }

        public void setS2(String s2) {
            this.s2 = s2;
        }



        /**
         * These quantity strings are kept separate from stocks and avb_stocks; no relation between
         * any of them is computed here.
         */
        public String getOut_frz() {
            return out_frz;
        }

        public void setOut_frz(String out_frz) {
            this.out_frz = out_frz;
        }

        public String getOrder_day() {
            return order_day;
        }

        public void setOrder_day(String order_day) {
            this.order_day = order_day;
        }

        public String getOut_stocks() {
            return out_stocks;
        }

        public void setOut_stocks(String out_stocks) {
            this.out_stocks = out_stocks;
        }

        public String getAvb_stocks() {
            return avb_stocks;
        }

        public void setAvb_stocks(String avb_stocks) {
            this.avb_stocks = avb_stocks;
        }

        public String getUnit_name() {
            return unit_name;
        }

        public void setUnit_name(String unit_name) {
            this.unit_name = unit_name;
        }

        public String getRkd_type_cn() {
            return rkd_type_cn;
        }

        public void setRkd_type_cn(String rkd_type_cn) {
            this.rkd_type_cn = rkd_type_cn;
        }

        public String getRkd_id() {
            return rkd_id;
        }

        public void setRkd_id(String rkd_id) {
            this.rkd_id = rkd_id;
        }

        public String getAmount_unit() {
            return amount_unit;
        }

        public void setAmount_unit(String amount_unit) {
            this.amount_unit = amount_unit;
        }

        public String getSku_id() {
            return sku_id;
        }

        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }

        public String getDim_ratio() {
            return dim_ratio;
        }

        public void setDim_ratio(String dim_ratio) {
            this.dim_ratio = dim_ratio;
        }

        public String getOper_name() {
            return oper_name;
        }

        public void setOper_name(String oper_name) {
            this.oper_name = oper_name;
        }

        public String getBiz_id() {
            return biz_id;
        }

        public void setBiz_id(String biz_id) {
            this.biz_id = biz_id;
        }

        public String getOper_code() {
            return oper_code;
        }

        public void setOper_code(String oper_code) {
            this.oper_code = oper_code;
        }

        public String getFlow_id() {
            return flow_id;
        }

        public void setFlow_id(String flow_id) {
            this.flow_id = flow_id;
        }

        public String getBiz_no() {
            return biz_no;
        }

        public void setBiz_no(String biz_no) {
            this.biz_no = biz_no;
        }

        public String getOper_time() {
            return oper_time;
        }

        public void setOper_time(String oper_time) {
            this.oper_time = oper_time;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getProd_date() {
            return prod_date;
        }

        public void setProd_date(String prod_date) {
            this.prod_date = prod_date;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getDim_type() {
            return dim_type;
        }

        public void setDim_type(String dim_type) {
            this.dim_type = dim_type;
        }
    }
}
