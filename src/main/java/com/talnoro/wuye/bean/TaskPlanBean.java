package com.talnoro.wuye.bean;

import java.util.List;

/**
 * Monthly task plan reply of getSlmontInfo: the target and what is done of it, the period, the
 * routes to visit (comma separated) and the incentive plans.
 */
public class TaskPlanBean {

	String ret_status;
	String title;
	String bgtime;
	String edtime;
	String emp_name;
	String goal_money;
	String goal_money_finish;
	String slmont_remark;
	String visits;
	List<Incplan> incplan;

	public String getRet_status() {
		return ret_status;
	}

	public String getTitle() {
		return title;
	}

	public String getBgtime() {
		return bgtime;
	}

	public String getEdtime() {
		return edtime;
	}

	public String getEmp_name() {
		return emp_name;
	}

	public String getGoal_money() {
		return goal_money;
	}

	public String getGoal_money_finish() {
		return goal_money_finish;
	}

	public String getSlmont_remark() {
		return slmont_remark;
	}

	public String getVisits() {
		return visits;
	}

	public List<Incplan> getIncplan() {
		return incplan;
	}

	public static class Incplan {
		String bgtime;
		String edtime;
		String inc_type_name;
		String s1;
		String title;

		public String getBgtime() {
			return bgtime;
		}

		public String getEdtime() {
			return edtime;
		}

		public String getInc_type_name() {
			return inc_type_name;
		}

		public String getS1() {
			return s1;
		}

		public String getTitle() {
			return title;
		}
	}
}
