/*
 * Keeps a mutable list of entries, each with sort, id and value strings, plus a return status.
 * addItem adds one entry and Clean removes them all, both acting on whichever list the bean
 * currently holds.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GgmclbBean implements Serializable {
    public class resultlist implements Serializable {
        private String sorts;
        private String id;
        private String value;

        public resultlist(String sorts, String id, String value) {
            this.sorts = sorts;
            this.id = id;
            this.value = value;
        }

        public String getSorts() {
            return sorts;
        }

        public void setSorts(String sorts) {
            this.sorts = sorts;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    List<resultlist> resultlist;

    private String ret_status;

    public GgmclbBean() {
        // The field has no initializer, so this check is always true here and the bean starts with
        // an empty list.
        if (resultlist == null) {
            resultlist = new ArrayList<resultlist>();
        }
    }

    /**
     * Stores the given list as is; passing null makes Clean and addItem throw
     * NullPointerException.
     */
    public GgmclbBean(List<resultlist> resultlist) {

        this.resultlist = resultlist;
    }
    public void Clean(){
        resultlist.clear();
    }
    public void addItem(String sorts,String id,String value){
        // Each new entry is an inner instance tied to this bean.
        resultlist.add(new resultlist(sorts,id,value));
    }

    public List<resultlist> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<resultlist> resultlist) {
        this.resultlist = resultlist;
    }

    public String getRet_status() {
        return ret_status;
    }

    public void setRet_status(String ret_status) {
        this.ret_status = ret_status;
    }
}
