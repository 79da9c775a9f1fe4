/*
 * Holds a brand list result, with the call outcome in ret_status and rpc_msg and the brands in
 * brandlist.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌 list
 */
public class PinPaiListBean implements Serializable
{
    String ret_status;
    String rpc_msg;
    public List<BrandlistBean> brandlist;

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

    /**
     * getList and setList are the only accessors for brandlist, which is also public for direct
     * access.
     */
    public List<BrandlistBean> getList() {
        return brandlist;
    }

    public void setList(List<BrandlistBean> list) {
        this.brandlist = list;
    }

}
