/*
 * Lists the management backend's endpoint paths as string constants, grouped by area: login,
 * members, customers, goods, stock, orders, returns, base data, feedback and reports. Each path
 * starts with "/" and has no host, so a base address must be put in front of it before a request
 * is sent. Most paths end in "?sessionid=", so the caller appends the session id straight after.
 * HY_DL, ZB_HQSSXZ and ZB_HQRKLXLB have no query part, so they take no session id. Most paths sit
 * under "/wap_mgr/", but DDGL_XJDD uses "/wap/", so a shared prefix can't be assumed.
 */
package com.talnoro.wuye.common;

/**
 * 后台管理接口
 *
 */
public class GlHttp {

	/* 用户登录 */
	public static final String HY_DL = "/wap_mgr/user.Login/login";
	/**
	 * The session id is appended directly after this path. With session id "abc", the request path
	 * is "/wap_mgr/user.Login/is_login?sessionid=abc". Because "?" is already present, any further
	 * query parameter must be joined with "&" and not a second "?". An empty session id still
	 * yields a request ending in "sessionid=", and the server decides how to treat it.
	 */
	public static final String HY_PDSFDL = "/wap_mgr/user.Login/is_login?sessionid=";
	/**
	 * Logout takes the same session id suffix as the login check above. YwHttp.GGJK_HYXG_TCDL uses
	 * the same "user.Login/login_out" path without the "/wap_mgr" prefix. Joined to the same base
	 * address, the two constants therefore produce different full paths, so the caller must pick
	 * the one that matches the backend it is talking to.
	 */
	public static final String HY_TCDL = "/wap_mgr/user.Login/login_out?sessionid=";

	/* ------------------------会员------------------------------------- */
	/* 获取会员信息 */
	public static final String HY_HQHYXX = "/wap_mgr/user.SalesmanMgr/getLoginInfo?sessionid=";
	/* 获取权限菜单 */
	public static final String HY_HQQXCD = "/wap_mgr/user.SalesmanMgr/getAuthMenus?sessionid=";
	/* 获取员工及负责人列表 */
	public static final String HY_HQYGYWYLB = "/wap_mgr/user.SalesmanMgr/listCustSales?sessionid=";
	/* 获取支付方式列表 */
	public static final String HY_HQZFFSLB = "/wap_mgr/dict.PubDict/listPayType?sessionid=";
	/* 修改员工登录密码 */
	public static final String HY_XGDLMM = "/wap_mgr/user.SalesmanMgr/editSalesManPwd?sessionid=";
	/* 修改登陆公司信息 */
	public static final String HY_XGGSXX = "/wap_mgr/user.SalesmanMgr/editCominfo?sessionid=";

	/* ----------------------客户管理---------------------------------- */
	/* 获取企业区域列表 */
	public static final String KHGL_HQQYSJ = "/wap_mgr/customer.CustomerMgr/queryAreaGrp?sessionid=";
	/* 查询客户分页数据 */
	public static final String KHGL_CXKHFYSJ = "/wap_mgr/customer.CustomerMgr/queryCustomer?sessionid=";
	/* 添加客户数据 */
	public static final String KHGL_XJKH = "/wap_mgr/customer.CustomerMgr/addCustomer?sessionid=";
	/* 编辑客户数据 */
	public static final String KHGL_BJKH = "/wap_mgr/customer.CustomerMgr/editCustomer?sessionid=";
	/* 获取客户详情 */
	public static final String KHGL_HQKHXQ = "/wap_mgr/customer.CustomerMgr/getCustomerInfo?sessionid=";
	/* 添加客户分组 */
	public static final String KHGL_TJKHFZ = "/wap_mgr/customer.CustomerMgr/addVipdef?sessionid=";

	/* 删除客户 */
	public static final String SCKH = "/wap_mgr/customer.CustomerMgr/delCustomer?sessionid=";
	/* 编辑客户分组 */
	public static final String BJKHFZ = "/wap_mgr/customer.CustomerMgr/editVipdef?sessionid=";
	/* 获取客户分组列表 */
	public static final String GLDSPGL_HQKHFZLB = "/wap_mgr/customer.CustomerMgr/getCustVipdef?sessionid=";
	/* 获取区域分组分页数据 */
	public static final String HQQYFZFYSJ = "/wap_mgr/user.CustAreaGroupMgr/queryCustomer?sessionid=";
	/* 获取客户行业列表 */
	public static final String HQSYKHLX = "/wap_mgr/dict.IndustryMgr/getIndustryList?sessionid=";
	/* 新建客户行业 */
	public static final String XJKHLX = "/wap_mgr/dict.IndustryMgr/addIndustry?sessionid=";
	/* 删除客户行业 */
	public static final String SCKHLX = "/wap_mgr/dict.IndustryMgr/delCustIndustry?sessionid=";
	/* 编辑客户行业 */
	public static final String BJKHLX = "/wap_mgr/dict.IndustryMgr/modIndustry?sessionid=";
	/* 新建或编辑区域分组 */
	public static final String XJBJQYFZ = "/wap_mgr/user.CustAreaGroupMgr/saveAreaGroup?sessionid=";
	/* 删除区域分组 */
	public static final String SCQYFZ = "/wap_mgr/user.CustAreaGroupMgr/delAreaGroup?sessionid=";

	/* ------------------------------商品管理----------------------------------- */
	/* 添加商品 */
	public static final String SPGL_XJSP = "/wap_mgr/goods.GoodsMgr/addGoods?sessionid=";
	/* 查询商品列表 */
	public static final String SPGL_CXSPLB = "/wap_mgr/goods.GoodsMgr/queryGoods?sessionid=";
	/* 编辑商品 */
	public static final String SPGL_BJSP = "/wap_mgr/goods.GoodsMgr/editGoods?sessionid=";
	/* 获取商品详情 */
	public static final String SPGL_HQSPXQ = "/wap_mgr/goods.GoodsMgr/getGoodsDetail?sessionid=";
	/* 获取客户分组列表 */
	public static final String SPGL_HQKHFZLB = "/wap_mgr/goods.GoodsMgr/getCustVipdef?sessionid=";
	/* 删除商品 */
	public static final String SCSP = "/wap_mgr/goods.GoodsMgr/delGoods?sessionid=";
	/* 获取其它门店商品库存 */
	public static final String CXQTMDSPKC = "/wap_mgr/goods.GoodsMgr/getOtherShopSkuStocks?sessionid=";

	/* ----------------------------库存管理--------------------------------------- */
	/* 录入新建入库单 */
	public static final String KCGL_XJRK = "/wap_mgr/stocks.StocksMgr/rk?sessionid=";
	/* 查询商品入库记录 */
	public static final String KCGL_SPRKJL = "/wap_mgr/stocks.StocksMgr/queryRkFlow?sessionid=";
	/* 查询商品出库记录 */
	public static final String KCGL_SPCKJL = "/wap_mgr/stocks.StocksMgr/queryCkFlow?sessionid=";
	/* 新建调拨单 */
	public static final String XJDBD = "/wap_mgr/stocks.DhdMgr/addDhd?sessionid=";
	/* 查询调拨分页数据 */
	public static final String CXDBDFYSJ = "/wap_mgr/stocks.DhdMgr/queryDhd?sessionid=";
	/* 查询门店分页数据 */
	public static final String CXMDFYSJ = "/wap_mgr/stocks.StoreMgr/queryStore?sessionid=";
	/* 操作调拨单 */
	public static final String CZDBD = "/wap_mgr/stocks.DhdMgr/operDhd?sessionid=";
	/* 查询调拨单详情 */
	public static final String CXDBDXQ = "/wap_mgr/stocks.DhdMgr/getDhdDetail?sessionid=";
	/* 删除调拨单 */
	public static final String SCDBD = "/wap_mgr/stocks.DhdMgr/del?sessionid=";

	/* -----------------------------订单管理---------------------------------------- */
	/* 查询订单分页数据 */
	public static final String DDGL_CXDDFYSJ = "/wap_mgr/deal.DealMgr/queryDeals?sessionid=";
	/* 编辑订单 */
	public static final String DDGL_BJDD = "/wap_mgr/deal.DealMgr/save_edit?sessionid=";
	/* 获取订单详情 */
	public static final String DDGL_HQDDXQ = "/wap_mgr/deal.DealMgr/getDealInfo?sessionid=";
	/* 新建订单 */
	public static final String DDGL_XJDD = "/wap/deal.DealMgr/createDeal?sessionid=";
	/* 取消订单 */
	public static final String DDGL_QXDD = "/wap_mgr/deal.DealMgr/cancelDeal?sessionid=";
	/* 订单出库确认 */
	public static final String DDGL_QRCK = "/wap_mgr/deal.DealMgr/saleOut?sessionid=";
	/* 订单付款 */
	public static final String DDGL_DDFK = "/wap_mgr/deal.DealMgr/pay?sessionid=";
	/* 确认订单 */
	public static final String DDGL_SHDD = "/wap_mgr/deal.DealMgr/confirmDeals?sessionid=";
	/* 新建零售订单 */
	public static final String DDGL_XJLSDD = "/wap_mgr/deal.DealMgr/addMsDeal?sessionid=";
	/* 审核零售订单 */
	public static final String SHLSDD = "/wap_mgr/deal.DealMgr/confirmMsDeals?sessionid=";
	/* 获取下单规则 */
	public static final String HQXDGZ = "/wap_mgr/goods.GoodsMgr/getDealRuleSet?sessionid=";

	/* -------------------------------------退货单管理-------------------------------------- */
	/* 获取退货单分页数据 */
	public static final String THDGL_HQTHDFYSJ = "/wap_mgr/deal.RetorderMgr/queryRetorder?sessionid=";
	/* 获取退货单详情 */
	public static final String THDGL_HQTHDXQ = "/wap_mgr/deal.RetorderMgr/getRetGoods?sessionid=";
	/* 取消退货订单 */
	public static final String THDGL_QXTHD = "/wap_mgr/deal.RetorderMgr/cancel?sessionid=";
	/* 确认退货订单 */
	public static final String THDGL_QRTHD = "/wap_mgr/deal.RetorderMgr/confirm?sessionid=";
	/* 退货 */
	public static final String THDGL_TH = "/wap_mgr/deal.RetorderMgr/retGoods?sessionid=";

	/* -------------------------------基础数据----------------------------------- */
	/* 获取品牌列表 */
	public static final String ZB_HQPPLB = "/wap_mgr/dict.BrandMgr/listBrand?sessionid=";
	/* 获取品牌列表品牌首字母 */
	public static final String ZB_HQPPLB_SZM = "/wap_mgr/dict.BrandMgr/getBrandGroup?sessionid=";
	/* 新建品牌 */
	public static final String ZB_XJPP = "/wap_mgr/dict.BrandMgr/addBrand?sessionid=";
	/* 编辑品牌 */
	public static final String ZB_BJPP = "/wap_mgr/dict.BrandMgr/editBrand?sessionid=";
	/* 删除品牌 */
	public static final String ZB_SCPP = "/wap_mgr/dict.BrandMgr/delBrand?sessionid=";
	/* 获取商品分类列表 */
	public static final String ZB_HQSPFLLB = "/wap_mgr/dict.GcatMgr/listGcat?sessionid=";
	/* 添加商品分类 */
	public static final String ZB_XJFL = "/wap_mgr/dict.GcatMgr/addGcat?sessionid=";
	/* 编辑商品分类 */
	public static final String ZB_BJFL = "/wap_mgr/dict.GcatMgr/editGcat?sessionid=";
	/* 删除商品分类 */
	public static final String ZB_SCFL = "/wap_mgr/dict.GcatMgr/delGcat?sessionid=";
	/* 获取商品标签 */
	public static final String ZB_HQSPBQLB = "/wap_mgr/dict.PubDict/listMark?sessionid=";
	/* 获取单位列表 */
	public static final String ZB_HQDWLB = "/wap_mgr/dict.UnitMgr/listUnit?sessionid=";
	/* 添加单位 */
	public static final String ZB_XJDW = "/wap_mgr/dict.UnitMgr/addUnit?sessionid=";
	/* 编辑单位 */
	public static final String ZB_BJDW = "/wap_mgr/dict.UnitMgr/editUnit?sessionid=";
	/* 删除单位 */
	public static final String ZB_SCDW = "/wap_mgr/dict.UnitMgr/delUnit?sessionid=";
	/* 获取配送方式列表 */
	public static final String ZB_HQPSFSLB = "/wap_mgr/dict.PubDict/listCsgWay?sessionid=";
	/* 获取商品状态列表 */
	public static final String ZB_HQSPZTLB = "/wap_mgr/dict.PubDict/listGoodsStates?sessionid=";
	/* 编辑商品品牌排序 */
	public static final String ZB_XGPPPX = "/wap_mgr/dict.BrandMgr/modBrandSorts?sessionid=";
	/* 编辑商品分类排序 */
	public static final String ZB_FLPX = "/wap_mgr/dict.GcatMgr/modSorts?sessionid=";
	/* 添加规格名称 */
	public static final String ZB_XJGGMC = "/wap_mgr/dict.SpecMgr/addSpecdef?sessionid=";
	/* 获取规格名称列表 */
	public static final String ZB_HQGGMCLB = "/wap_mgr/dict.SpecMgr/listCustSpec?sessionid=";
	/* 获取规格值列表 */
	public static final String ZB_HQGGZLB = "/wap_mgr/dict.SpecMgr/listCustSpecVal?sessionid=";
	/* 添加规格值 */
	public static final String ZB_XJGGZ = "/wap_mgr/dict.SpecMgr/addSpecval?sessionid=";
	/* 编辑规格名称 */
	public static final String ZB_BJGGMC = "/wap_mgr/dict.SpecMgr/editSpecdef?sessionid=";
	/* 编辑规格值 */
	public static final String ZB_BJGGZ = "/wap_mgr/dict.SpecMgr/editSpecval?sessionid=";
	/* 删除规格名称 */
	public static final String ZB_SCGGMC = "/wap_mgr/dict.SpecMgr/delSpecdef?sessionid=";
	/* 删除规格值 */
	public static final String ZB_SCGGZ = "/wap_mgr/dict.SpecMgr/delSpecval?sessionid=";
	/* 所属行政区域接口 */
	public static final String ZB_HQSSXZ = "/wap_mgr/dict.PubDict/listArea";
	/* 获取入库类型 */
	public static final String ZB_HQRKLXLB = "/wap_mgr/dict.PubDict/listRkdType";


	/* ---------------------------意见反馈--------------------------------- */
	/* 新建意见反馈 */
	public static final String YJFK_XJYJFK = "/wap_mgr/debug.DebugMgr/addDebug?sessionid=";

	/* ---------------------------经营报表---------------------------------- */
	/* 获取汇总数据 */
	public static final String JYBB_HQTJSJ = "/wap_mgr/statistics.StatisticsMgr/getSaleTotal?sessionid=";
}
