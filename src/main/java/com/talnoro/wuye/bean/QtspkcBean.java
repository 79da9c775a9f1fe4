/*
 * Holds goods stock results from a remote call. ret_status and rpc_msg report the outcome, and
 * resultlist holds one entry per row, each with shop, goods name, barcode, code, SKU name, image
 * path, unit names, a ratio and stock quantities. Fields are private and reached only through
 * getter and setter pairs, with accessors and declarations mixed in no fixed order. No value is
 * checked or derived from another.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;
import java.util.List;

/**商品库存
 * @项目名 TalnoRo_WuYe
 * @包名 com.talnoro.wuye.bean
 */
public class QtspkcBean implements Serializable{

    private String ret_status;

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

    public List<resultlist> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<resultlist> resultlist) {
        this.resultlist = resultlist;
    }

    private String rpc_msg;
    /**
     * This is null until setResultlist is called, and the getter returns the same list object, so
     * changes to that list affect this bean.
     */
    private List<resultlist> resultlist;

    /**
     * The row type is named resultlist, the same as the field that holds the list. It is a
     * non-static inner class, so each row needs an enclosing QtspkcBean to be created, keeps a
     * reference to it, and writes it too when the row is serialized.
     */
    public class resultlist implements Serializable{
        /**
         * dim_ratio is the only int in a row; the stock and quantity values below are Strings, so
         * combining them with it needs parsing first.
         */
        private int dim_ratio;

        public int getDim_ratio() {
            return dim_ratio;
        }

        public void setDim_ratio(int dim_ratio) {
            this.dim_ratio = dim_ratio;
        }

        public String getUnit_name() {
            return unit_name;
        }

        public void setUnit_name(String unit_name) {
            this.unit_name = unit_name;
        }

        public String getSub_uname() {
            return sub_uname;
        }

        public void setSub_uname(String sub_uname) {
            this.sub_uname = sub_uname;
        }

        private String unit_name;
        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getStocks() {
            return stocks;
        }

        public void setStocks(String stocks) {
            this.stocks = stocks;
        }

        public String getStocks_p() {
            return stocks_p;
        }

        public void setStocks_p(String stocks_p) {
            this.stocks_p = stocks_p;
        }

        public String getLeft_qtt() {
            return left_qtt;
        }

        public void setLeft_qtt(String left_qtt) {
            this.left_qtt = left_qtt;
        }

        public String getLeft_qtt_p() {
            return left_qtt_p;
        }

        public void setLeft_qtt_p(String left_qtt_p) {
            this.left_qtt_p = left_qtt_p;
        }

        private String sub_uname;
        private String shop_id;
        private String shop_name;
        /**
         * stocks, stocks_p, left_qtt and left_qtt_p are four separate Strings, and none is
         * computed from another here.
         */
        private String stocks;
        private String stocks_p;
        private String left_qtt;
        private String left_qtt_p;

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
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

        public String getSku_vname() {
            return sku_vname;
        }

        public void setSku_vname(String sku_vname) {
            this.sku_vname = sku_vname;
        }

        private String goods_name;
        private String barcode;
        private String gcode;
        private String sku_vname;
        private String image_path;

        public String getImage_path() {
            return image_path;
        }

        public void setImage_path(String image_path) {
            this.image_path = image_path;
        }


    }
}
