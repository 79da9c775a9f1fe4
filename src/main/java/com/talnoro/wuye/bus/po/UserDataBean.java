package com.talnoro.wuye.bus.po;

import com.talnoro.wuye.bean.LoginBean;

import java.util.List;

/**
 * The logged-in user as UserDataManager holds it in memory and in preferences.
 */
public class UserDataBean {
	public String userName;
	public String password;
	public String nickName;
	public int userId;
	public int type;
	public int iCompany;
	public long firstLoginTime;
	public List<LoginBean.UserPermissionBean> permissions;
}
