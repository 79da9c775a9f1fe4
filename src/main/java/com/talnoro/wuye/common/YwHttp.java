package com.talnoro.wuye.common;

/**
 * 业务管理接口
 * 
 */
public class YwHttp {

	/* ---------------------------打卡考勤------------------------------------ */
	/* 获取今天打卡信息 */
	public static final String KQ_HQJTDKXX = "/wap/user.CheckWork/getTodayInfo?sessionid=";
	/* 上下班打卡 */
	public static final String KQ_SXBDK = "/wap/user.CheckWork/add?sessionid=";

	/* ----------------------------登录----------------------------------- */
	/* 判断是否登录 */
	public static final String GGJK_HYXG_PDSFDL = "/user.Login/is_login?sessionid=";
	/* 退出登录 */
	public static final String GGJK_HYXG_TCDL = "/user.Login/login_out?sessionid=";

}
