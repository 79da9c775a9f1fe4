/*
 * Manager-side stock detail of one SKU (extra "sku_id"), opened from the manager's stock query rows
 * in GlsplbAdapter. It is the shop-side LsKcmxAty unchanged: the same extra, the same
 * /wap_mgr/goods.GoodsMgr/getGoodsDetail request and the same fields. The stock figures differ only
 * through the session: the backend answers a manager with the stock of all warehouses and a shop
 * account with its own shop's.
 */
package com.talnoro.wuye.ui.activity;

public class GlKcmxAty extends LsKcmxAty {
}
