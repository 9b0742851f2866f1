/*
 * Holds a monthly punch ranking reply as a success flag and a list of per-user entries.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Punch ranking of a month, best first.
 */
public class RankingUserListBean {

    private boolean status;
    /**
     * Entries carry no rank number, so a user's place is the list index plus one, e.g. index 0 is
     * first place.
     */
    private List<DataBean> data;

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

    public static class DataBean {
        private int userId;
        private String name;
        private String photo;
        /**
         * Punched days in the month.
         */
        private int days;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        /**
         * days has a getter only, so an entry cannot be changed through this class; unset, it
         * reads 0.
         */
        public int getDays() {
            return days;
        }
    }
}
