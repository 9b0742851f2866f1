/*
 * Reads the free public-class offer reply; it has no status field, only data, and every member is
 * getter-only.
 */
package com.dorletro.bean;

import java.io.Serializable;

/**
 * Reply that says whether the free public-class offer is shown, with its images.
 */
public class ShowReceivePublicBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable because the booking success page receives it as an intent extra.
     */
    public static class DataBean implements Serializable {
        /**
         * showPop and showFloat are independent flags, each false unless filled, with no tie
         * between them.
         */
        private boolean showPop;
        private boolean showFloat;
        /**
         * The four image fields are plain strings, each possibly null; nothing here checks that
         * the one a shown element needs is present.
         */
        private String initPresentedImg;
        private String publicIntroImg;
        private String floatImg;
        private String shareImg;

        public boolean isShowPop() {
            return showPop;
        }

        public boolean isShowFloat() {
            return showFloat;
        }

        public String getInitPresentedImg() {
            return initPresentedImg;
        }

        public String getPublicIntroImg() {
            return publicIntroImg;
        }

        public String getFloatImg() {
            return floatImg;
        }

        public String getShareImg() {
            return shareImg;
        }
    }
}
