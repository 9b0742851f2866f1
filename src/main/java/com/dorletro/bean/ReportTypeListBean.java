/*
 * Holds the report-reason reply as a success flag and a list of id and cName pairs.
 */
package com.dorletro.bean;

import java.util.ArrayList;

/**
 * Reasons that a moment or comment can be reported for.
 */
public class ReportTypeListBean {

    private boolean status;
    /**
     * Typed as ArrayList rather than List, so setData accepts only an ArrayList and getData
     * returns the stored instance, not a copy.
     */
    private ArrayList<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String cName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCName() {
            return cName;
        }

        public void setCName(String cName) {
            this.cName = cName;
        }
    }
}
