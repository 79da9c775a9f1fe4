package com.talnoro.wuye.ui.activity;

import com.talnoro.wuye.Jobs;

/** Today's trade made through the backend as the signed-in manager: a paid order and a confirmed return (Green Mart). */
final class Sales {
	private Sales() {
	}

	/** Two cases of Sunny Cola 330ml (96.00 a case) ordered, approved, shipped and paid; one case returned. */
	static void paidOrderAndReturn() {
		String deal = Jobs.call("/wap_mgr/deal.DealMgr/createDeal", "{\"aapDealsBean\":{\"buyerId\":\"501\"},"
				+ "\"aapDealOrdersList\":[{\"skuId\":101,\"amount\":2,\"dimType\":\"1\"}]}")
				.getAsJsonObject("deal_info").get("dealId").getAsString();
		Jobs.call("/wap_mgr/deal.DealMgr/confirmDeals", "{\"deal_id\":\"" + deal + "\"}");
		Jobs.call("/wap_mgr/deal.DealMgr/saleOut", "{\"deal_id\":\"" + deal + "\"}");
		Jobs.call("/wap_mgr/deal.DealMgr/pay", "{\"deal_id\":\"" + deal + "\",\"cur_pay\":192}");
		String ret = Jobs.call("/wap_mgr/deal.RetorderMgr/retGoods", "{\"aapRetorder\":{\"buyerId\":\"501\"},"
				+ "\"retorderItems\":[{\"skuId\":101,\"amount\":1,\"dimType\":\"1\"}]}")
				.getAsJsonObject("deal_info").get("dealId").getAsString();
		Jobs.call("/wap_mgr/deal.RetorderMgr/confirm", "{\"order_id\":\"" + ret + "\",\"seq_id\":[],\"price\":[]}");
	}
}
