package com.talnoro.wuye.bus.po;

/**
 * One entry of PermissionManager's table: the function id, the module it belongs to, whether it
 * queries or updates, and the module's name.
 */
public class PermissionBean {
	public int funId;
	public int moduleId;
	public String method;
	public String name;

	public PermissionBean(int funId, int moduleId, String method, String name) {
		this.funId = funId;
		this.moduleId = moduleId;
		this.method = method;
		this.name = name;
	}
}
