/*
 * Holds one commodity row as public fields: identity, name, category, image path, unit price,
 * quantity and subtotal, shelf and time values, validation flags and service evaluation data. It
 * has no parsing or arithmetic of its own; other code fills and reads the fields directly.
 * toString prints most of them but leaves out iShelfId, dtStart and dtEnd.
 */
package com.talnoro.wuye.bean;

public class CommodityBean extends BaseBean {
    public int iCartId;// 商品项id
    public int iOverdue;
    public int iGoodsId;// 商品id
    public String sName;// 商品名
    public String sTypeName;// 商品类别名
    public int iType;// 内部使用
    public String sCheckNo;// 商品编码
    public String sImgPath;// 商品图片路径
    public double dPrice;// 商品单价
    /**
     * Stored as given; nothing here multiplies dPrice by iCount, so it stays 0.0 until some caller
     * sets it.
     */
    public double dPriceSum;// 商品提交总价,小计
    public int iCount;// 商品数量 前台录入
    public int iMenuId;// 商品分类id
    public int iSell;// (菜单)货架状态
    public int iShelfId;
    public long dtStart;// (活动)开始时间
    public long dtEnd;// (活动)结束时间
    public int iCountMsg;//商品数量小于0
    public int iPriceMsg;//总价小于0
    public String sCode;
    public long dtOverdue; //服务时间   过期时间
    public long dtSuccess; //服务成功时间
    public long dtEstimation; //服务评价时间
    public int iEstimation;   //服务评价等级
    public String sEstimation; //服务评价内容
    public int flag;         //判断是否用新接口流程
    public String msg;


    /**
     * Starts false as a Java default and changes only when outside code sets it.
     */
    public boolean select; // 内部使用


    @Override
    public String toString() {
        return "CommodityBean [iCartId=" + iCartId + ", iOverdue=" + iOverdue
                + ", iGoodsId=" + iGoodsId + ", sName=" + sName
                + ", sTypeName=" + sTypeName + ", sCheckNo=" + sCheckNo
                + ", sImgPath=" + sImgPath + ", dPrice=" + dPrice
                + ", iCount=" + iCount + ", iMenuId=" + iMenuId + ", iType="
                + iType + ", dPriceSum=" + dPriceSum + ", select=" + select
                + ", iCountMsg=" + iCountMsg + ", iPriceMsg=" + iPriceMsg
                + ", iSell=" + iSell + ", dtOverdue=" + dtOverdue
                + ", dtSuccess=" + dtSuccess + ", sCode=" + sCode
                + ", dtEstimation=" + dtEstimation + ", iEstimation="
                + iEstimation + ", sEstimation=" + sEstimation + ", flag="
                + flag + ", msg=" + msg + "]";
    }


}
