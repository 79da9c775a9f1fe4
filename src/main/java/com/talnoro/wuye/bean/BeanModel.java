/*
 * Generic envelope for a server response: status fields, counts and a message sit beside
 * result_data, whose type T the caller chooses. The fields are public and also have getter and
 * setter pairs; msg is reached through getMessage and setMessage. The class is Serializable, so a
 * non-null T must also be serializable for the whole object to serialize.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;

public class BeanModel<T> implements Serializable {
	private static final long serialVersionUID = -6280706957636865562L;

	public int use_time;

	public boolean result_flag;

	public int flag;

	public String sequenceId;

	public String id;

	public int time;

	/**
	 * 结果对象中包含的对象个数
	 */
	public int result_count;

	/**
	 * Holds the parsed payload and stays null until it is set.
	 */
	public T result_data;

	/**
	 * 返回的提示信息
	 */
	public String msg;

	public int update_count;

	public int effects;

	public boolean isResult_flag() {
		return result_flag;
	}

	public void setResult_flag(boolean result_flag) {
		this.result_flag = result_flag;
	}

	public int getUse_time() {
		return use_time;
	}

	public void setUse_time(int use_time) {
		this.use_time = use_time;
	}

	public String getSequenceId() {
		return sequenceId;
	}

	public void setSequenceId(String sequenceId) {
		this.sequenceId = sequenceId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public int getResult_count() {
		return result_count;
	}

	public void setResult_count(int result_count) {
		this.result_count = result_count;
	}

	public T getResult_data() {
		return result_data;
	}

	public void setResult_data(T result_data) {
		this.result_data = result_data;
	}

	public String getMessage() {
		return msg;
	}

	public void setMessage(String msg) {
		this.msg = msg;
	}

	public int getUpdate_count() {
		return update_count;
	}

	public void setUpdate_count(int update_count) {
		this.update_count = update_count;
	}

	public int getEffects() {
		return effects;
	}

	public void setEffects(int effects) {
		this.effects = effects;
	}

	/**
	 * Lists every field except result_flag; result_data is printed through its own toString.
	 */
	@Override
	public String toString() {
		return "BeanModel [sequenceId=" + sequenceId + ", id=" + id + ", flag="
				+ flag + ", time=" + time + ", result_count=" + result_count
				+ ", result_data=" + result_data + ", msg=" + msg
				+ ", update_count=" + update_count + ", effects=" + effects
				+ ", use_time=" + use_time + "]";
	}

}
