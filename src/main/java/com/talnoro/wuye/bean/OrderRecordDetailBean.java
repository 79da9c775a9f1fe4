/*
 * Carries the detail of one order as returned by a remote call. The outer class holds the status
 * fields, a few order-level values (flat_id, deal_no, vip_name, vip_str1, emp_name) and a
 * Dealinfo, which holds the full order with its buyer, shipping, payment, fee and state fields
 * plus its list of Goodslist items. All values are plain fields behind getter and setter pairs,
 * with no validation and nothing derived from anything else. Fees are held as Strings, mostly in
 * ready-formatted *_format fields, so the bean stores display text rather than numbers.
 */
package com.talnoro.wuye.bean;

import com.talnoro.wuye.list.Goodslist;

import java.io.Serializable;
import java.util.List;

/**
 * @项目名 TalnoRo_WuYe
 * @包名 com.talnoro.wuye.bean
 */
public class OrderRecordDetailBean implements Serializable{
    String ret_status;
    String rpc_msg;
    /**
     * flat_id and deal_no here are separate from the same-named fields inside Dealinfo, and
     * nothing copies one into the other, so each must be set where it will be read.
     */
    String flat_id;
    String deal_no;

    public String getFlat_id() {
        return flat_id;
    }

    public void setFlat_id(String flat_id) {
        this.flat_id = flat_id;
    }
    String vip_name;
    String vip_str1;

    public String getDeal_no() {
        return deal_no;
    }

    public void setDeal_no(String deal_no) {
        this.deal_no = deal_no;
    }

    public String getVip_name() {
        return vip_name;
    }

    public void setVip_name(String vip_name) {
        this.vip_name = vip_name;
    }

    public String getVip_str1() {
        return vip_str1;
    }

    public void setVip_str1(String vip_str1) {
        this.vip_str1 = vip_str1;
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

    String emp_name;

    public String getEmp_name() {
        return emp_name;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    /**
     * This field is public and null until set; getDeal_info returns this same reference, so edits
     * made through the returned object change this bean.
     */
    public Dealinfo deal_info;
    public Dealinfo getDeal_info() {
        return deal_info;
    }

    public void setDeal_info(Dealinfo deal_info) {
        this.deal_info = deal_info;
    }

    /**
     * Dealinfo is a non-static inner class: each one keeps a reference to its enclosing
     * OrderRecordDetailBean, needs one to be created, and brings it along when serialized.
     */
    public class Dealinfo implements Serializable{

        String shop_name;
        String n1;
        String deal_no;
        /**
         * This is a String, unlike the double final_fee in OrderRecordBean's rows, so moving a
         * value between the two beans needs a conversion.
         */
        String final_fee;
        String order_no;
        String deal_id;
        String buyer_name;
        /**
         * states and pay_status are int codes, each paired with a _cn text field that is set on
         * its own; this class does not keep a code and its text in step.
         */
        int states;
        String states_cn;
        String ship_name;
        String ship_addrs;
        String ship_mob;
        String amount;
        String pay_type_id;
        String pay_status_cn;
        String csg_way_id;
        String buyer_id;
        String flat_id;
        String remark_s;
        String creator;
        int pay_status;
        /**
         * mod_time is an int that holds whatever whole-number time value is given, and it stays 0
         * when never set.
         */
        int mod_time;
        String pay_type_cn;
        String csg_way_cn;
        String final_fee_format;
        String pay_fee_format;
        String ship_fee_format;
        String total_fee_format;
        String dd1;
        String fee_de_format;

        /**
         * These accessors come before the field they use, which is declared just below; Java
         * allows that order for fields.
         */
        public String getFee_payed_format() {
            return fee_payed_format;
        }

        public void setFee_payed_format(String fee_payed_format) {
            this.fee_payed_format = fee_payed_format;
        }

        String fee_payed_format;

        public String getTotal_fee_format() {
            return total_fee_format;
        }

        public void setTotal_fee_format(String total_fee_format) {
            this.total_fee_format = total_fee_format;
        }

        public String getFee_de_format() {
            return fee_de_format;
        }

        public void setFee_de_format(String fee_de_format) {
            this.fee_de_format = fee_de_format;
        }

        public String getN1() {
            return n1;
        }

        public void setN1(String n1) {
            this.n1 = n1;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getPay_fee_format() {
            return pay_fee_format;
        }

        public void setPay_fee_format(String pay_fee_format) {
            this.pay_fee_format = pay_fee_format;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public String getCsg_way_id() {
            return csg_way_id;
        }

        public void setCsg_way_id(String csg_way_id) {
            this.csg_way_id = csg_way_id;
        }

        public String getPay_type_id() {
            return pay_type_id;
        }

        public void setPay_type_id(String pay_type_id) {
            this.pay_type_id = pay_type_id;
        }

        public String getBuyer_id() {
            return buyer_id;
        }

        public void setBuyer_id(String buyer_id) {
            this.buyer_id = buyer_id;
        }

        public String getShip_fee_format() {
            return ship_fee_format;
        }

        public void setShip_fee_format(String ship_fee_format) {
            this.ship_fee_format = ship_fee_format;
        }

        public String getCsg_way_cn() {
            return csg_way_cn;
        }

        public void setCsg_way_cn(String csg_way_cn) {
            this.csg_way_cn = csg_way_cn;
        }

        public String getPay_type_cn() {
            return pay_type_cn;
        }

        public void setPay_type_cn(String pay_type_cn) {
            this.pay_type_cn = pay_type_cn;
        }

        public String getFinal_fee_format() {
            return final_fee_format;
        }

        public void setFinal_fee_format(String final_fee_format) {
            this.final_fee_format = final_fee_format;
        }

        public String getFlat_id() {
            return flat_id;
        }

        public void setFlat_id(String flat_id) {
            this.flat_id = flat_id;
        }

        public String getPay_status_cn() {
            return pay_status_cn;
        }

        public void setPay_status_cn(String pay_status_cn) {
            this.pay_status_cn = pay_status_cn;
        }

        public String getStates_cn() {
            return states_cn;
        }

        public void setStates_cn(String states_cn) {
            this.states_cn = states_cn;
        }


        public int getMod_time() {
            return mod_time;
        }

        public void setMod_time(int mod_time) {
            this.mod_time = mod_time;
        }

        public String getRemark_s() {
            return remark_s;
        }

        public void setRemark_s(String remark_s) {
            this.remark_s = remark_s;
        }

        public int getPay_status() {
            return pay_status;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        /**
         * One list backs two accessor pairs: getOrders_list/setOrders_list and
         * getGoods_list/setGoods_list all read or replace this same field, so a list set under
         * either name is returned by both getters.
         */
        public List<Goodslist> orders_list;
        public List<Goodslist> getOrders_list() {
            return orders_list;
        }

        public void setOrders_list(List<Goodslist> orders_list) {
            this.orders_list = orders_list;
        }

        /**
         * setFinal_fee and setFinal_feet both assign final_fee, so either can fill it, and
         * getFinal_fee returns whichever value was written last.
         */
        public void setFinal_fee(String final_fee) {
            this.final_fee = final_fee;
        }
        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getDeal_id() {
            return deal_id;
        }

        public void setDeal_id(String deal_id) {
            this.deal_id = deal_id;
        }

        public String getDeal_no() {
            return deal_no;
        }

        public void setDeal_no(String deal_no) {
            this.deal_no = deal_no;
        }

        public String getBuyer_name() {
            return buyer_name;
        }

        public void setBuyer_name(String buyer_name) {
            this.buyer_name = buyer_name;
        }

        public int getStates() {
            return states;
        }

        public void setStates(int states) {
            this.states = states;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }


        public String getFinal_fee() {
            return final_fee;
        }

        public void setFinal_feet(String final_fee) {
            this.final_fee = final_fee;
        }

        public String getDd1() {
            return dd1;
        }

        public void setDd1(String dd1) {
            this.dd1 = dd1;
        }

        public String getShip_name() {
            return ship_name;
        }

        public void setShip_name(String ship_name) {
            this.ship_name = ship_name;
        }

        public String getShip_addrs() {
            return ship_addrs;
        }

        public void setShip_addrs(String ship_addrs) {
            this.ship_addrs = ship_addrs;
        }

        public String getShip_mob() {
            return ship_mob;
        }

        public void setShip_mob(String ship_mob) {
            this.ship_mob = ship_mob;
        }

        /**
         * Returns orders_list, because there is no separate goods_list field.
         */
        public List<Goodslist> getGoods_list() {
            return orders_list;
        }

        /**
         * Replaces orders_list, which discards any list set earlier through setOrders_list.
         */
        public void setGoods_list(List<Goodslist> goods_list) {
            this.orders_list = goods_list;
        }
    }
}
