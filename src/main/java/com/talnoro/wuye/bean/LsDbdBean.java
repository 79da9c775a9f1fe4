/*
 * Holds one document response as plain data: status and message, owhName and iwhName, a dhdInfo
 * header, a list of dhdFlowList lines, a list of wrklList entries, an is_reject marker and a
 * type_id. The three nested types are inner classes, so each instance is bound to an enclosing
 * LsDbdBean. Every value is a String stored as set. The header and all lists start null until set,
 * so readers must check for null before use.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 代办单
 */
public class LsDbdBean implements Serializable {
    private String ret_status;
    private String rpc_msg;
    /**
     * owhName and iwhName live on the outer bean while owhId and iwhId live in dhdInfo; nothing
     * here links a name to its id, so both objects are needed to show them together.
     */
    private String owhName;
    private String iwhName;
    /**
     * getDhdInfo returns this stored object itself, so edits made through it change this bean.
     */
    private dhdInfo dhdInfo;
    private List<dhdFlowList> dhdFlowList;
    /**
     * is_reject is text, not a boolean, so callers compare its value themselves; null means it was
     * never set.
     */
    private String is_reject;

    private List<wrklList> wrklList;

    public List<LsDbdBean.wrklList> getWrklList() {
        return wrklList;
    }

    public void setWrklList(List<LsDbdBean.wrklList> wrklList) {
        this.wrklList = wrklList;
    }

    /**
     * Set independently of dhdInfo and the list entries; nothing here checks it against them.
     */
    private String type_id;

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getIs_reject() {
        return is_reject;
    }

    public void setIs_reject(String is_reject) {
        this.is_reject = is_reject;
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

    public String getOwhName() {
        return owhName;
    }

    public void setOwhName(String owhName) {
        this.owhName = owhName;
    }

    public String getIwhName() {
        return iwhName;
    }

    public void setIwhName(String iwhName) {
        this.iwhName = iwhName;
    }

    public LsDbdBean.dhdInfo getDhdInfo() {
        return dhdInfo;
    }

    public void setDhdInfo(LsDbdBean.dhdInfo dhdInfo) {
        this.dhdInfo = dhdInfo;
    }

    public List<LsDbdBean.dhdFlowList> getDhdFlowList() {
        return dhdFlowList;
    }

    public void setDhdFlowList(List<LsDbdBean.dhdFlowList> dhdFlowList) {
        this.dhdFlowList = dhdFlowList;
    }

    /**
     * Header fields use camelCase while the outer bean and wrklList use snake_case, so any mapping
     * by field name must match each spelling exactly.
     */
    public class dhdInfo implements Serializable{
        private String dhdId;
        private String dhdNo;

        public String getDhdId() {
            return dhdId;
        }

        public void setDhdId(String dhdId) {
            this.dhdId = dhdId;
        }

        public String getDhdNo() {
            return dhdNo;
        }

        public void setDhdNo(String dhdNo) {
            this.dhdNo = dhdNo;
        }

        public String getOwhId() {
            return owhId;
        }

        public void setOwhId(String owhId) {
            this.owhId = owhId;
        }

        public String getIwhId() {
            return iwhId;
        }

        public void setIwhId(String iwhId) {
            this.iwhId = iwhId;
        }

        public String getOrderDay() {
            return orderDay;
        }

        public void setOrderDay(String orderDay) {
            this.orderDay = orderDay;
        }

        public String getOperName() {
            return operName;
        }

        public void setOperName(String operName) {
            this.operName = operName;
        }

        public String getStates() {
            return states;
        }

        public void setStates(String states) {
            this.states = states;
        }

        /**
         * These fields are declared after their accessors; the order of declarations has no effect
         * on behaviour.
         */
        private String owhId;
        private String iwhId;
        private String orderDay;
        private String operName;
        /**
         * states is a free String; no set of allowed values is enforced here.
         */
        private String states;
    }
    /**
     * One goods line. stocks is text, so any quantity arithmetic needs a parse by the caller,
     * which must allow for null or non-numeric values.
     */
    public class dhdFlowList implements Serializable {
        private String skuId;
        private String goodsName;
        private String barcode;
        private String gcode;
        private String stocks;
        private String unitName;
        private String dimType;
        private String skuXname;

        public String getSkuXname() {
            return skuXname;
        }

        public void setSkuXname(String skuXname) {
            this.skuXname = skuXname;
        }

        public String getDhdNo() {
            return dhdNo;
        }

        public void setDhdNo(String dhdNo) {
            this.dhdNo = dhdNo;
        }

        /**
         * Each line carries its own dhdNo, separate from dhdInfo's dhdNo; nothing here requires
         * the two to match.
         */
        private String dhdNo;
        private String remark;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getGcode() {
            return gcode;
        }

        public void setGcode(String gcode) {
            this.gcode = gcode;
        }

        public String getStocks() {
            return stocks;
        }

        public void setStocks(String stocks) {
            this.stocks = stocks;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getDimType() {
            return dimType;
        }

        public void setDimType(String dimType) {
            this.dimType = dimType;
        }

    }
    /**
     * One wrklList entry holding a type_name, an is_opered marker, an oper_name and an oper_time.
     * is_opered is a String, so callers decide which values count as set.
     */
    public class wrklList implements Serializable {

        /**
         * These fields are package-private, so code in the same package can read or change them
         * without going through the accessors.
         */
        String type_name;
        String is_opered;
        String oper_name;
        String oper_time;

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getIs_opered() {
            return is_opered;
        }

        public void setIs_opered(String is_opered) {
            this.is_opered = is_opered;
        }

        public String getOper_name() {
            return oper_name;
        }

        public void setOper_name(String oper_name) {
            this.oper_name = oper_name;
        }

        public String getOper_time() {
            return oper_time;
        }

        public void setOper_time(String oper_time) {
            this.oper_time = oper_time;
        }

    }

}
