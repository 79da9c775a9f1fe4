/*
 * Holds a paged list of order records returned by a remote call. ret_status and rpc_msg carry the
 * call's outcome, rows_count carries a total row figure, and resultlist holds one Resultlist per
 * order with its number, buyer, shipping name, payment and state fields. Every member is a plain
 * field with a getter and setter pair, so values are read back exactly as written and nothing
 * checks or links them. Both the outer class and the nested row class implement Serializable, so a
 * whole result can be passed as one object.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @项目名 TalnoRoWuYe
 * @包名 com.talnoro.wuye.bean
 */
public class OrderRecordBean implements Serializable
{
    String ret_status;
    String rpc_msg;
    /**
     * Nothing ties this to resultlist.size(): the two are set separately, and this stays 0 when
     * never set.
     */
    int rows_count;
    /**
     * This field is public as well as wrapped by accessors, so callers can skip the setter; it is
     * null until assigned.
     */
    public List<Resultlist> resultlist;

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

    public int getRows_count() {
        return rows_count;
    }

    public void setRows_count(int rows_count) {
        this.rows_count = rows_count;
    }

    public List<Resultlist> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<Resultlist> resultlist) {
        this.resultlist = resultlist;
    }

    /**
     * Declared as a non-static inner class, so each row keeps a reference to an enclosing
     * OrderRecordBean and can only be created through one; serializing a row therefore also writes
     * that enclosing object.
     */
    public class Resultlist implements Serializable{

        String deal_no;
        String order_no;
        String deal_id;
        String buyer_name;
        /**
         * The order state is kept three ways, as this int code plus the states_desc and states_cn
         * text, and each is set on its own, so changing one does not update the others.
         */
        int states;
        String states_desc;
        String states_cn;
        String ship_name;
        /**
         * final_fee is a double while pay_fee is a String, so arithmetic on pay_fee needs parsing
         * first.
         */
        double final_fee;
        String pay_type_cn;
        String pay_fee;
        String dd1;
        String buyer_id;
        String order_id;
        String oper_time;
        int pay_status;

        public String getPay_fee() {
            return pay_fee;
        }

        public void setPay_fee(String pay_fee) {
            this.pay_fee = pay_fee;
        }

        public String getOper_time() {
            return oper_time;
        }

        public void setOper_time(String oper_time) {
            this.oper_time = oper_time;
        }

        public String getShip_name() {
            return ship_name;
        }

        public void setShip_name(String ship_name) {
            this.ship_name = ship_name;
        }

        public String getPay_type_cn() {
            return pay_type_cn;
        }

        public void setPay_type_cn(String pay_type_cn) {
            this.pay_type_cn = pay_type_cn;
        }

        public String getBuyer_id() {
            return buyer_id;
        }

        public void setBuyer_id(String buyer_id) {
            this.buyer_id = buyer_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getStates_desc() {
            return states_desc;
        }

        public void setStates_desc(String states_desc) {
            this.states_desc = states_desc;
        }

        public int getPay_status() {
            return pay_status;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        public String getStates_cn() {
            return states_cn;
        }

        public void setStates_cn(String states_cn) {
            this.states_cn = states_cn;
        }

        public String getDeal_no() {
            return deal_no;
        }

        public void setDeal_no(String deal_no) {
            this.deal_no = deal_no;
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


        public double getFinal_fee() {
            return final_fee;
        }

        public void setFinal_fee(double final_fee) {
            this.final_fee = final_fee;
        }

        public String getDd1() {
            return dd1;
        }

        public void setDd1(String dd1) {
            this.dd1 = dd1;
        }


    }
}
