/*
 * Models a reply listing class-type settings: code, msg and status sit beside a list of DataBean
 * entries. Each entry gives one class type's booking, pricing, capacity and platform values. Both
 * classes only store and return what their setters receive, with no checks or conversion. Neither
 * class implements Serializable, unlike BookingCourseTypeBean.
 */
package com.dorletro.bean;

import java.util.List;

public class ClassTypeMonthMaxBookNumBean {
    /**
     * code is a String, so it must be compared with equals rather than ==.
     */
    private String code;
    private String msg;
    private boolean status;
    /**
     * Null until set and returned by reference; for callers, an empty list and a missing list are
     * different states.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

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

    /**
     * Static, so entries exist without an outer instance; every numeric field is a primitive int
     * and reads 0 when absent.
     */
    public static class DataBean {
        private int bookSelectType;
        /**
         * A whole int: if it is applied as a percent of a price, integer math truncates, so 199 *
         * 15 / 100 yields 29 rather than 29.85.
         */
        private int cancellingPercent;
        private int classAttrType;
        private int classHour;
        private int classTime;
        /**
         * An int here, while BookingCourseTypeBean and ClassTimeBean keep classType as long, so
         * matching entries across those beans means widening this value to long before comparing.
         */
        private int classType;
        private String matchCourseType;
        private int maxStuNum;
        /**
         * Reads 0 when never set, which cannot be told apart from an explicit limit of 0.
         */
        private int monthMaxBookNum;
        private int mplatformType;
        /**
         * Its accessor is isMplatformTypeClient, so the bean property is mplatformTypeClient,
         * separate from the int mplatformType.
         */
        private boolean mplatformTypeClient;
        /**
         * Both prices are whole ints with no unit or scale kept here; they can hold no fractional
         * part, so any scaling is up to the code that sets them.
         */
        private int originalPrice;
        private int price;
        private int productType;
        /**
         * A raw string that is not parsed here; any structure it carries must be decoded by the
         * reader.
         */
        private String rewards;
        private boolean serial;
        private int studentPartnerMaxNum;

        public int getBookSelectType() {
            return bookSelectType;
        }

        public void setBookSelectType(int bookSelectType) {
            this.bookSelectType = bookSelectType;
        }

        public int getCancellingPercent() {
            return cancellingPercent;
        }

        public void setCancellingPercent(int cancellingPercent) {
            this.cancellingPercent = cancellingPercent;
        }

        public int getClassAttrType() {
            return classAttrType;
        }

        public void setClassAttrType(int classAttrType) {
            this.classAttrType = classAttrType;
        }

        public int getClassHour() {
            return classHour;
        }

        public void setClassHour(int classHour) {
            this.classHour = classHour;
        }

        public int getClassTime() {
            return classTime;
        }

        public void setClassTime(int classTime) {
            this.classTime = classTime;
        }

        public int getClassType() {
            return classType;
        }

        public void setClassType(int classType) {
            this.classType = classType;
        }

        public String getMatchCourseType() {
            return matchCourseType;
        }

        public void setMatchCourseType(String matchCourseType) {
            this.matchCourseType = matchCourseType;
        }

        public int getMaxStuNum() {
            return maxStuNum;
        }

        public void setMaxStuNum(int maxStuNum) {
            this.maxStuNum = maxStuNum;
        }

        public int getMonthMaxBookNum() {
            return monthMaxBookNum;
        }

        public void setMonthMaxBookNum(int monthMaxBookNum) {
            this.monthMaxBookNum = monthMaxBookNum;
        }

        public int getMplatformType() {
            return mplatformType;
        }

        public void setMplatformType(int mplatformType) {
            this.mplatformType = mplatformType;
        }

        public boolean isMplatformTypeClient() {
            return mplatformTypeClient;
        }

        public void setMplatformTypeClient(boolean mplatformTypeClient) {
            this.mplatformTypeClient = mplatformTypeClient;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public String getRewards() {
            return rewards;
        }

        public void setRewards(String rewards) {
            this.rewards = rewards;
        }

        public boolean isSerial() {
            return serial;
        }

        public void setSerial(boolean serial) {
            this.serial = serial;
        }

        public int getStudentPartnerMaxNum() {
            return studentPartnerMaxNum;
        }

        public void setStudentPartnerMaxNum(int studentPartnerMaxNum) {
            this.studentPartnerMaxNum = studentPartnerMaxNum;
        }
    }
}
