/*
 * Holds a paged reply: status and a DataBean giving totalCount and the page's ListBean entries.
 * ListBean is nested in FansInfoBean itself, not in DataBean, so it is referred to as
 * FansInfoBean.ListBean. Each entry carries the user's id, name, photo and two follow flags.
 * Setters let the flags be changed in place on an entry already in a list.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * One page of a user relation list: fans, follows, visitors or the likes of a moment.
 */
public class FansInfoBean {

    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Comes from the reply independently of list; nothing here keeps it equal to list.size().
         */
        private int totalCount;
        private List<ListBean> list;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }

    public static class ListBean {
        private int id;
        /**
         * The field is eName, but the accessors are getEName and setEName with a capital E.
         */
        private String eName;
        private String photo;
        private boolean follow;
        /**
         * Independent of follow in this class; nothing here forces followEachOther to false when
         * follow is false.
         */
        private boolean followEachOther;
        /**
         * Only filled in the visitor list.
         */
        private String visitDate;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getEName() {
            return eName;
        }

        public void setEName(String eName) {
            this.eName = eName;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public boolean isFollow() {
            return follow;
        }

        public void setFollow(boolean follow) {
            this.follow = follow;
        }

        public boolean isFollowEachOther() {
            return followEachOther;
        }

        public void setFollowEachOther(boolean followEachOther) {
            this.followEachOther = followEachOther;
        }

        public String getVisitDate() {
            return visitDate;
        }

        public void setVisitDate(String visitDate) {
            this.visitDate = visitDate;
        }
    }
}
