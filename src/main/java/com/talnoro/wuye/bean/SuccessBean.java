/*
 * Carries two strings, ret_status and rpc_msg, both null until set; the accessors store and return
 * them unchanged, with no checks.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;

public class SuccessBean implements Serializable{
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
}
