/*
 * Holds a flat set of text values for one record, with no logic beyond storing and returning them.
 * Every field is a String with no initializer, so each getter returns null until its setter has
 * run. Each setter stores its argument as given, with no parsing, trimming or checks. Values that
 * look like money or counts therefore stay text, and whoever reads them must convert them and
 * handle null, empty or non-numeric input.
 */
package com.talnoro.wuye.bean;

public class GljybbBean {
    /**
     * The numbered fields n1 to n10 are declared out of numeric order. Field order in the source
     * changes nothing about how the class behaves, so they can be regrouped freely.
     */
    private String n1;
    private String n10;
    /**
     * Kept as a String, not a number, so a value such as "12.50" or an empty string is stored
     * exactly as passed. Arithmetic needs an explicit parse, which fails on null or non-numeric
     * text.
     */
    private String profit_money;
    private String n2;
    private String ret_count;
    private String n9;
    private String n3;
    private String in_money;
    private String ret_cust;
    private String n4;
    private String n5;
    private String visit_cust_count;
    private String new_cust_count;
    private String per_money;
    private String n6;
    private String n8;

    private String deal_count;
    /**
     * Starts as null here, while the ret_status field of the same name in HuanHuoXiangQingBean
     * starts as "". Code that reads both must not assume the same default.
     */
    private String ret_status;

    private String n7;

    private String deal_money;

    private String deal_cust_count;

    private String ret_money;

    /**
     * Accessor names copy the field names exactly, underscores included, so profit_money gets
     * getProfit_money and setProfit_money. Renaming a field means renaming its pair to keep that
     * pattern.
     */
    public String getN1() {
        return n1;
    }

    public void setN1(String n1) {
        this.n1 = n1;
    }

    public String getN10() {
        return n10;
    }

    public void setN10(String n10) {
        this.n10 = n10;
    }

    public String getProfit_money() {
        return profit_money;
    }

    public void setProfit_money(String profit_money) {
        this.profit_money = profit_money;
    }

    public String getN2() {
        return n2;
    }

    public void setN2(String n2) {
        this.n2= n2;
    }

    public String getRet_count() {
        return ret_count;
    }

    public void setRet_count(String ret_count) {
        this.ret_count = ret_count;
    }

    public String getN9() {
        return n9;
    }

    public void setN9(String n9) {
        this.n9 = n9;
    }

    public String getN3() {
        return n3;
    }

    public void setN3(String n3) {
        this.n3 = n3;
    }

    public String getIn_money() {
        return in_money;
    }

    public void setIn_money(String in_money) {
        this.in_money = in_money;
    }

    public String getRet_cust() {
        return ret_cust;
    }

    public void setRet_cust(String ret_cust) {
        this.ret_cust = ret_cust;
    }

    public String getN4() {
        return n4;
    }

    public void setN4(String n4) {
        this.n4 = n4;
    }

    public String getN5() {
        return n5;
    }

    public void setN5(String n5) {
        this.n5 = n5;
    }

    public String getVisit_cust_count() {
        return visit_cust_count;
    }

    public void setVisit_cust_count(String visit_cust_count) {
        this.visit_cust_count = visit_cust_count;
    }

    public String getNew_cust_count() {
        return new_cust_count;
    }

    public void setNew_cust_count(String new_cust_count) {
        this.new_cust_count = new_cust_count;
    }

    public String getPer_money() {
        return per_money;
    }

    public void setPer_money(String per_money) {
        this.per_money = per_money;
    }

    public String getN6() {
        return n6;
    }

    public void setN6(String n6) {
        this.n6 = n6;
    }

    public String getN8() {
        return n8;
    }

    public void setN8(String n8) {
        this.n8 = n8;
    }

    public String getDeal_count() {
        return deal_count;
    }

    public void setDeal_count(String deal_count) {
        this.deal_count = deal_count;
    }

    /**
     * Returns null if setRet_status was never called, so compare with the constant on the left or
     * check for null first.
     */
    public String getRet_status() {
        return ret_status;
    }

    public void setRet_status(String ret_status) {
        this.ret_status = ret_status;
    }

    public String getN7() {
        return n7;
    }

    public void setN7(String n7) {
        this.n7 = n7;
    }

    public String getDeal_money() {
        return deal_money;
    }

    public void setDeal_money(String deal_money) {
        this.deal_money = deal_money;
    }

    public String getDeal_cust_count() {
        return deal_cust_count;
    }

    public void setDeal_cust_count(String deal_cust_count) {
        this.deal_cust_count = deal_cust_count;
    }

    public String getRet_money() {
        return ret_money;
    }

    /**
     * Overwrites any earlier value. Passing null puts the field back to its initial state.
     */
    public void setRet_money(String ret_money) {
        this.ret_money = ret_money;
    }
}
