/*
 * Holds a reply with a status flag and a DataBean that carries the buy flag and the path of the
 * buy page.
 */
package com.dorletro.bean;

/**
 * Whether the user may buy the course of a product line, and the page to buy it.
 */
public class CanBuyBean {

    private boolean status;
    private DataBean data;

    /**
     * Gson fills the field directly, so the get prefix on a boolean does not affect parsing.
     */
    public boolean getStatus() {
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
         * False when missing from the JSON, so an absent flag reads as not allowed to buy.
         */
        private boolean buy;
        private String buyPath;

        public boolean getBuy() {
            return buy;
        }

        public String getBuyPath() {
            return buyPath;
        }

        public void setBuyPath(String buyPath) {
            this.buyPath = buyPath;
        }
    }
}
