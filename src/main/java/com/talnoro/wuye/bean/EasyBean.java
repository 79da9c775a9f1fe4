/*
 * Holds three string fields of a status reply (login timeout, return status and message), with
 * plain getters and setters and no parsing or checks.
 */
package com.talnoro.wuye.bean;

public class EasyBean {
    String login_timeout;
    String ret_status;
    String rpc_msg;


    public String getLogin_timeout() {
        return login_timeout;
    }

    public void setLogin_timeout(String login_timeout) {
        this.login_timeout = login_timeout;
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
}
