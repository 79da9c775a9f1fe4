/*
 * Carries a string array and a message, both given once to the constructor and read back through
 * getters.
 */
package com.talnoro.wuye.evenbus;

public class SlistEvent {
	String[] list;
	String msg;
	
	

	public String getMsg() {
		return msg;
	}

	public SlistEvent(String[] list,String msg) {

		this.list = list;
		this.msg=msg;

	}

	public String[] getList() {
		return list;
	}

	

	
	

}
