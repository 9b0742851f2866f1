/*
 * Holds the reply status and a DataBean with two flags, follow and followEachOther. These can be
 * copied onto a list entry such as FansInfoBean.ListBean, which carries the same pair with
 * setters.
 */
package com.dorletro.bean;

/**
 * Result of the follow toggle: the relation as it stands after the request.
 */
public class FollowOrNotBean {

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
        private boolean follow;
        /**
         * Primitive, so a missing key reads false, as it does for follow.
         */
        private boolean followEachOther;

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
    }
}
