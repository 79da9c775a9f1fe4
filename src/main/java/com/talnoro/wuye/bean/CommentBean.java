/*
 * Serializable holder for one comment row, filled field by field by CommentsAllBean.parse;
 * toString prints all eight fields.
 */
package com.talnoro.wuye.bean;

public class CommentBean extends BaseBean {
	public String sUserNo;
	public String sName;
	public String sMobile;
	public int iCount;
	/**
	 * This comes from optDouble, so it is NaN rather than 0 when the key is missing.
	 */
	public double dPriceSum;
	public long dtEstimation;
	public String sEstimation;
	public int iEstimation;

	@Override
	public String toString() {
		return "CommentBean [sUserNo=" + sUserNo + ", sName=" + sName
				+ ", sMobile=" + sMobile + ", iCount=" + iCount + ", dPriceSum="
				+ dPriceSum + ", dtEstimation=" + dtEstimation
				+ ", sEstimation=" + sEstimation + ", iEstimation="
				+ iEstimation + "]";
	}
}
