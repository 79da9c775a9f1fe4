/*
 * Holds an attendance query result: an employee name, status, message, start and end times, and a
 * list of records. Each record has an up_time, area name, lon, lat, is_norm and type_id, all kept
 * as Strings, plus a seconds count. resultlist is an inner class, so each record is bound to the
 * KqBean that created it.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 考勤记录
 */
public class KqBean implements Serializable {
    private String emp_name;
    private String ret_status;
    private String rpc_msg;
    /**
     * Start and end times are stored as text; nothing here checks that st_time comes before
     * ed_time.
     */
    private String st_time;
    private String ed_time;

    public String getEmp_name() {
        return emp_name;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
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

    public String getSt_time() {
        return st_time;
    }

    public void setSt_time(String st_time) {
        this.st_time = st_time;
    }

    public String getEd_time() {
        return ed_time;
    }

    public void setEd_time(String ed_time) {
        this.ed_time = ed_time;
    }

    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<resultlist> resultlist;

    public List<KqBean.resultlist> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<KqBean.resultlist> resultlist) {
        this.resultlist = resultlist;
    }

    public class resultlist implements Serializable {
        private String up_time;
        private String area_name;
        /**
         * lon and lat are Strings, so any map or distance use needs a parse by the caller, which
         * must allow for null or empty text.
         */
        private String lon;
        private String lat;
        private String is_norm;
        private String type_id;

        /**
         * The field is a long but its only setter takes an int, which is widened on assignment:
         * setSec(90) stores 90L.
         */
        public long getSec() {
            return sec;
        }

        public void setSec(int sec) {
            this.sec = sec;
        }

        private long sec;

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getUp_time() {
            return up_time;
        }

        public void setUp_time(String up_time) {
            this.up_time = up_time;
        }

        public String getIs_norm() {
            return is_norm;
        }

        public void setIs_norm(String is_norm) {
            this.is_norm = is_norm;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }
    }
}
