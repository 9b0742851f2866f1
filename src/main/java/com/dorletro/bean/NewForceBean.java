/*
 * Maps the reply about the new-student offer: status for the call, and data holding the show flag,
 * its product line type and the buying page path. Every field has a setter.
 */
package com.dorletro.bean;

/**
 * New-student offer on the home tab: whether it is shown, and the page that sells it.
 */
public class NewForceBean {

    private boolean status;
    private DataBean data;

    /**
     * The boolean getters here are named get rather than is, unlike most beans in this package, so
     * callers must use getStatus and getShow.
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
        private boolean show;
        private int plineType;
        private String buyPath;

        public boolean getShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public int getPlineType() {
            return plineType;
        }

        public void setPlineType(int plineType) {
            this.plineType = plineType;
        }

        public String getBuyPath() {
            return buyPath;
        }

        public void setBuyPath(String buyPath) {
            this.buyPath = buyPath;
        }
    }
}
