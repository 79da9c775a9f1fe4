package com.talnoro.wuye.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper with the same ret_status, rpc_msg, rows_count and resultlist shape as the other
 * list beans.
 */
public class MdBean implements Serializable{
	private String ret_status;
	private String rpc_msg;
	private String rows_count;
	/**
	 * Null until assigned; callers should check before iterating.
	 */
	private List<resultlist> resultlist;

	/**
	 * @return the ret_status
	 */
	public String getRet_status() {
		return ret_status;
	}

	/**
	 * @param ret_status the ret_status to set
	 */
	public void setRet_status(String ret_status) {
		this.ret_status = ret_status;
	}

	/**
	 * @return the rpc_msg
	 */
	public String getRpc_msg() {
		return rpc_msg;
	}

	/**
	 * @param rpc_msg the rpc_msg to set
	 */
	public void setRpc_msg(String rpc_msg) {
		this.rpc_msg = rpc_msg;
	}

	/**
	 * @return the rows_count
	 */
	public String getRows_count() {
		return rows_count;
	}

	/**
	 * @param rows_count the rows_count to set
	 */
	public void setRows_count(String rows_count) {
		this.rows_count = rows_count;
	}

	/**
	 * @return the resultlist
	 */
	public List<resultlist> getResultlist() {
		return resultlist;
	}

	/**
	 * @param resultlist the resultlist to set
	 */
	public void setResultlist(List<resultlist> resultlist) {
		this.resultlist = resultlist;
	}



	/**
	 * Non-static inner class that, like the outer class, implements Serializable, so
	 * Java serialization of a filled list succeeds.
	 */
	public class resultlist implements Serializable {
		private String wh_id;
		private String wh_no;
		private String wh_name;
		private String ship_city;
		private String addr;
		/**
		 * @return the wh_id
		 */
		public String getWh_id() {
			return wh_id;
		}
		/**
		 * @param wh_id the wh_id to set
		 */
		public void setWh_id(String wh_id) {
			this.wh_id = wh_id;
		}
		
		
		/**
		 * @return the wh_no
		 */
		public String getWh_no() {
			return wh_no;
		}
		/**
		 * @param wh_no the wh_no to set
		 */
		public void setWh_no(String wh_no) {
			this.wh_no = wh_no;
		}
		/**
		 * @return the wh_name
		 */
		public String getWh_name() {
			return wh_name;
		}
		/**
		 * @param wh_name the wh_name to set
		 */
		public void setWh_name(String wh_name) {
			this.wh_name = wh_name;
		}
		/**
		 * @return the ship_city
		 */
		public String getShip_city() {
			return ship_city;
		}
		/**
		 * @param ship_city the ship_city to set
		 */
		public void setShip_city(String ship_city) {
			this.ship_city = ship_city;
		}
		/**
		 * @return the addr
		 */
		public String getAddr() {
			return addr;
		}
		/**
		 * @param addr the addr to set
		 */
		public void setAddr(String addr) {
			this.addr = addr;
		}
	
	
	}
}
