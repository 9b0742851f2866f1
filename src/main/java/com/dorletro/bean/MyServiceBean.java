/*
 * Holds the reply that lists the student's service staff, with one DataBean per person carrying
 * contact details, product line and role flags; all fields are read-only.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * The service staff of the student (course adviser, study adviser ...).
 */
public class MyServiceBean {
    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * cc: course consultant, sa: study adviser.
     */
    public static class DataBean {
        /**
         * A mapper that reads fields, as Gson does, uses the key eName. The getter getEName
         * differs in case, so a getter-based mapper would look for another property name.
         */
        private String eName;
        private String photo;
        private String mobile;
        private String email;
        private int plineType;
        private String plineTypeName;
        private String userTypeName;
        /**
         * cc and sa are separate booleans, so one person may carry both roles or neither.
         */
        private boolean cc;
        private boolean sa;

        public String getEName() {
            return eName;
        }

        public String getPhoto() {
            return photo;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public int getPlineType() {
            return plineType;
        }

        public String getPlineTypeName() {
            return plineTypeName;
        }

        public String getUserTypeName() {
            return userTypeName;
        }

        public boolean isCc() {
            return cc;
        }

        public boolean isSa() {
            return sa;
        }
    }
}
