/*
 * Holds a category list reply: return status, message and a list of category entries with id and
 * description, all reached through getters and setters.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable; the inner gcatlistBean is a non-static inner class that is also Serializable,
 * so a non-empty gcatlist can be serialized.
 */
public class FenLeiListBean implements Serializable {
    String ret_status;
    String rpc_msg;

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

    public List<gcatlistBean> getGcatlist() {
        return gcatlist;
    }

    public void setGcatlist(List<gcatlistBean> gcatlist) {
        this.gcatlist = gcatlist;
    }

    /**
     * No initializer, so getGcatlist returns null until setGcatlist is called or the field is
     * filled elsewhere.
     */
    public List<gcatlistBean> gcatlist;

    /**
     * As an inner class, a new entry needs an enclosing instance, as in outer.new gcatlistBean().
     */
    public class gcatlistBean implements Serializable {
        String cat_id;
        String descrip;

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getDescrip() {
            return descrip;
        }

        public void setDescrip(String descrip) {
            this.descrip = descrip;
        }
    }

}
