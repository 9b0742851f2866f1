/*
 * Carries the booking status of a public class and the images and links that the next screen
 * needs. The outer class is not Serializable and only DataBean is. So the nested object, not the
 * whole reply, is what can travel as an extra.
 */
package com.dorletro.bean;

import java.io.Serializable;

/**
 * Reply of the public-class booking status check; only data is read, the status is checked on the
 * raw JSON before parsing.
 */
public class BookPublicStatusBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable because the success page receives it as an intent extra. bookStatus: 101 may book,
     * 102 must open a formal VIP, 103 may claim the free VIP.
     */
    public static class DataBean implements Serializable {
        /**
         * Zero when the key is missing, which matches none of the three described codes.
         */
        private int bookStatus;
        private String publicVipProductUrl;
        private String renewImg;
        private String initPresentedImg;
        /**
         * Has only a getter, like every field here, so values stay as parsed.
         */
        private String bookShareUrl;

        public int getBookStatus() {
            return bookStatus;
        }

        public String getPublicVipProductUrl() {
            return publicVipProductUrl;
        }

        public String getRenewImg() {
            return renewImg;
        }

        public String getInitPresentedImg() {
            return initPresentedImg;
        }

        public String getBookShareUrl() {
            return bookShareUrl;
        }
    }
}
