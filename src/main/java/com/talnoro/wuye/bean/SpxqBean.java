/*
 * Holds a goods_data record, a list of spec_list entries (each with its own list of spec_val_list
 * pairs), a list of vip_list records and a ret_status string, all as nested plain objects. No
 * method here computes anything: each getter returns the stored reference and each setter replaces
 * it, so whatever fills the object decides all of its contents. The four nested types are
 * non-static inner classes, so each instance holds a hidden link to an SpxqBean and must be
 * created through one, as in bean.new goods_data(). Every value, including price and stocks, is
 * kept as a String, so callers parse numbers themselves and must expect null for anything never
 * set.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable with no serialVersionUID, so the JVM derives one from the class shape;
 * adding, removing or retyping a member makes bytes written under the earlier shape fail to read
 * back with InvalidClassException. Java serialization writes the whole object graph, so the nested
 * record, the lists and their entries go with the bean, and any List implementation stored here
 * must itself be serializable or writeObject throws NotSerializableException.
 */
public class SpxqBean implements Serializable{
    /**
     * The field and its element type share the name spec_list; Java keeps type names and variable
     * names apart, so List<spec_list> names the inner class while this.spec_list names the field.
     * It starts null, not empty.
     */
    private List<spec_list> spec_list;
    /**
     * Plain text that nothing in this class checks or interprets; it starts null, so any
     * comparison should be written as "x".equals(getRet_status()) to avoid a NullPointerException.
     */
    private String ret_status;
    /**
     * A single record, not a list; like the other fields it stays null until setGoods_data is
     * called.
     */
    private goods_data goods_data;
    /**
     * Separate from goods_data; the two share field names such as goods_id and sku_id, but nothing
     * in this class links or matches them, so any pairing is up to callers.
     */
    private List<vip_list> vip_list;
    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean; returns null when nothing was set.
     */
    public List<spec_list> getSpec_list() {
        return spec_list;
    }

    /**
     * Keeps the passed reference as is; null is accepted and makes getSpec_list return null again,
     * and later changes to the caller's list show through this bean.
     */
    public void setSpec_list(List<spec_list> spec_list) {
        this.spec_list = spec_list;
    }

    public String getRet_status() {
        return ret_status;
    }

    public void setRet_status(String ret_status) {
        this.ret_status = ret_status;
    }

    /**
     * Hands back the same goods_data object, so setters called on the result change the record
     * held by this bean.
     */
    public goods_data getGoods_data() {
        return goods_data;
    }

    public void setGoods_data(goods_data goods_data) {
        this.goods_data = goods_data;
    }

    public List<vip_list> getVip_list() {
        return vip_list;
    }

    /**
     * Stores the reference without copying or checking it, so an empty list and null are both kept
     * as given and callers must tell them apart.
     */
    public void setVip_list(List<vip_list> vip_list) {
        this.vip_list = vip_list;
    }

    /**
     * Being non-static, new vip_list() compiles only inside an SpxqBean instance; from outside it
     * takes bean.new vip_list(), and serializing one also writes its enclosing bean. Its fields
     * have no access modifier, so other classes in com.talnoro.wuye.bean can read and write them
     * directly, bypassing the accessors.
     */
    public  class vip_list implements Serializable{
        /**
         * All fields of this class are Strings that start null; none is parsed or checked here.
         */
        String goods_id;
        String sku_id;
        String cust_id;
        String a_q;
        String b_q;
        String c_q;
        String d_q;
        String a_p;
        String b_p;
        String c_p;
        String d_p;
        String str1;
        String vip_remark;
        String vip_star;
        String act_text;

        /**
         * Reads vip_name, which is declared below these accessors; Java resolves fields anywhere
         * in the class body, so the order of declarations has no effect.
         */
        public String getVip_name() {
            return vip_name;
        }

        public void setVip_name(String vip_name) {
            this.vip_name = vip_name;
        }

        /**
         * A field like the others despite its position among the methods; it also starts null.
         */
        String vip_name;

        public String getD_p() {
            return d_p;
        }

        public void setD_p(String d_p) {
            this.d_p = d_p;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getD_q() {
            return d_q;
        }

        public void setD_q(String d_q) {
            this.d_q = d_q;
        }

        public String getStr1() {
            return str1;
        }

        public void setStr1(String str1) {
            this.str1 = str1;
        }

        public String getB_p() {
            return b_p;
        }

        public void setB_p(String b_p) {
            this.b_p = b_p;
        }

        public String getC_q() {
            return c_q;
        }

        public void setC_q(String c_q) {
            this.c_q = c_q;
        }

        /**
         * Returns act_text exactly as stored, null included; no formatting is applied.
         */
        public String getAct_text() {
            return act_text;
        }

        public void setAct_text(String act_text) {
            this.act_text = act_text;
        }

        public String getCust_id() {
            return cust_id;
        }

        public void setCust_id(String cust_id) {
            this.cust_id = cust_id;
        }

        public String getC_p() {
            return c_p;
        }

        public void setC_p(String c_p) {
            this.c_p = c_p;
        }

        public String getA_p() {
            return a_p;
        }

        public void setA_p(String a_p) {
            this.a_p = a_p;
        }

        public String getB_q() {
            return b_q;
        }

        public void setB_q(String b_q) {
            this.b_q = b_q;
        }

        public String getSku_id() {
            return sku_id;
        }

        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }

        public String getVip_star() {
            return vip_star;
        }

        public void setVip_star(String vip_star) {
            this.vip_star = vip_star;
        }

        public String getVip_remark() {
            return vip_remark;
        }

        public void setVip_remark(String vip_remark) {
            this.vip_remark = vip_remark;
        }

        /**
         * Like every accessor here, returns the raw String; numeric use needs parsing by the
         * caller, which fails on null or non-numeric text.
         */
        public String getA_q() {
            return a_q;
        }

        public void setA_q(String a_q) {
            this.a_q = a_q;
        }
    }
    /**
     * Its fields are private, unlike those of vip_list and goods_data, so only the accessors reach
     * them from other classes. Each entry carries its own spec_val_list, giving a two-level list
     * under SpxqBean.
     */
    public  class spec_list implements Serializable{
        private String spec_id;
        private String spec_val_id;
        private String spec_val_name;
        /**
         * This nested list can be null even when the outer spec_list is not, so code walking both
         * levels needs a null check at each.
         */
        private List<spec_val_list> spec_val_list;

        public String getSpec_id() {
            return spec_id;
        }

        public void setSpec_id(String spec_id) {
            this.spec_id = spec_id;
        }

        public String getSpec_val_id() {
            return spec_val_id;
        }

        public void setSpec_val_id(String spec_val_id) {
            this.spec_val_id = spec_val_id;
        }

        public String getSpec_val_name() {
            return spec_val_name;
        }

        public void setSpec_val_name(String spec_val_name) {
            this.spec_val_name = spec_val_name;
        }

        /**
         * Returns the nested list itself, so changes through it alter this entry.
         */
        public List<spec_val_list> getSpec_val_list() {
            return spec_val_list;
        }

        public void setSpec_val_list(List<spec_val_list> spec_val_list) {
            this.spec_val_list = spec_val_list;
        }
    }
    /**
     * Declared at SpxqBean level rather than inside spec_list, so creating one needs an SpxqBean
     * instance, not a spec_list. A pair carries no spec_id of its own; which spec it belongs to
     * follows only from the spec_list entry holding it.
     */
    public class spec_val_list implements Serializable{
        /**
         * Stored as a String, so sorting by it orders text, not numbers: "10".compareTo("9") is
         * negative, putting 10 before 9; parse it first to sort numerically.
         */
        private String number;
        private String value;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
    /**
     * The largest record here: package-private String fields, each with a plain getter and setter.
     * Because price, cost, stocks and the like are text, Double.parseDouble(getPrice()) is needed
     * for arithmetic, and it throws NullPointerException on null and NumberFormatException on ""
     * or "abc".
     */
    public class goods_data implements Serializable{

        /**
         * These fields have no initialiser, so each reads null until a setter runs or the package
         * writes it directly.
         */
        String goods_id;
        String spu_id;
        String sku_id;
        String goods_name;
        String sub_unit;
        String sub_uname;
        String pic_path;
        String image_path;
        String bimage_path;
        String mark;
        String cat_id;
        String cat_name;
        String cat_paths;
        String amount_unit;
        String unit_name;
        String sku_val;
        String sku_vname;
        String brand_id;
        String brand_name;
        /**
         * As text, two prices compare correctly only after parsing: "9.5".compareTo("10.0") is
         * positive, so 9.5 sorts after 10.0 as strings.
         */
        String price;
        String cost;
        /**
         * Text like the rest; there is no check here that stocks holds a number or that it is
         * non-negative.
         */
        String stocks;
        String ret_qtt;
        String min_qtt;
        String a_p;
        String a_q;
        String b_p;
        String b_q;
        String c_p;
        String c_q;
        String d_p;
        String d_q;
        String states;
        String states_cn;
        String mark_cn;
        String qt_left;
        String bonus_value;
        String bonus_type;
        String left_qtt;
        String left_qtt_p;
        String left_min;
        String left_max;
        String oper_code;
        String oper_name;
        String oper_time;
        String oper_ip;
        String cust_id;
        String last_modify;
        String dim_ratio;
        String qa_day;
        String qa_unit;
        String order_day;
        String order_num;
        String mktprice;
        String gcode;
        String title_name;
        String briefs;
        String stocks_p;
        String ret_qtt_p;
        String money;
        /**
         * A String keeps leading zeros that a numeric type would drop, so "0123" stays four
         * characters.
         */
        String barcode;

        /**
         * Plain getter; it returns ret_qtt with no parsing or default, so null comes back when
         * unset.
         */
        public String getRet_qtt() {
            return ret_qtt;
        }

        public void setRet_qtt(String ret_qtt) {
            this.ret_qtt = ret_qtt;
        }

        public String getRet_qtt_p() {
            return ret_qtt_p;
        }

        public void setRet_qtt_p(String ret_qtt_p) {
            this.ret_qtt_p = ret_qtt_p;
        }

        public String getBriefs() {
            return briefs;
        }

        public void setBriefs(String briefs) {
            this.briefs = briefs;
        }

        /**
         * The bpic values are nine separate fields, not an array, so code that handles them all
         * must call getBpic1 through getBpic9 one by one, and any of them may be null.
         */
        public String getBpic1() {
            return bpic1;
        }

        public void setBpic1(String bpic1) {
            this.bpic1 = bpic1;
        }

        public String getBpic2() {
            return bpic2;
        }

        public void setBpic2(String bpic2) {
            this.bpic2 = bpic2;
        }

        public String getBpic3() {
            return bpic3;
        }

        public void setBpic3(String bpic3) {
            this.bpic3 = bpic3;
        }

        public String getBpic4() {
            return bpic4;
        }

        public void setBpic4(String bpic4) {
            this.bpic4 = bpic4;
        }

        public String getBpic5() {
            return bpic5;
        }

        public void setBpic5(String bpic5) {
            this.bpic5 = bpic5;
        }

        public String getBpic6() {
            return bpic6;
        }

        public void setBpic6(String bpic6) {
            this.bpic6 = bpic6;
        }

        public String getBpic7() {
            return bpic7;
        }

        public void setBpic7(String bpic7) {
            this.bpic7 = bpic7;
        }

        public String getBpic8() {
            return bpic8;
        }

        public void setBpic8(String bpic8) {
            this.bpic8 = bpic8;
        }

        public String getBpic9() {
            return bpic9;
        }

        public void setBpic9(String bpic9) {
            this.bpic9 = bpic9;
        }

        /**
         * Reads md5_name, declared further down beside the bpic fields; position in the class body
         * does not affect access.
         */
        public String getMd5_name() {
            return md5_name;
        }

        public void setMd5_name(String md5_name) {
            this.md5_name = md5_name;
        }

        /**
         * Declared after the accessors above but starting null like every other field of this
         * record.
         */
        String md5_name;
        String bpic1;
        String bpic2;
        String bpic3;
        String bpic4;
        String bpic5;
        String bpic6;
        String bpic7;
        String bpic8;
        String bpic9;
        /**
         * Returns d_p as stored; no relation to the other lettered fields is enforced here.
         */
        public String getD_p() {
            return d_p;
        }

        public void setD_p(String d_p) {
            this.d_p = d_p;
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

        public String getLeft_qtt_p() {
            return left_qtt_p;
        }

        public void setLeft_qtt_p(String left_qtt_p) {
            this.left_qtt_p = left_qtt_p;
        }

        public String getLeft_min() {
            return left_min;
        }

        public void setLeft_min(String left_min) {
            this.left_min = left_min;
        }

        public String getQt_left() {
            return qt_left;
        }

        public void setQt_left(String qt_left) {
            this.qt_left = qt_left;
        }
        /**
         * Returns states_cn as stored; nothing keeps it in step with states, so setting one leaves
         * the other unchanged.
         */
        public String getStates_cn() {
            return states_cn;
        }

        public void setStates_cn(String states_cn) {
            this.states_cn = states_cn;
        }

        public String getSpu_id() {
            return spu_id;
        }

        public void setSpu_id(String spu_id) {
            this.spu_id = spu_id;
        }

        public String getStocks() {
            return stocks;
        }

        public void setStocks(String stocks) {
            this.stocks = stocks;
        }

        public String getLast_modify() {
            return last_modify;
        }

        public void setLast_modify(String last_modify) {
            this.last_modify = last_modify;
        }

        public String getBonus_value() {
            return bonus_value;
        }

        public void setBonus_value(String bonus_value) {
            this.bonus_value = bonus_value;
        }

        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public String getD_q() {
            return d_q;
        }

        public void setD_q(String d_q) {
            this.d_q = d_q;
        }

        public String getOper_ip() {
            return oper_ip;
        }

        public void setOper_ip(String oper_ip) {
            this.oper_ip = oper_ip;
        }

        public String getB_p() {
            return b_p;
        }

        public void setB_p(String b_p) {
            this.b_p = b_p;
        }

        public String getSub_uname() {
            return sub_uname;
        }

        public void setSub_uname(String sub_uname) {
            this.sub_uname = sub_uname;
        }

        public String getSub_unit() {
            return sub_unit;
        }

        public void setSub_unit(String sub_unit) {
            this.sub_unit = sub_unit;
        }

        public String getCat_paths() {
            return cat_paths;
        }

        public void setCat_paths(String cat_paths) {
            this.cat_paths = cat_paths;
        }

        public String getOrder_day() {
            return order_day;
        }

        public void setOrder_day(String order_day) {
            this.order_day = order_day;
        }

        /**
         * Returns the raw price text; any rounding or currency handling is left to the caller.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getC_q() {
            return c_q;
        }

        public void setC_q(String c_q) {
            this.c_q = c_q;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public String getUnit_name() {
            return unit_name;
        }

        public void setUnit_name(String unit_name) {
            this.unit_name = unit_name;
        }

        public String getStates() {
            return states;
        }

        public void setStates(String states) {
            this.states = states;
        }

        public String getLeft_max() {
            return left_max;
        }

        public void setLeft_max(String left_max) {
            this.left_max = left_max;
        }

        public String getQa_unit() {
            return qa_unit;
        }

        public void setQa_unit(String qa_unit) {
            this.qa_unit = qa_unit;
        }

        /**
         * Same name as vip_list's cust_id, but the two are independent fields, and setting one
         * does not touch the other.
         */
        public String getCust_id() {
            return cust_id;
        }

        public void setCust_id(String cust_id) {
            this.cust_id = cust_id;
        }

        public String getC_p() {
            return c_p;
        }

        public void setC_p(String c_p) {
            this.c_p = c_p;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getA_p() {
            return a_p;
        }

        public void setA_p(String a_p) {
            this.a_p = a_p;
        }

        public String getB_q() {
            return b_q;
        }

        public void setB_q(String b_q) {
            this.b_q = b_q;
        }

        public String getImage_path() {
            return image_path;
        }

        public void setImage_path(String image_path) {
            this.image_path = image_path;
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

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getDim_ratio() {
            return dim_ratio;
        }

        public void setDim_ratio(String dim_ratio) {
            this.dim_ratio = dim_ratio;
        }

        public String getQa_day() {
            return qa_day;
        }

        public void setQa_day(String qa_day) {
            this.qa_day = qa_day;
        }

        public String getMin_qtt() {
            return min_qtt;
        }

        public void setMin_qtt(String min_qtt) {
            this.min_qtt = min_qtt;
        }

        public String getMark_cn() {
            return mark_cn;
        }

        public void setMark_cn(String mark_cn) {
            this.mark_cn = mark_cn;
        }

        public String getGcode() {
            return gcode;
        }

        public void setGcode(String gcode) {
            this.gcode = gcode;
        }

        public String getOper_name() {
            return oper_name;
        }

        public void setOper_name(String oper_name) {
            this.oper_name = oper_name;
        }

        public String getMktprice() {
            return mktprice;
        }

        public void setMktprice(String mktprice) {
            this.mktprice = mktprice;
        }

        public String getSku_vname() {
            return sku_vname;
        }

        public void setSku_vname(String sku_vname) {
            this.sku_vname = sku_vname;
        }

        public String getOper_code() {
            return oper_code;
        }

        public void setOper_code(String oper_code) {
            this.oper_code = oper_code;
        }

        public String getOper_time() {
            return oper_time;
        }

        public void setOper_time(String oper_time) {
            this.oper_time = oper_time;
        }

        public String getSku_val() {
            return sku_val;
        }

        public void setSku_val(String sku_val) {
            this.sku_val = sku_val;
        }

        /**
         * Returns left_qtt unparsed; left_min and left_max are separate Strings, and nothing
         * checks that this value lies between them.
         */
        public String getLeft_qtt() {
            return left_qtt;
        }

        public void setLeft_qtt(String left_qtt) {
            this.left_qtt = left_qtt;
        }

        public String getBimage_path() {
            return bimage_path;
        }

        public void setBimage_path(String bimage_path) {
            this.bimage_path = bimage_path;
        }

        public String getTitle_name() {
            return title_name;
        }

        public void setTitle_name(String title_name) {
            this.title_name = title_name;
        }

        public String getBonus_type() {
            return bonus_type;
        }

        public void setBonus_type(String bonus_type) {
            this.bonus_type = bonus_type;
        }

        /**
         * Returns cost exactly as stored, with no relation to price computed or checked here.
         */
        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getA_q() {
            return a_q;
        }

        public void setA_q(String a_q) {
            this.a_q = a_q;
        }

        /**
         * Returns money as stored; it is not derived from price or any other field in this class.
         */
        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getStocks_p() {
            return stocks_p;
        }

        /**
         * Last accessor of goods_data; like the others it accepts null and any text without
         * validation.
         */
        public void setStocks_p(String stocks_p) {
            this.stocks_p = stocks_p;
        }

    }

}
