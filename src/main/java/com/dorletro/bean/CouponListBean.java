/*
 * Holds the parsed coupon list and its status flag. Each DataBean has an id, a face value, an end
 * time, a usable flag and the status text.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * The user's coupons of one type (1 voucher, 2 dream card), or the coupons that can be given to a
 * friend.
 */
public class CouponListBean {
    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * endTime is "yyyy-MM-dd HH:mm:ss"; couponStatus is the text shown on a coupon that can't be
     * used (used, expired ...).
     */
    public static class DataBean {
        /**
         * The id is text, not a number, so compare it with equals.
         */
        private String couponId;
        /**
         * Kept as an int, so it can't hold a face value with a fraction.
         */
        private int denomination;
        private String endTime;
        /**
         * False when the key is missing, so such a coupon reads as not usable.
         */
        private boolean canUse;
        private String couponStatus;

        public String getCouponId() {
            return couponId;
        }

        public int getDenomination() {
            return denomination;
        }

        public String getEndTime() {
            return endTime;
        }

        public boolean isCanUse() {
            return canUse;
        }

        public String getCouponStatus() {
            return couponStatus;
        }
    }
}
