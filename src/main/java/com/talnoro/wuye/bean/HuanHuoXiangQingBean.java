/*
 * Models one deal as nested holders: an outer object carries a status string and one DealInfoBean.
 * That DealInfoBean carries scalar deal fields plus two lists, one of OrdersListBean lines and one
 * of RetorderListBean lines. Every class is a plain mutable holder: getters return the stored
 * field and setters overwrite it without checks, so nothing is derived or validated here. Defaults
 * differ by class and type. Numeric fields start at 0 and the lists start at null. String fields
 * start as "" in the outer class, DealInfoBean and RetorderListBean, but as null in
 * OrdersListBean.
 */
package com.talnoro.wuye.bean;

import java.util.List;

/**
 * Outer holder: a caller reaches the deal data through getDeal_info and then the line items
 * through that object's list getters.
 */
public class HuanHuoXiangQingBean {

    /**
     * No initializer, so getDeal_info returns null until setDeal_info runs. A chained read such as
     * getDeal_info().getDeal_no() throws NullPointerException on a fresh instance.
     */
    private DealInfoBean deal_info;
    /**
     * Starts as "" so a fresh instance can be compared without a null check. setRet_status(null)
     * still stores null, because the setter does not guard its argument.
     */
    private String ret_status = "";

    public DealInfoBean getDeal_info() {
        return deal_info;
    }

    public void setDeal_info(DealInfoBean deal_info) {
        this.deal_info = deal_info;
    }

    public String getRet_status() {
        return ret_status;
    }

    public void setRet_status(String ret_status) {
        this.ret_status = ret_status;
    }

    /**
     * Declared static, so it is created without an outer instance, as new
     * HuanHuoXiangQingBean.DealInfoBean(), and can be filled on its own before being passed to
     * setDeal_info.
     */
    public static class DealInfoBean {

        /**
         * Most numeric deal values are int: whole numbers only, up to 2147483647. A fraction
         * cannot be stored, and a stored 0 looks the same as a field that was never set.
         */
        private int discount_fee;
        private int n3;
        private int markstar;
        private int n2;
        private int n1;
        private int salesman;
        private int amount;
        private int final_fee;
        private int pay_fee;
        private int fee_payed;
        /**
         * The int pay_status and the String pay_status_cn are separate fields, as are states and
         * states_cn. Setting one member of a pair never updates the other, so both must be set to
         * keep them consistent.
         */
        private int pay_status;
        private int csg_way_id;
        private int n4;
        private int fee_re;
        private int pay_type_id;
        private int n5;
        private int states;
        private int cust_id;
        private int p_id;
        private int emp_no;
        private int flat_id;
        private int amount_unit;
        private int brm_de;
        private int buyer_id;
        private int fee_disc;
        private int deal_id;
        private int con_de;
        private int fee_de;
        /**
         * oper_time is a long rather than an int, so it can hold values past 2147483647. Like the
         * ints, it starts at 0.
         */
        private long oper_time;
        private int ship_status;
        private int total_fee;
        private int cost_tax;
        private int sarea_id;
        private int pmt_fee;
        /**
         * Every String field declared from here on starts as "", so its getter returns an empty
         * string rather than null until set. Passing null to a setter replaces that default with
         * null.
         */
        private String ship_time = "";
        private String states_cn = "";
        private String addrs = "";
        private String ship_city = "";
        private String oper_ip = "";
        private String post_code = "";
        private String buyer_name = "";
        private String salesman_name = "";
        private String use_pmt = "";
        private String creator = "";
        private String oper_name = "";
        private String ship_addrs = "";
        private String remark_s = "";
        private String pay_status_cn = "";
        private String oper_code = "";
        private String ship_name = "";
        private String ship_mob = "";
        private String remark_b = "";
        private String deal_no = "";
        /**
         * A long starting at 0. The line classes below each declare a dd1 long of their own, so
         * setting this one does not change theirs.
         */
        private long dd1;

        public int getN1() {
            return n1;
        }

        public void setN1(int n1) {
            this.n1 = n1;
        }

        /**
         * Reads area_id, which is declared further down beside the lists. Java lets methods use a
         * field declared later in the class, so this ordering has no effect at run time.
         */
        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        /**
         * Neither list has an initializer. If setOrders_list or setRetorder_list is never called,
         * the matching getter returns null, not an empty list, so check for null before iterating.
         */
        private List<OrdersListBean> orders_list;
        private List<RetorderListBean> retorder_list;
        /**
         * area_id is an int starting at 0, like the other numeric fields of this class.
         */
        private int area_id;

        public int getN2() {
            return n2;
        }

        public void setN2(int n2) {
            this.n2 = n2;
        }

        public String getShip_time() {
            return ship_time;
        }

        public void setShip_time(String ship_time) {
            this.ship_time = ship_time;
        }

        public int getSalesman() {
            return salesman;
        }

        public void setSalesman(int salesman) {
            this.salesman = salesman;
        }

        public String getStates_cn() {
            return states_cn;
        }

        public void setStates_cn(String states_cn) {
            this.states_cn = states_cn;
        }

        public String getAddrs() {
            return addrs;
        }

        public void setAddrs(String addrs) {
            this.addrs = addrs;
        }

        public String getShip_city() {
            return ship_city;
        }

        public void setShip_city(String ship_city) {
            this.ship_city = ship_city;
        }

        public String getOper_ip() {
            return oper_ip;
        }

        public void setOper_ip(String oper_ip) {
            this.oper_ip = oper_ip;
        }

        /**
         * Returns the long dd1 unchanged; a value set above int range comes back intact because no
         * narrowing occurs.
         */
        public long getDd1() {
            return dd1;
        }

        public void setDd1(long dd1) {
            this.dd1 = dd1;
        }

        public String getPost_code() {
            return post_code;
        }

        public void setPost_code(String post_code) {
            this.post_code = post_code;
        }

        public int getN3() {
            return n3;
        }

        public void setN3(int n3) {
            this.n3 = n3;
        }

        public int getMarkstar() {
            return markstar;
        }

        public void setMarkstar(int markstar) {
            this.markstar = markstar;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getBuyer_name() {
            return buyer_name;
        }

        public void setBuyer_name(String buyer_name) {
            this.buyer_name = buyer_name;
        }

        public int getFinal_fee() {
            return final_fee;
        }

        public void setFinal_fee(int final_fee) {
            this.final_fee = final_fee;
        }

        public int getPay_fee() {
            return pay_fee;
        }

        public void setPay_fee(int pay_fee) {
            this.pay_fee = pay_fee;
        }

        public int getFee_payed() {
            return fee_payed;
        }

        public void setFee_payed(int fee_payed) {
            this.fee_payed = fee_payed;
        }

        public int getPay_status() {
            return pay_status;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        public int getCsg_way_id() {
            return csg_way_id;
        }

        public void setCsg_way_id(int csg_way_id) {
            this.csg_way_id = csg_way_id;
        }

        public int getN4() {
            return n4;
        }

        public void setN4(int n4) {
            this.n4 = n4;
        }

        public int getFee_re() {
            return fee_re;
        }

        public void setFee_re(int fee_re) {
            this.fee_re = fee_re;
        }

        public int getPay_type_id() {
            return pay_type_id;
        }

        public void setPay_type_id(int pay_type_id) {
            this.pay_type_id = pay_type_id;
        }

        public int getN5() {
            return n5;
        }

        public void setN5(int n5) {
            this.n5 = n5;
        }

        /**
         * states is an int code stored apart from states_cn; see the note on pay_status.
         */
        public int getStates() {
            return states;
        }

        public void setStates(int states) {
            this.states = states;
        }

        public String getSalesman_name() {
            return salesman_name;
        }

        public void setSalesman_name(String salesman_name) {
            this.salesman_name = salesman_name;
        }

        public int getCust_id() {
            return cust_id;
        }

        public void setCust_id(int cust_id) {
            this.cust_id = cust_id;
        }

        public String getUse_pmt() {
            return use_pmt;
        }

        public void setUse_pmt(String use_pmt) {
            this.use_pmt = use_pmt;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public int getP_id() {
            return p_id;
        }

        public void setP_id(int p_id) {
            this.p_id = p_id;
        }

        public int getEmp_no() {
            return emp_no;
        }

        public void setEmp_no(int emp_no) {
            this.emp_no = emp_no;
        }

        public int getFlat_id() {
            return flat_id;
        }

        public void setFlat_id(int flat_id) {
            this.flat_id = flat_id;
        }

        public int getAmount_unit() {
            return amount_unit;
        }

        public void setAmount_unit(int amount_unit) {
            this.amount_unit = amount_unit;
        }

        public int getBrm_de() {
            return brm_de;
        }

        public void setBrm_de(int brm_de) {
            this.brm_de = brm_de;
        }

        public String getOper_name() {
            return oper_name;
        }

        public void setOper_name(String oper_name) {
            this.oper_name = oper_name;
        }

        public String getShip_addrs() {
            return ship_addrs;
        }

        public void setShip_addrs(String ship_addrs) {
            this.ship_addrs = ship_addrs;
        }

        public String getRemark_s() {
            return remark_s;
        }

        public void setRemark_s(String remark_s) {
            this.remark_s = remark_s;
        }

        public String getPay_status_cn() {
            return pay_status_cn;
        }

        public void setPay_status_cn(String pay_status_cn) {
            this.pay_status_cn = pay_status_cn;
        }

        public int getBuyer_id() {
            return buyer_id;
        }

        public void setBuyer_id(int buyer_id) {
            this.buyer_id = buyer_id;
        }

        public String getOper_code() {
            return oper_code;
        }

        public void setOper_code(String oper_code) {
            this.oper_code = oper_code;
        }

        public int getFee_disc() {
            return fee_disc;
        }

        public void setFee_disc(int fee_disc) {
            this.fee_disc = fee_disc;
        }

        public int getDeal_id() {
            return deal_id;
        }

        public void setDeal_id(int deal_id) {
            this.deal_id = deal_id;
        }

        public int getCon_de() {
            return con_de;
        }

        public void setCon_de(int con_de) {
            this.con_de = con_de;
        }

        public int getFee_de() {
            return fee_de;
        }

        public void setFee_de(int fee_de) {
            this.fee_de = fee_de;
        }

        public long getOper_time() {
            return oper_time;
        }

        /**
         * Takes a long, so an int argument widens automatically, but a larger value passed through
         * an int first would already be truncated.
         */
        public void setOper_time(long oper_time) {
            this.oper_time = oper_time;
        }

        public int getShip_status() {
            return ship_status;
        }

        public void setShip_status(int ship_status) {
            this.ship_status = ship_status;
        }

        public int getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(int total_fee) {
            this.total_fee = total_fee;
        }

        public int getCost_tax() {
            return cost_tax;
        }

        public void setCost_tax(int cost_tax) {
            this.cost_tax = cost_tax;
        }

        public String getShip_name() {
            return ship_name;
        }

        public void setShip_name(String ship_name) {
            this.ship_name = ship_name;
        }

        public int getSarea_id() {
            return sarea_id;
        }

        public void setSarea_id(int sarea_id) {
            this.sarea_id = sarea_id;
        }

        public String getShip_mob() {
            return ship_mob;
        }

        public void setShip_mob(String ship_mob) {
            this.ship_mob = ship_mob;
        }

        public int getPmt_fee() {
            return pmt_fee;
        }

        public void setPmt_fee(int pmt_fee) {
            this.pmt_fee = pmt_fee;
        }

        public String getRemark_b() {
            return remark_b;
        }

        public void setRemark_b(String remark_b) {
            this.remark_b = remark_b;
        }

        public int getDiscount_fee() {
            return discount_fee;
        }

        public void setDiscount_fee(int discount_fee) {
            this.discount_fee = discount_fee;
        }

        public String getDeal_no() {
            return deal_no;
        }

        public void setDeal_no(String deal_no) {
            this.deal_no = deal_no;
        }

        /**
         * Returns the stored list reference itself, not a copy. Adding or removing elements
         * through the result changes this bean's own list.
         */
        public List<OrdersListBean> getOrders_list() {
            return orders_list;
        }

        /**
         * Keeps the caller's list by reference. Later changes the caller makes to that list show
         * up through getOrders_list, and passing null makes the getter return null again.
         */
        public void setOrders_list(List<OrdersListBean> orders_list) {
            this.orders_list = orders_list;
        }

        /**
         * Returns the stored reference, which is null until setRetorder_list runs. Elements
         * removed through it are gone from the bean too.
         */
        public List<RetorderListBean> getRetorder_list() {
            return retorder_list;
        }

        /**
         * Stores the given list by reference, the same way setOrders_list does.
         */
        public void setRetorder_list(List<RetorderListBean> retorder_list) {
            this.retorder_list = retorder_list;
        }

        /**
         * Return-line holder, static so instances are created as new
         * HuanHuoXiangQingBean.DealInfoBean.RetorderListBean(). Its String fields all start as "",
         * matching DealInfoBean but not OrdersListBean, so code handling both line types must not
         * assume the same null behaviour.
         */
        public static class RetorderListBean {

            /**
             * Numeric line values are ints starting at 0. amount, amount_re and o_amount are
             * separate fields, as are price and o_price; setting one never recomputes another.
             */
            private int amount;
            private int final_fee;
            private int price;
            private int amount_re;
            private int amount_unit;
            private int buyer_id;
            private int order_id;
            private int pkg_id;
            /**
             * Every String field in this class starts as "", including s1, s3, s4 and spec_name,
             * which are declared further down.
             */
            private String unit_name = "";
            private String s2 = "";
            private String barcode = "";
            private String pkg_name = "";
            private String image_path = "";
            private int sku_id;
            private int dim_ratio;
            private int deal_id;
            private int reason_id;
            private int o_amount;
            private int o_price;
            private int total_fee;
            private int sarea_id;
            private int cust_id;
            private int seq_id;
            private int goods_id;
            /**
             * dd1 is the only long in this class; the other numeric fields are int.
             */
            private long dd1;
            private int dim_type;
            private String reason = "";
            private String goods_name = "";
            private String deal_no = "";

            /**
             * Reads s4, which is declared below. Until setS4 runs it returns "".
             */
            public String getS4() {
                return s4;
            }

            public void setS4(String s4) {
                this.s4 = s4;
            }

            public String getBarcode() {
                return barcode;
            }

            public void setBarcode(String barcode) {
                this.barcode = barcode;
            }

            /**
             * Declared after accessors that use them, which Java allows. Both start as "".
             */
            private String s4 = "";
            private String s3 = "";


            public int getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public long getDd1() {
                return dd1;
            }

            public void setDd1(long dd1) {
                this.dd1 = dd1;
            }

            public int getReason_id() {
                return reason_id;
            }

            public void setReason_id(int reason_id) {
                this.reason_id = reason_id;
            }

            /**
             * Returns s2 as stored: "" by default, or null if setS2(null) was called.
             */
            public String getS2() {
                return s2;
            }

            public void setS2(String s2) {
                this.s2 = s2;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public int getFinal_fee() {
                return final_fee;
            }

            public void setFinal_fee(int final_fee) {
                this.final_fee = final_fee;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            /**
             * amount_re is independent of amount; neither getter derives one from the other.
             */
            public int getAmount_re() {
                return amount_re;
            }

            public void setAmount_re(int amount_re) {
                this.amount_re = amount_re;
            }

            public int getSeq_id() {
                return seq_id;
            }

            public void setSeq_id(int seq_id) {
                this.seq_id = seq_id;
            }

            public String getUnit_name() {
                return unit_name;
            }

            public void setUnit_name(String unit_name) {
                this.unit_name = unit_name;
            }

            public String getS1() {
                return s1;
            }

            public void setS1(String s1) {
                this.s1 = s1;
            }

            /**
             * s1 is declared after its getter and setter and starts as "" like the others.
             */
            private String s1 = "";

            public int getCust_id() {
                return cust_id;
            }

            public void setCust_id(int cust_id) {
                this.cust_id = cust_id;
            }


            public String getPkg_name() {
                return pkg_name;
            }

            public void setPkg_name(String pkg_name) {
                this.pkg_name = pkg_name;
            }

            public int getAmount_unit() {
                return amount_unit;
            }

            public void setAmount_unit(int amount_unit) {
                this.amount_unit = amount_unit;
            }

            public int getO_amount() {
                return o_amount;
            }

            public void setO_amount(int o_amount) {
                this.o_amount = o_amount;
            }

            public int getO_price() {
                return o_price;
            }

            public void setO_price(int o_price) {
                this.o_price = o_price;
            }

            public String getImage_path() {
                return image_path;
            }

            public void setImage_path(String image_path) {
                this.image_path = image_path;
            }

            public int getSku_id() {
                return sku_id;
            }

            public void setSku_id(int sku_id) {
                this.sku_id = sku_id;
            }

            /**
             * Returns "" by default, whereas OrdersListBean.getSpec_name returns null until set.
             */
            public String getSpec_name() {
                return spec_name;
            }

            public void setSpec_name(String spec_name) {
                this.spec_name = spec_name;
            }

            /**
             * spec_name starts as "" and is declared after its accessors.
             */
            private String spec_name = "";

            public int getDim_ratio() {
                return dim_ratio;
            }

            public void setDim_ratio(int dim_ratio) {
                this.dim_ratio = dim_ratio;
            }

            public int getBuyer_id() {
                return buyer_id;
            }

            public void setBuyer_id(int buyer_id) {
                this.buyer_id = buyer_id;
            }

            public int getDeal_id() {
                return deal_id;
            }

            public void setDeal_id(int deal_id) {
                this.deal_id = deal_id;
            }

            public int getPkg_id() {
                return pkg_id;
            }

            public void setPkg_id(int pkg_id) {
                this.pkg_id = pkg_id;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            /**
             * total_fee is stored, not computed, so it need not equal price times amount unless
             * the caller sets it that way.
             */
            public int getTotal_fee() {
                return total_fee;
            }

            public void setTotal_fee(int total_fee) {
                this.total_fee = total_fee;
            }

            public int getSarea_id() {
                return sarea_id;
            }

            public void setSarea_id(int sarea_id) {
                this.sarea_id = sarea_id;
            }

            public int getOrder_id() {
                return order_id;
            }

            public void setOrder_id(int order_id) {
                this.order_id = order_id;
            }


            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getDeal_no() {
                return deal_no;
            }

            public void setDeal_no(String deal_no) {
                this.deal_no = deal_no;
            }

            public String getS3() {
                return s3;
            }

            public void setS3(String s3) {
                this.s3 = s3;
            }

            /**
             * dim_type is an int starting at 0 and is independent of dim_ratio.
             */
            public int getDim_type() {
                return dim_type;
            }

            public void setDim_type(int dim_type) {
                this.dim_type = dim_type;
            }
        }

        /**
         * Order-line holder, static like RetorderListBean. None of its String fields has an
         * initializer, so getBarcode, getUnit_name, getPkg_name, getSpec_name, getGoods_name and
         * getImage_path return null until set. The same-named getters on RetorderListBean return
         * "".
         */
        public static class OrdersListBean {

            /**
             * Starts as null, unlike barcode in RetorderListBean, so check for null before calling
             * String methods on the result.
             */
            private String barcode;
            /**
             * Numeric fields are ints starting at 0, so a line built without setAmount reports an
             * amount of 0.
             */
            private int amount;
            private int cust_id;
            private int price;
            private int seq_id;
            private int brand_id;
            private int amount_csg;
            private int amount_mini;
            private int days;
            /**
             * The only long field in this class; it starts at 0.
             */
            private long dd1;
            private int amount_unit;
            private int sku_id;
            private int cat_id;
            private int profit;
            private int dim_ratio;
            private int buyer_id;
            private int deal_id;
            private int pkg_id;
            private int o_price;
            private int total_fee;
            private int sarea_id;
            private int goods_type;
            private int bonus_type;
            private int dim_type;
            private int goods_id;
            private String unit_name;
            private String pkg_name;
            private String spec_name;
            private String goods_name;
            private String image_path;
            /**
             * amount_rel and bonus_value are declared after the String fields. Both are ints
             * starting at 0, and field order has no effect.
             */
            private int amount_rel;
            private int bonus_value;

            /**
             * Returns null until setBarcode runs, because barcode has no initializer in this
             * class.
             */
            public String getBarcode() {
                return barcode;
            }

            public void setBarcode(String barcode) {
                this.barcode = barcode;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public int getDays() {
                return days;
            }

            public void setDays(int days) {
                this.days = days;
            }

            public long getDd1() {
                return dd1;
            }

            public void setDd1(long dd1) {
                this.dd1 = dd1;
            }

            public int getBonus_value() {
                return bonus_value;
            }

            public void setBonus_value(int bonus_value) {
                this.bonus_value = bonus_value;
            }

            public int getAmount_rel() {
                return amount_rel;
            }

            public void setAmount_rel(int amount_rel) {
                this.amount_rel = amount_rel;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            /**
             * price and o_price are independent ints; total_fee is not recalculated when either
             * changes.
             */
            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getBrand_id() {
                return brand_id;
            }

            public void setBrand_id(int brand_id) {
                this.brand_id = brand_id;
            }

            public int getAmount_csg() {
                return amount_csg;
            }

            public void setAmount_csg(int amount_csg) {
                this.amount_csg = amount_csg;
            }

            public int getSeq_id() {
                return seq_id;
            }

            public void setSeq_id(int seq_id) {
                this.seq_id = seq_id;
            }

            public int getAmount_mini() {
                return amount_mini;
            }

            public void setAmount_mini(int amount_mini) {
                this.amount_mini = amount_mini;
            }

            public String getUnit_name() {
                return unit_name;
            }

            public void setUnit_name(String unit_name) {
                this.unit_name = unit_name;
            }

            public int getCust_id() {
                return cust_id;
            }

            public void setCust_id(int cust_id) {
                this.cust_id = cust_id;
            }

            public String getPkg_name() {
                return pkg_name;
            }

            public void setPkg_name(String pkg_name) {
                this.pkg_name = pkg_name;
            }

            public int getAmount_unit() {
                return amount_unit;
            }

            public void setAmount_unit(int amount_unit) {
                this.amount_unit = amount_unit;
            }

            public String getImage_path() {
                return image_path;
            }

            public void setImage_path(String image_path) {
                this.image_path = image_path;
            }

            public int getSku_id() {
                return sku_id;
            }

            public void setSku_id(int sku_id) {
                this.sku_id = sku_id;
            }

            public int getCat_id() {
                return cat_id;
            }

            public void setCat_id(int cat_id) {
                this.cat_id = cat_id;
            }

            public String getSpec_name() {
                return spec_name;
            }

            public void setSpec_name(String spec_name) {
                this.spec_name = spec_name;
            }

            /**
             * profit is stored as given and may be negative, since nothing checks its sign.
             */
            public int getProfit() {
                return profit;
            }

            public void setProfit(int profit) {
                this.profit = profit;
            }

            public int getDim_ratio() {
                return dim_ratio;
            }

            public void setDim_ratio(int dim_ratio) {
                this.dim_ratio = dim_ratio;
            }

            public int getBuyer_id() {
                return buyer_id;
            }

            public void setBuyer_id(int buyer_id) {
                this.buyer_id = buyer_id;
            }

            public int getDeal_id() {
                return deal_id;
            }

            public void setDeal_id(int deal_id) {
                this.deal_id = deal_id;
            }

            public int getPkg_id() {
                return pkg_id;
            }

            public void setPkg_id(int pkg_id) {
                this.pkg_id = pkg_id;
            }

            public int getO_price() {
                return o_price;
            }

            public void setO_price(int o_price) {
                this.o_price = o_price;
            }

            public int getSarea_id() {
                return sarea_id;
            }

            public void setSarea_id(int sarea_id) {
                this.sarea_id = sarea_id;
            }

            /**
             * Returns the stored int unchanged; nothing sums the line's own price and amount.
             */
            public int getTotal_fee() {
                return total_fee;
            }

            public void setTotal_fee(int total_fee) {
                this.total_fee = total_fee;
            }

            public int getGoods_type() {
                return goods_type;
            }

            public void setGoods_type(int goods_type) {
                this.goods_type = goods_type;
            }

            /**
             * Returns null until setGoods_name runs, so display code needs a fallback for unset
             * names.
             */
            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public int getBonus_type() {
                return bonus_type;
            }

            public void setBonus_type(int bonus_type) {
                this.bonus_type = bonus_type;
            }

            /**
             * dim_type is a plain int starting at 0, stored apart from dim_ratio.
             */
            public int getDim_type() {
                return dim_type;
            }

            public void setDim_type(int dim_type) {
                this.dim_type = dim_type;
            }
        }
    }
}
