/*
 * Describes one property staff contact (id, type, type name, phone and name) plus an isChoose flag
 * for UI selection.
 */
package com.talnoro.wuye.bean;

/**
 * 物业相关人员信息实体类
 *
 */

public class PropertyPersonBean extends BaseBean {

    /**
     * 员工信息id
     */
    public int iEmpId;
    /**
     * 员工类型id
     */
    public int iType;
    /**
     * 员工类型中文名称
     */
    public String sTypeName;

    /**
     * 员工号码
     */
    public String sMobile;

    /**
     * 员工名称
     */
    public String sName;

    /**
     * UI状态：true表示被选中，否则表示没有被选中
     */
    public boolean isChoose;

    /**
     * Includes every field except isChoose.
     */
    @Override
    public String toString() {
        return "PropertyPersonBean [iEmpId=" + iEmpId + ", iType=" + iType + ", sTypeName=" + sTypeName + ", sMobile="
                + sMobile + ", sName=" + sName + "]";
    }
}
