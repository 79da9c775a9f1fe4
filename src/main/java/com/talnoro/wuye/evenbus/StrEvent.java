package com.talnoro.wuye.evenbus;

import android.os.Bundle;

/**
 * EventBus payload: a message that names the event, plus the ids, name, string and bundle some
 * senders attach. Each value is kept as passed.
 */
public class StrEvent {
	String msg;
	String id;
	String id1;
	String id2;
	String id3;
	String name;
	String str;
	Bundle bundle;

	public StrEvent(String msg) {
		this.msg = msg;
	}

	public StrEvent(String msg, String str) {
		this.msg = msg;
		this.str = str;
	}

	public StrEvent(String msg, String id, String name) {
		this.msg = msg;
		this.id = id;
		this.name = name;
	}

	public StrEvent(String msg, Bundle bundle) {
		this.msg = msg;
		this.bundle = bundle;
	}

	public String getMsg() {
		return msg;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId1() {
		return id1;
	}

	public void setId1(String id1) {
		this.id1 = id1;
	}

	public String getId2() {
		return id2;
	}

	public void setId2(String id2) {
		this.id2 = id2;
	}

	public String getId3() {
		return id3;
	}

	public void setId3(String id3) {
		this.id3 = id3;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStr() {
		return str;
	}

	public void setStr(String str) {
		this.str = str;
	}

	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}
}
