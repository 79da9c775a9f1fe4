package com.talnoro.wuye.bean;

import java.util.List;

/**
 * Return order detail reply: the employee name and, under "data", the order with its goods
 * lines under "items". final_fee of the order is a number, so screens can add price changes to it.
 */
public class TuiHuoXiangQingBean {

	String ret_status;
	String emp_name;
	Data data;

	public String getRet_status() {
		return ret_status;
	}

	public String getEmp_name() {
		return emp_name;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		List<Items> items;
		String order_no;
		String order_id;
		String buyer_name;
		String amount;
		String reason;
		String creator;
		String ship_mob;
		String ship_addrs;
		String dd1;
		int states;
		double final_fee;

		public List<Items> getItems() {
			return items;
		}

		public String getOrder_no() {
			return order_no;
		}

		public String getOrder_id() {
			return order_id;
		}

		public String getBuyer_name() {
			return buyer_name;
		}

		public String getAmount() {
			return amount;
		}

		public String getReason() {
			return reason;
		}

		public String getCreator() {
			return creator;
		}

		public String getShip_mob() {
			return ship_mob;
		}

		public String getShip_addrs() {
			return ship_addrs;
		}

		public String getDd1() {
			return dd1;
		}

		public int getStates() {
			return states;
		}

		public double getFinal_fee() {
			return final_fee;
		}

		public void setFinal_fee(double final_fee) {
			this.final_fee = final_fee;
		}

		public static class Items {
			String amount;
			String gcode;
			String goods_name;
			String image_path;
			String price;
			String reason;
			String sku_xname;
			String total_fee;
			String unit_name;
			String deal_no;
			String final_fee;
			String seq_id;

			public String getAmount() {
				return amount;
			}

			public String getGcode() {
				return gcode;
			}

			public String getGoods_name() {
				return goods_name;
			}

			public String getImage_path() {
				return image_path;
			}

			public String getPrice() {
				return price;
			}

			public String getReason() {
				return reason;
			}

			public String getSku_xname() {
				return sku_xname;
			}

			public String getTotal_fee() {
				return total_fee;
			}

			public String getUnit_name() {
				return unit_name;
			}

			public String getDeal_no() {
				return deal_no;
			}

			public String getFinal_fee() {
				return final_fee;
			}

			public String getSeq_id() {
				return seq_id;
			}

			public void setPrice(String price) {
				this.price = price;
			}
		}
	}
}
