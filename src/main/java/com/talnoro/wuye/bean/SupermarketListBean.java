/*
 * Holds a status string, a message string and a list of Resultlist rows, each row mostly strings
 * plus a few numbers. The accessors store and return values unchanged, and the list getter hands
 * back the stored list itself, so edits through it change the bean. String fields start as ""
 * rather than null when an object is built with new, so readers get empty text before any set,
 * while the list, apart and pre_pay still start null and the numeric fields start at zero.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;
import java.util.List;

public class SupermarketListBean implements Serializable{
    /**
     * The "" initialisers run only when the object is made with new; Java deserialization of a
     * Serializable class restores field values from the stream instead, so a null written there
     * comes back as null.
     */
    String ret_status = "";
    String rpc_msg = "";
    /**
     * No initialiser, so getResultlist returns null, not an empty list, until a list is set.
     */
    List<Resultlist> resultlist;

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

    public List<Resultlist> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<Resultlist> resultlist) {
        this.resultlist = resultlist;
    }

    /**
     * A non-static inner class: each instance needs an enclosing SupermarketListBean. Like its
     * outer class, it implements Serializable.
     */
    public class Resultlist implements Serializable {
        String cust_id = "";
        String cust_name = "";
        String s_area_name = "";
        String ship_name = "";
        String link_phone = "";
        String ship_city = "";
        String addr = "";
        String cust_type_name = "";
        String avatar_paths = "";
        String apart_cn = "";
        /**
         * n1 and N3 default to 0 and n2 to 0.0, so an unset value reads the same as a stored zero.
         */
        int n1 ;
        int N3;
        double n2;
        /**
         * Boxed Double, unlike n2, so it can be null; assigning getApart() to a double unboxes it
         * and throws NullPointerException when nothing was set.
         */
        Double apart;
        /**
         * The only String field in this row with no "" initialiser, so it starts null.
         */
        String pre_pay;

        public String getPre_pay() {
            return pre_pay;
        }

        public void setPre_pay(String pre_pay) {
            this.pre_pay = pre_pay;
        }

        public Double getApart() {
            return apart;
        }

        public void setApart(Double apart) {
            this.apart = apart;
        }

        public String getApart_cn() {
            return apart_cn;
        }

        public void setApart_cn(String apart_cn) {
            this.apart_cn = apart_cn;
        }

        public String getAvatar_paths() {
            return avatar_paths;
        }

        public void setAvatar_paths(String avatar_paths) {
            this.avatar_paths = avatar_paths;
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
         * The parameter n3 differs from the field N3 only in case, so the plain assignment writes
         * the field without needing this.
         */
        public void setN3(int n3) {
            N3 = n3;
        }

        public String getCust_type_name() {
            return cust_type_name;
        }

        public void setCust_type_name(String cust_type_name) {
            this.cust_type_name = cust_type_name;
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
    }
}
