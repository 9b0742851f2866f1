/*
 * Holds the user's gift course cards. Each Data holds its id, validity window, used flag and the
 * DetailDaVOS products inside it. DetailDaVOS repeats giftCardId, so a product row can be traced
 * to its card without its parent object.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * The user's course cards (gift cards that hold products); each card lists the products it
 * contains in detailDaVOS.
 */
public class CourseCardBean {
    private boolean status;
    private List<Data> data;

    public boolean getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * beginTime and endTime are "yyyy-MM-dd HH:mm:ss"; hasUsed is true once the card was redeemed.
     */
    public static class Data {
        private String giftCardId;
        private String beginTime;
        private String endTime;
        private boolean hasUsed;
        /**
         * Null when the key is missing from the JSON, so test it before iterating.
         */
        private List<DetailDaVOS> detailDaVOS;

        public String getGiftCardId() {
            return giftCardId;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        /**
         * Gson fills the field directly, so the get prefix on this boolean does not change
         * parsing.
         */
        public boolean getHasUsed() {
            return hasUsed;
        }

        public List<DetailDaVOS> getDetailDaVOS() {
            return detailDaVOS;
        }
    }

    /**
     * One product of a card and how many of it the card gives.
     */
    public static class DetailDaVOS {
        private String giftCardId;
        private String productName;
        /**
         * Number of this product the card gives; zero when the key is absent.
         */
        private int quantity;

        public String getGiftCardId() {
            return giftCardId;
        }

        public String getProductName() {
            return productName;
        }

        public int getQuantity() {
            return quantity;
        }
    }
}
