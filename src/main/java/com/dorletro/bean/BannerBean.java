/*
 * Holds the home banner reply: a status flag and an ordered list of slides, each with an image, a
 * link, a title and a sign-in flag.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Home banner list.
 */
public class BannerBean {

    private boolean status;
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
        private String image;
        private String linkUrl;
        private String title;
        /**
         * True when the linked page needs the user's sign-in check.
         */
        private boolean isSignIn;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * Has no setter, so the link can only come from the parsed reply.
         */
        public String getLinkUrl() {
            return linkUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * The getter is not named isIsSignIn, but Gson reads the field directly, so the JSON key
         * stays isSignIn whatever the getter is called.
         */
        public boolean isSignIn() {
            return isSignIn;
        }
    }
}
