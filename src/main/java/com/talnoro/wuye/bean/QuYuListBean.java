/*
 * Holds an area list result: ret_status plus list_area, whose entries pair an area_name with an
 * ncode.
 */
package com.talnoro.wuye.bean;

import java.util.List;

/**
 * @项目名 TalnoRo_WuYe
 * @包名 com.talnoro.wuye.bean
 */
public class QuYuListBean {

    private String ret_status;
    private List<ListAreaBean> list_area;

    public String getRet_status() {
        return ret_status;
    }

    public void setRet_status(String ret_status) {
        this.ret_status = ret_status;
    }

    public List<ListAreaBean> getList_area() {
        return list_area;
    }

    public void setList_area(List<ListAreaBean> list_area) {
        this.list_area = list_area;
    }

    /**
     * Unlike the row classes in the other beans, this one is static nested, so entries can be
     * created without an enclosing QuYuListBean; neither class implements Serializable.
     */
    public static class ListAreaBean {

        private String area_name;
        private String ncode;

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getNcode() {
            return ncode;
        }

        public void setNcode(String ncode) {
            this.ncode = ncode;
        }
    }
}
