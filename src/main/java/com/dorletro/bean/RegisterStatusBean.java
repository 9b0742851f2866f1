/*
 * Models a registration-status response. The outer object holds Rstatus, Rmsg and an Rcode kept as
 * a String, and Rdata holds the route type, level type, purchase flag, price, class type, purchase
 * limit and channel route type, along with flags for the demo and four numbered steps. Both
 * classes implement Serializable, and every field is a primitive, a String or the nested
 * RdataBean, so the whole object can be Java-serialized.
 */
package com.dorletro.bean;

import java.io.Serializable;

public class RegisterStatusBean implements Serializable {

    /**
     * Rdata : {"plineType":1,"levelType":5388006,"hasBuy":true,"price":0,"classType":1}
     * Rcode : 0
     * Rstatus : true
     * Rmsg :
     */

    private RdataBean Rdata;
    private boolean Rstatus;
    /**
     * A String here, while the other response classes in this package declare Rcode as an int; the
     * sample still shows 0.
     */
    private String Rcode;
    private String Rmsg;

    public RdataBean getRdata() {
        return Rdata;
    }

    public void setRdata(RdataBean Rdata) {
        this.Rdata = Rdata;
    }

    public boolean isRstatus() {
        return Rstatus;
    }

    public void setRstatus(boolean Rstatus) {
        this.Rstatus = Rstatus;
    }

    public String getRcode() {
        return Rcode;
    }

    public void setRcode(String Rcode) {
        this.Rcode = Rcode;
    }

    public String getRmsg() {
        return Rmsg;
    }

    public void setRmsg(String Rmsg) {
        this.Rmsg = Rmsg;
    }

    public static class RdataBean implements Serializable {
        /**
         * plineType : 1
         * levelType : 5388006
         * hasBuy : true
         * price : 0
         * classType : 1
         */

        private int plineType; //路线类型
        private boolean complateDemo; //demo阶段是否完成
        /**
         * A long, matching the long levelType in NotificationModel's LevelBean.
         */
        private long levelType;//级别类型
        private boolean hasBuy;//是否购买 false-未购买 true-已购买
        /**
         * An int, so this class holds only whole prices; the sample sends 0.
         */
        private int price;
        private long classType;//班级类型
        /**
         * Not in the sample, so it stays false unless the response includes it.
         */
        private boolean buyLimit;
        /**
         * Kept apart from plineType; nothing here keeps the two in step.
         */
        private int channelPlineType;//渠道路线类型

        public boolean isComplateStep1() {
            return complateStep1;
        }

        public void setComplateStep1(boolean complateStep1) {
            this.complateStep1 = complateStep1;
        }

        public boolean isComplateStep2() {
            return complateStep2;
        }

        public void setComplateStep2(boolean complateStep2) {
            this.complateStep2 = complateStep2;
        }

        public boolean isComplateStep3() {
            return complateStep3;
        }

        public void setComplateStep3(boolean complateStep3) {
            this.complateStep3 = complateStep3;
        }

        public boolean isComplateStep4() {
            return complateStep4;
        }

        public void setComplateStep4(boolean complateStep4) {
            this.complateStep4 = complateStep4;
        }

        /**
         * Four independent flags declared after their accessors; this class does not require them
         * to become true in order.
         */
        private boolean complateStep1;
        private boolean complateStep2;
        private boolean complateStep3;
        private boolean complateStep4;


        public int getPlineType() {
            return plineType;
        }

        public void setPlineType(int plineType) {
            this.plineType = plineType;
        }

        public long getLevelType() {
            return levelType;
        }

        public void setLevelType(long levelType) {
            this.levelType = levelType;
        }

        public boolean isHasBuy() {
            return hasBuy;
        }

        public void setHasBuy(boolean hasBuy) {
            this.hasBuy = hasBuy;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public long getClassType() {
            return classType;
        }

        public void setClassType(long classType) {
            this.classType = classType;
        }

        public boolean isBuyLimit() {
            return buyLimit;
        }

        public void setBuyLimit(boolean buyLimit) {
            this.buyLimit = buyLimit;
        }

        public int getChannelPlineType() {
            return channelPlineType;
        }

        public void setChannelPlineType(int channelPlineType) {
            this.channelPlineType = channelPlineType;
        }

        public boolean isComplateDemo() {
            return complateDemo;
        }

        public void setComplateDemo(boolean complateDemo) {
            this.complateDemo = complateDemo;
        }
    }
}
