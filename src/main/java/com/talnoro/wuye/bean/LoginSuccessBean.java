/*
 * Carries the data returned after a successful login: employee number and name, shop id and name,
 * a change flag, status and message, plus a nested UserBean with account, customer, employee,
 * session and menu fields. It only stores and returns values; no field is checked or derived.
 * UserBean is an inner class, so each instance is bound to an enclosing LoginSuccessBean and
 * serializing it also writes that outer bean.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;

/**
 *
 * 登录成功返回参数的bean
 */
public class LoginSuccessBean implements Serializable{

    /**
     * empNo is a String here but an int in UserBean. empName is also held in both places. These
     * are separate fields and nothing keeps them in step.
     */
    String empNo;
    String empName;

    String shop_id;
    String shop_name;
    /**
     * Public and also exposed through getUser and setUser, so it can be replaced either way; it is
     * null until set.
     */
    public UserBean user;
    /**
     * Defaults to false until set.
     */
    boolean is_chg_serve;
    String ret_status;
    String rpc_msg;

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Reads the flag under the field's own name rather than an isXxx or getXxx name.
     */
    public boolean is_chg_serve() {
        return is_chg_serve;
    }

    public void setIs_chg_serve(boolean is_chg_serve) {
        this.is_chg_serve = is_chg_serve;
    }

    public String getRet_status() {
        return ret_status;
    }

    public void setRet_status(String ret_status) {
        this.ret_status = ret_status;
    }

    public String getRpc_msg() {
        return rpc_msg;
    }

    public void setRpc_msg(String rpc_msg) {
        this.rpc_msg = rpc_msg;
    }

    public class UserBean implements Serializable {

        String acctType;  //员工账号类型
        String empAcct;   //员工账号
        int custNo;   //客户编码
        String custName;
        int empNo;
        /**
         * empAStringcct is a field separate from empAcct with its own accessors; nothing links the
         * two.
         */
        String empAStringcct;   //操作员编号
        String empName;
        String sessionId;//用来标识用户操作的一个id
        /**
         * Returned as stored text, so the caller must decode any JSON it holds.
         */
        String menu;     //获取到的菜单 json格式

        public String getMenu() {
            return menu;
        }

        public void setMenu(String menu) {
            this.menu = menu;
        }

        public String getAcctType() {
            return acctType;
        }

        public void setAcctType(String acctType) {
            this.acctType = acctType;
        }

        public String getEmpAcct() {
            return empAcct;
        }

        public void setEmpAcct(String empAcct) {
            this.empAcct = empAcct;
        }

        public int getCustNo() {
            return custNo;
        }

        public void setCustNo(int custNo) {
            this.custNo = custNo;
        }

        public String getCustName() {
            return custName;
        }

        public void setCustName(String custName) {
            this.custName = custName;
        }

        public int getEmpNo() {
            return empNo;
        }

        public void setEmpNo(int empNo) {
            this.empNo = empNo;
        }

        public String getEmpAStringcct() {
            return empAStringcct;
        }

        public void setEmpAStringcct(String empAStringcct) {
            this.empAStringcct = empAStringcct;
        }

        public String getEmpName() {
            return empName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

    }
}
