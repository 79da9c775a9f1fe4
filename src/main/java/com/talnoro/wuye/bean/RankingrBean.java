/*
 * Holds a ranking result. ret_status and rpc_msg give the call outcome, and resultlist holds one
 * Resultlist row per entry with an avatar path, nick name, employee name, goal_money and the
 * values n1 and n2. Every value is a plain field behind getter and setter pairs, with no checks
 * between them.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, and its nested Resultlist implements Serializable too.
 */
public class RankingrBean  implements Serializable{
    /**
     * This field is public and null until set, and the getter hands back this same list.
     */
    public List<Resultlist> resultlist;
    String ret_status;
    String rpc_msg;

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

    public List<Resultlist> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<Resultlist> resultlist) {
        this.resultlist = resultlist;
    }

    /**
     * Resultlist is non-static, so each row keeps a reference to its enclosing RankingrBean and
     * needs one to be created.
     */
    public class Resultlist implements Serializable {
        String avatar_paths;
        String nick_name;
        /**
         * The three doubles default to 0.0 when a row is created but never filled, which reads the
         * same as a real zero.
         */
        double goal_money;
        double n1;
        double n2;

        public String getEmp_name() {
            return emp_name;
        }

        public void setEmp_name(String emp_name) {
            this.emp_name = emp_name;
        }

        String emp_name;
        public String getAvatar_paths() {
            return avatar_paths;
        }

        public void setAvatar_paths(String avatar_paths) {
            this.avatar_paths = avatar_paths;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public double getGoal_money() {
            return goal_money;
        }

        public void setGoal_money(double goal_money) {
            this.goal_money = goal_money;
        }

        public double getN1() {
            return n1;
        }

        public void setN1(double n1) {
            this.n1 = n1;
        }

        public double getN2() {
            return n2;
        }

        public void setN2(double n2) {
            this.n2 = n2;
        }
    }

}
