/*
 * Holds the server's answer listing metro lines, with each DataBean a line carrying its id, its
 * name and the course nodes placed on it. The outer reply and each line implement Serializable.
 * Every field has a setter except the node list, which only a mapper that writes fields directly
 * can fill.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 地铁线路及其站点课程
 */
public class MetroCourseListBean implements Serializable {
    private String code;
    private String msg;
    private boolean status;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String lineName;
        /**
         * Has no setter, so the list comes from deserialization or stays null.
         * getMetroLineCourseNodeList returns this same list object, so a change made through it is
         * seen by every holder of this bean.
         */
        private List<MetroLineCourseNodeBean> metroLineCourseNodeList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public List<MetroLineCourseNodeBean> getMetroLineCourseNodeList() {
            return metroLineCourseNodeList;
        }
    }
}
