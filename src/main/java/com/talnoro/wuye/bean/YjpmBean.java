package com.talnoro.wuye.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a task-ranking response: a status, a row count as text and a list of Resultlist rows. Each
 * row carries a task's title, issuer, times, staff number, goal, countdown and many short-named
 * values, all as Strings with plain getters and setters. Resultlist is a non-static inner class,
 * so rows are created through a YjpmBean instance, and serializing a row also writes that
 * instance.
 */
public class YjpmBean implements Serializable {
	private String ret_status;
	/**
	 * A String, so it must be parsed before use as a number; it is set separately and not kept
	 * equal to resultlist.size().
	 */
	private String rows_count;
	public String getRows_count() {
		return rows_count;
	}

	public void setRows_count(String rows_count) {
		this.rows_count = rows_count;
	}

	public String getRet_status() {
		return ret_status;
	}

	public void setRet_status(String ret_status) {
		this.ret_status = ret_status;
	}

	/**
	 * Null until setResultlist runs; the getter hands back this same list, so edits made through
	 * it change the bean.
	 */
	private List<Resultlist> resultlist;

	public List<Resultlist> getResultlist() {
		return resultlist;
	}

	public void setResultlist(List<Resultlist> resultlist) {
		this.resultlist = resultlist;
	}

	/**
	 * Fields are spread through the class, several after the accessors that read them; Java
	 * resolves fields anywhere in the body, so moving declarations changes nothing.
	 */
	public class Resultlist implements Serializable {
		  String task_id;
		    String title;        
		    String oper_name; //发布人       
		    String oper_time;           
		    String edtime; //截止时间        
		    String emp_no;//工号      
		    /**
		     * Every value here, including money, counts and the countdown, is a String; code that
		     * sorts or adds them has to parse first, and a null or non-numeric value fails there.
		     */
		    String goal_money; //任务目标 
		    String days;      //  倒计时        
		    String s1;  // 完成/应闯关 
		    String nick_name;  // 闯关类型           
		    String s3;  // 排行值(未/已……)     
		    String n8;  // 任务排名      
		    public String getTask_id() {
				return task_id;
			}

			public void setTask_id(String task_id) {
				this.task_id = task_id;
			}

			/**
			 * 任务标题
			 * @return
			 */
			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			/**
			 * 任务发布员
			 * @return
			 */
			public String getOper_name() {
				return oper_name;
			}

			public void setOper_name(String oper_name) {
				this.oper_name = oper_name;
			}
			/**
			 * 工号
			 * @return
			 */
			public String getEmp_no() {
				return emp_no;
			}

			public void setEmp_no(String emp_no) {
				this.emp_no = emp_no;
			}

			public String getGoal_money() {
				return goal_money;
			}

			public void setGoal_money(String goal_money) {
				this.goal_money = goal_money;
			}

			/**
			 * Returns days exactly as stored; nothing here derives it from edtime or bgtime.
			 */
			public String getDays() {
				return days;
			}

			public void setDays(String days) {
				this.days = days;
			}

			/**
			 * 完成/应闯关 
			 * @return
			 */
			public String getS1() {
				return s1;
			}

			public void setS1(String s1) {
				this.s1 = s1;
			}

			public String getNick_name() {
				return nick_name;
			}

			public void setNick_name(String nick_name) {
				this.nick_name = nick_name;
			}

			public String getS3() {
				return s3;
			}

			public void setS3(String s3) {
				this.s3 = s3;
			}

			/***
			 * 排名
			 * @return
			 */
			public String getN8() {
				return n8;
			}

			public void setN8(String n8) {
				this.n8 = n8;
			}

			/**
			 * Reads oper_code, which is declared further down; there is no constructor, so it
			 * stays null until setOper_code runs.
			 */
			public String getOper_code() {
				return oper_code;
			}

			public void setOper_code(String oper_code) {
				this.oper_code = oper_code;
			}

			public String getOper_time() {
				return oper_time;
			}

			public void setOper_time(String oper_time) {
				this.oper_time = oper_time;
			}

			public String getN7() {
				return n7;
			}

			public void setN7(String n7) {
				this.n7 = n7;
			}

			public String getEdtime() {
				return edtime;
			}

			public void setEdtime(String edtime) {
				this.edtime = edtime;
			}

			/**
			 * Package-private with no initializer, like the other fields in this row, so it is
			 * null until set.
			 */
			String avatar_paths;
		    public String getAvatar_paths() {
				return avatar_paths;
			}

			public void setAvatar_paths(String avatar_paths) {
				this.avatar_paths = avatar_paths;
			}

		    String oper_code;         
		    /**
		     * 排名值
		     */
		    String n7;
		    /**
		     * 本人头像地址
		     */
		    String n9;
		    public String getN9() {
				return n9;
			}

			public void setN9(String n9) {
				this.n9 = n9;
			}

			public String getS2() {
				return s2;
			}

			public void setS2(String s2) {
				this.s2 = s2;
			}

			public String getOper_ip() {
				return oper_ip;
			}

			public void setOper_ip(String oper_ip) {
				this.oper_ip = oper_ip;
			}

			public String getOrder_day() {
				return order_day;
			}

			public void setOrder_day(String order_day) {
				this.order_day = order_day;
			}

			public String getN4() {
				return n4;
			}

			public void setN4(String n4) {
				this.n4 = n4;
			}

			public String getN5() {
				return n5;
			}

			public void setN5(String n5) {
				this.n5 = n5;
			}

			public String getStates() {
				return states;
			}

			public void setStates(String states) {
				this.states = states;
			}

			public String getEmp_name() {
				return emp_name;
			}

			public void setEmp_name(String emp_name) {
				this.emp_name = emp_name;
			}

			public String getCust_id() {
				return cust_id;
			}

			public void setCust_id(String cust_id) {
				this.cust_id = cust_id;
			}

			public String getS5() {
				return s5;
			}

			public void setS5(String s5) {
				this.s5 = s5;
			}

			public String getN6() {
				return n6;
			}

			public void setN6(String n6) {
				this.n6 = n6;
			}

		    /**
		     * These fields back the accessors above; they are package-private, so classes in the
		     * same package can read them without the getters.
		     */
		    String s2;                  
		    String oper_ip;
		    String order_day; // 下次联系时间  
		    String n4; //完成任务数           
		    String n5;  // 失败数量 
		    String states;  // 任务状态        
		    String emp_name;            
		    String cust_id;              
		    String s5;    // 主动放弃次数        
		    String n6;// 到期未完成数量                        
		     /**
		      * 进入，退出，停留
		      */
		    String n3;
		    /**
		     * 任务完成状态
		     */
		    String s4;
		    /**
		     * 奖励金额  
		     */
		    String n1;
		    /**
		     * 奖励等级
		     */
		    String n10;
		    /**
		     * 奖励积分  
		     */
		    String n2; 
		    
		    public String getN3() {
				return n3;
			}

			public void setN3(String n3) {
				this.n3 = n3;
			}

			public String getS4() {
				return s4;
			}

			public void setS4(String s4) {
				this.s4 = s4;
			}

			public String getN1() {
				return n1;
			}

			public void setN1(String n1) {
				this.n1 = n1;
			}

			public String getN10() {
				return n10;
			}

			public void setN10(String n10) {
				this.n10 = n10;
			}

			public String getN2() {
				return n2;
			}

			public void setN2(String n2) {
				this.n2 = n2;
			}

			public String getBgtime() {
				return bgtime;
			}

			public void setBgtime(String bgtime) {
				this.bgtime = bgtime;
			}

			/**
			 * Declared last but read by getBgtime above; null until setBgtime runs.
			 */
			String bgtime;//开始时间
		}



}
