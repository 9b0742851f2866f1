/*
 * Maps the reply that lists the user's support sessions: a success flag and a list of DataBean,
 * one per session, exposed through getters only.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * The user's IT support sessions.
 */
public class MyAssistListBean {
    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * status 101: the session can be entered; 103: it is over and has a recording.
     */
    public static class DataBean {
        private int supportId;
        private String createName;
        private String creatorPhoto;
        private String createTime;
        /**
         * An int, unlike the outer boolean status of the same name. No codes other than 101 and
         * 103 are named here, and a missing value reads as 0.
         */
        private int status;
        private int mplatformType;

        public int getSupportId() {
            return supportId;
        }

        public String getCreateName() {
            return createName;
        }

        public String getCreatorPhoto() {
            return creatorPhoto;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getStatus() {
            return status;
        }

        public int getMplatformType() {
            return mplatformType;
        }
    }
}
