/*
 * BaseBean subclass that adds no fields, only a fixed serialization version.
 */
package com.talnoro.wuye.bean;

public class NullBaseBean extends BaseBean {

	/**
	 * @field serialVersionUID
	 */
	private static final long serialVersionUID = -5613779845873301084L;

	public NullBaseBean() {
		super();
	}

}
