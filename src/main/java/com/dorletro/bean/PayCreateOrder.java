/*
 * Builds the request body for creating a payment order: the caller's token and ids, language, time
 * zone and platform type, a list of products with quantities, a coupon list, a discount card and
 * an integral-deduction flag. toString renders the object as JSON, so logging it or joining it
 * into a string shows the body with these capitalized field names as keys.
 */
package com.dorletro.bean;

import com.google.gson.Gson;

import java.util.List;

public class PayCreateOrder {

    /**
     * ProductId : 1
     * Quantity : 1
     * ClassId : 0
     * StudentContractId : 0
     */


    /**
     * CouponList : []
     * Token :
     * UserId : 11000000016
     * DeputyId : 11000000014
     * Language : 1
     * TimeZone : 8
     * PlatformType : 2
     * ProductList : [{"ProductId":1,"Quantity":1,"ClassId":0,"StudentContractId":0}]
     */

    private String DiscountCard;
    /**
     * Defaults to false when never set.
     */
    private boolean IntegralDeduction;
    private String Token;//用户Token
    /**
     * A long, since the sample id 11000000016 is larger than the int limit of 2147483647.
     */
    private long UserId;//用户Id
    private int DeputyId;//辅导员Id
    private int Language;//语言
    /**
     * A double, so a fractional offset such as 5.5 can be sent as well as the sample 8.
     */
    private double TimeZone;//客户端使用时区
    private int PlatformType;//支付平台
    /**
     * Each entry is one product line; the sample sends one product with Quantity 1 and ClassId and
     * StudentContractId both 0.
     */
    private List<ProductListBean> ProductList;
    /**
     * An empty list is written as [], while a null list is left out of the JSON by Gson's default
     * settings.
     */
    private List<String> CouponList;

    public String getDiscountCard() {
        return DiscountCard;
    }

    public void setDiscountCard(String discountCard) {
        DiscountCard = discountCard;
    }

    public boolean isIntegralDeduction() {
        return IntegralDeduction;
    }

    public void setIntegralDeduction(boolean integralDeduction) {
        IntegralDeduction = integralDeduction;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public long getUserId() {
        return UserId;
    }

    public void setUserId(long UserId) {
        this.UserId = UserId;
    }

    public int getDeputyId() {
        return DeputyId;
    }

    public void setDeputyId(int DeputyId) {
        this.DeputyId = DeputyId;
    }

    public int getLanguage() {
        return Language;
    }

    public void setLanguage(int Language) {
        this.Language = Language;
    }

    public double getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(double TimeZone) {
        this.TimeZone = TimeZone;
    }

    public int getPlatformType() {
        return PlatformType;
    }

    public void setPlatformType(int PlatformType) {
        this.PlatformType = PlatformType;
    }

    public List<ProductListBean> getProductList() {
        return ProductList;
    }

    public void setProductList(List<ProductListBean> ProductList) {
        this.ProductList = ProductList;
    }

    public List<String> getCouponList() {
        return CouponList;
    }

    public void setCouponList(List<String> CouponList) {
        this.CouponList = CouponList;
    }

    @Override
    public String toString() {
        // Builds a new Gson each call with default settings, so null fields such as an unset Token
        // or DiscountCard are omitted rather than written as null.
        return new Gson().toJson(this);
    }

    public static class ProductListBean {
        private int ProductId;
        private int Quantity;
        private int ClassId;
        private int StudentContractId;

        public int getProductId() {
            return ProductId;
        }

        public void setProductId(int ProductId) {
            this.ProductId = ProductId;
        }

        public int getQuantity() {
            return Quantity;
        }

        public void setQuantity(int Quantity) {
            this.Quantity = Quantity;
        }

        public int getClassId() {
            return ClassId;
        }

        public void setClassId(int ClassId) {
            this.ClassId = ClassId;
        }

        public int getStudentContractId() {
            return StudentContractId;
        }

        public void setStudentContractId(int StudentContractId) {
            this.StudentContractId = StudentContractId;
        }
    }
}
