/*
 * Carries one supplier's entry in public mutable fields, together with the list of its
 * commodities. The fields cover place, company, price total, item count, code, and selection and
 * expansion flags.
 */
package com.talnoro.wuye.bean;

import java.util.ArrayList;
import java.util.List;

public class SupplierBean extends BaseBean {	
	
	public String sSupplierName;/**供应商名称*/
	public int iSupplierId;/**供应商编号*/
	public int iPlace;/**地点编号*/
	public String sPlaceName;/**地点名称*/
	public int iCompany;/**企业编号*/
	public String sCompany;/**企业名称*/
	/**
	 * Stored, not computed: nothing here sums lists, so whoever fills the bean must keep this
	 * total in step with the items.
	 */
	public double dPriceSum;/**总价 = sum(商品数量*菜场价)*/
	public int iCount;/**商品个数*/
	public boolean selSupplier;/**供应商是否被选中*/
	public String sCode;/**码单号*/
	public int iCodeId;/**码单id*/
	public double dtUsed;/**登记日期 */
	public int iCommented;/**是否已评论*/
	public String sDelay;/**延期支付*/
	public boolean isExpend = false;/**是否展开*/
	public String sCheckNo;
	
	/**
	 * Starts as an empty ArrayList, so it is non-null until reassigned.
	 */
	public List<CommodityBean> lists = new ArrayList<CommodityBean>();

	@Override
	public String toString() {
		return "SupplierBean [sSupplierName=" + sSupplierName
				+ ", iSupplierId=" + iSupplierId + ", iPlace=" + iPlace
				+ ", sPlaceName=" + sPlaceName + ", iCompany=" + iCompany
				+ ", sCompany=" + sCompany + ", dPriceSum=" + dPriceSum
				+ ", iCount=" + iCount + ", selSupplier=" + selSupplier
				+ ", sCode=" + sCode + ", iCodeId=" + iCodeId + ", dtUsed="
				+ dtUsed + ", iCommented=" + iCommented + ", isExpend="
				+ isExpend + ", sCheckNo=" + sCheckNo + ", lists=" + lists
				+ "]";
	}
	
}
