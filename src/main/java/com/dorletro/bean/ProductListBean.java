/*
 * Models the response for a list of products: Rdata is an array in which each entry has the same
 * keys as ProductDetailBean's single product. Id and Period are long here, OriginalPrice keeps
 * double accessors with no cast, and each class type's MaxBookNum is typed Object, so callers must
 * check its runtime type. The outer object carries the status fields Rcode, Rstatus and Rmsg.
 */
package com.dorletro.bean;

import java.util.List;

public class ProductListBean {

    /**
     * Rdata : [{"Id":2,"Name":"单卖1","Cover":"f5b2ef4267574750877932a4ce4eb396.png","Period":100,"Price":0.02,"LevelType":500100,"IsMc":true,"IsSa":false,"AppleId":"","ClassTypeList":[{"ClassTypeName":"大班","Quantity":5,"IsLimit":true,"MaxBookNum":0},{"ClassTypeName":"1对1","Quantity":7,"IsLimit":true,"MaxBookNum":10}]}]
     * Rcode : 0
     * Rstatus : true
     * Rmsg :
     */

    private boolean Rstatus;
    private int Rcode;
    private String Rmsg;
    private List<RdataBean> Rdata;

    public boolean isRstatus() {
        return Rstatus;
    }

    public void setRstatus(boolean Rstatus) {
        this.Rstatus = Rstatus;
    }

    public int getRcode() {
        return Rcode;
    }

    public void setRcode(int Rcode) {
        this.Rcode = Rcode;
    }

    public String getRmsg() {
        return Rmsg;
    }

    public void setRmsg(String Rmsg) {
        this.Rmsg = Rmsg;
    }

    public List<RdataBean> getRdata() {
        return Rdata;
    }

    public void setRdata(List<RdataBean> Rdata) {
        this.Rdata = Rdata;
    }

    public static class RdataBean {
        /**
         * Id : 2
         * Name : 单卖1
         * Cover : f5b2ef4267574750877932a4ce4eb396.png
         * Period : 100
         * Price : 0.02
         * LevelType : 500100
         * IsMc : true
         * IsSa : false
         * AppleId :
         * ClassTypeList : [{"ClassTypeName":"大班","Quantity":5,"IsLimit":true,"MaxBookNum":0},{"ClassTypeName":"1对1","Quantity":7,"IsLimit":true,"MaxBookNum":10}]
         */


        private long Id;
        private String Name;
        private String Cover;
        /**
         * A long, where ProductDetailBean uses int.
         */
        private long Period;
        private double Price;
        /**
         * Absent from the sample, so it reads 0.0 unless the response includes it.
         */
        private double OriginalPrice;
        private int Integral;
        /**
         * Declared as a String, though the sample carries a bare number such as 500100; callers
         * treat it as text.
         */
        private String LevelType;
        private boolean IsMc;
        private boolean IsSa;
        private String AppleId;
        private List<ClassTypeListBean> ClassTypeList;


        public long getId() {
            return Id;
        }

        public void setId(long Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getCover() {
            return Cover;
        }

        public void setCover(String Cover) {
            this.Cover = Cover;
        }

        public long getPeriod() {
            return Period;
        }

        public void setPeriod(long Period) {
            this.Period = Period;
        }

        public double getPrice() {
            return Price;
        }

        /**
         * Returns the stored double unchanged, unlike ProductDetailBean, which casts it to int.
         */
        public double getOriginalPrice() {
            return OriginalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            OriginalPrice = originalPrice;
        }

        public int getIntegral() {
            return Integral;
        }

        public void setIntegral(int integral) {
            Integral = integral;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public String getLevelType() {
            return LevelType;
        }

        public void setLevelType(String LevelType) {
            this.LevelType = LevelType;
        }

        public boolean isIsMc() {
            return IsMc;
        }

        public void setIsMc(boolean IsMc) {
            this.IsMc = IsMc;
        }

        public boolean isIsSa() {
            return IsSa;
        }

        public void setIsSa(boolean IsSa) {
            this.IsSa = IsSa;
        }

        public String getAppleId() {
            return AppleId;
        }

        public void setAppleId(String AppleId) {
            this.AppleId = AppleId;
        }

        public List<ClassTypeListBean> getClassTypeList() {
            return ClassTypeList;
        }

        public void setClassTypeList(List<ClassTypeListBean> ClassTypeList) {
            this.ClassTypeList = ClassTypeList;
        }

        public static class ClassTypeListBean {
            /**
             * ClassTypeName : 大班
             * Quantity : 5
             * IsLimit : true
             * MaxBookNum : 0
             */

            private String ClassTypeName;
            private int Quantity;
            private boolean IsLimit;

            /**
             * Returns whatever object was stored, so callers must check its type before using it
             * as a number. If Gson's default handling for Object fills it, a JSON number arrives
             * as a Double, so 10 reads as 10.0.
             */
            public Object getMaxBookNum() {
                return MaxBookNum;
            }

            public void setMaxBookNum(Object maxBookNum) {
                MaxBookNum = maxBookNum;
            }

            /**
             * Declared after its accessors; the order of members has no effect in Java.
             */
            private Object MaxBookNum;

            public String getClassTypeName() {
                return ClassTypeName;
            }

            public void setClassTypeName(String ClassTypeName) {
                this.ClassTypeName = ClassTypeName;
            }

            public int getQuantity() {
                return Quantity;
            }

            public void setQuantity(int Quantity) {
                this.Quantity = Quantity;
            }

            public boolean isIsLimit() {
                return IsLimit;
            }

            public void setIsLimit(boolean IsLimit) {
                this.IsLimit = IsLimit;
            }

        }
    }
}
