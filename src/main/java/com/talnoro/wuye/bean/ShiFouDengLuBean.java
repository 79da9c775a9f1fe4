/*
 * Holds the reply as three strings; is_login is text, so callers compare its string value instead
 * of reading a boolean.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;

/**
 * 判断是否登陆bean
 */
public class ShiFouDengLuBean implements Serializable{
	String ret_status;
	String rpc_msg;
	String is_login;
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
	public String getIs_login() {
		return is_login;
	}
	public void setIs_login(String is_login) {
		this.is_login = is_login;
	}
	
	
}
