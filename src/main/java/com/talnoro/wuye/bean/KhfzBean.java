/*
 * Models customer groups as a list of vip_list groups, each with a star value, a name and its own
 * list of vip_list2 rows holding two text values. Groups are appended through addItem here, and
 * rows are added or removed by index through each group's addItem and delItem. Both nested types
 * are inner classes, so every group and row is bound to an enclosing KhfzBean.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 客户分组
 */
public class KhfzBean implements Serializable {
     /**
      * Starts as an empty list so addItem works on a fresh bean; setVip_list replaces it with the
      * caller's list itself.
      */
     List<vip_list> vip_list=new ArrayList<KhfzBean.vip_list>();
     String ret_status;
     String rpc_msg;

    /**
     * Appends a group with an empty row list, so that group's addItem calls need no setup; inside
     * this bean, new vip_list(...) is bound to this instance.
     */
    public void addItem(String vip_star,String vip_name){
        KhfzBean.vip_list vip_list1=new vip_list(vip_star,vip_name,new ArrayList<KhfzBean.vip_list2>());
        vip_list.add(vip_list1);
    }

    public List<KhfzBean.vip_list> getVip_list() {
        return vip_list;
    }

    public void setVip_list(List<KhfzBean.vip_list> vip_list) {
        this.vip_list = vip_list;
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




    public class vip_list implements Serializable{
        String vip_star;
        String vip_name;


        /**
         * The field initializer runs first and this assignment then replaces its list with the
         * given one, so passing null leaves the rows null until addItem or delItem recreates them.
         */
        public vip_list(String vip_star, String vip_name, List<vip_list2> vip_list2) {
            this.vip_star = vip_star;
            this.vip_name = vip_name;
            this.vip_list2 = vip_list2;
        }

        /**
         * Replaces the initializer's list with another empty one; either way a group made this way
         * starts with zero rows.
         */
        public vip_list() {
            vip_list2=new ArrayList<>();
        }

        public void addItem() {
            if (vip_list2==null) vip_list2=new ArrayList<>();
            vip_list2.add(new vip_list2());
        }
        public void addItem(String qdl,String xsj) {
            if (vip_list2==null) vip_list2=new ArrayList<>();
            vip_list2.add(new vip_list2(qdl,xsj));
        }

        /**
         * id is an int, so List.remove(int) is chosen over remove(Object): with three rows,
         * delItem(1) drops the second and shifts the third to index 1. An id outside 0..size-1
         * throws IndexOutOfBoundsException.
         */
        public void delItem(int id) {
            if (vip_list2==null) vip_list2=new ArrayList<>();
            vip_list2.remove(id);
        }

        List<vip_list2> vip_list2 = new ArrayList<>();

        public List<vip_list2> getVip_list2() {
            return vip_list2;
        }

        public void setVip_list2(List<vip_list2> vip_list2) {
            this.vip_list2 = vip_list2;
        }

        public String getVip_star() {
            return vip_star;
        }

        public void setVip_star(String vip_star) {
            this.vip_star = vip_star;
        }

        public String getVip_name() {
            return vip_name;
        }

        public void setVip_name(String vip_name) {
            this.vip_name = vip_name;
        }
    }
    /**
     * Both values are text and are never checked as numbers; the no-arg constructor leaves both
     * null.
     */
    public class vip_list2 implements Serializable{
        String qdl;    //采购次数/月
        String xsj;  // 入店时长/月

        public vip_list2(String qdl, String xsj) {
            this.qdl = qdl;
            this.xsj = xsj;
        }

        public vip_list2() {
        }

        public String getQdl() {
            return qdl;
        }

        public void setQdl(String qdl) {
            this.qdl = qdl;
        }

        public String getXsj() {
            return xsj;
        }

        public void setXsj(String xsj) {
            this.xsj = xsj;
        }
    }
}
