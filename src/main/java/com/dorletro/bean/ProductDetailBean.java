/*
 * Models the response for a single product: the outer object carries the status fields Rcode,
 * Rstatus and Rmsg, and Rdata carries the product's id, name, cover file, period, price and
 * original price, integral value, level type, two flags, an AppleId and a list of class types.
 * Each class type gives a name, a quantity, a limit flag and a maximum booking number.
 * ProductListBean models the same product with wider or looser field types.
 */
package com.dorletro.bean;

import java.util.List;

public class ProductDetailBean {
    /**
     * Rdata : {"Id":10002,"Name":"课程No.2","Cover":"eacb4b0c62fc464b96783ba26af32b90.png","Period":112,"Price":83.45,"OriginalPrice":417,"Integral":20,"LevelType":"100","IsMc":true,"IsSa":false,"AppleId":"","ClassTypeList":[{"ClassTypeName":"大班","Quantity":1,"IsLimit":true,"MaxBookNum":2}]}
     * Rcode : 0
     * Rstatus : true
     * Rmsg :
     */

    private RdataBean Rdata;
    private int Rcode;
    private boolean Rstatus;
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

    public static class RdataBean {
        /**
         * Id : 10002
         * Name : 课程No.2
         * Cover : eacb4b0c62fc464b96783ba26af32b90.png
         * Period : 112
         * Price : 83.45
         * OriginalPrice : 417
         * Integral : 20
         * LevelType : 100
         * IsMc : true
         * IsSa : false
         * AppleId :
         * ClassTypeList : [{"ClassTypeName":"大班","Quantity":1,"IsLimit":true,"MaxBookNum":2}]
         */

        private int Id;
        private String Name;
        private String Cover;
        /**
         * An int here, while ProductListBean holds Period as a long.
         */
        private int Period;
        private double Price;
        /**
         * double here, as in ProductListBean, so a fractional value from the server parses; the
         * accessors keep their int type.
         */
        private double OriginalPrice;
        private int Integral;
        /**
         * A String; the sample sends the value quoted, so callers compare it as text.
         */
        private String LevelType;
        /**
         * The accessors for IsMc and IsSa keep the prefix, so they read isIsMc and isIsSa.
         */
        private boolean IsMc;
        private boolean IsSa;
        /**
         * Empty in the sample.
         */
        private String AppleId;
        private List<ClassTypeListBean> ClassTypeList;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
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

        public int getPeriod() {
            return Period;
        }

        public void setPeriod(int Period) {
            this.Period = Period;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        /**
         * The cast drops any fraction toward zero, so a stored 417.9 comes back as 417, and a
         * value beyond the int range comes back as Integer.MAX_VALUE.
         */
        public int getOriginalPrice() {
            return (int) OriginalPrice;
        }

        /**
         * The int argument is widened to double for storage, so a value set here always reads back
         * unchanged.
         */
        public void setOriginalPrice(int OriginalPrice) {
            this.OriginalPrice = OriginalPrice;
        }

        public int getIntegral() {
            return Integral;
        }

        public void setIntegral(int Integral) {
            this.Integral = Integral;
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
             * Quantity : 1
             * IsLimit : true
             * MaxBookNum : 2
             */

            private String ClassTypeName;
            /**
             * Quantity, IsLimit and MaxBookNum each describe one class type; this class does not
             * relate them to one another.
             */
            private int Quantity;
            private boolean IsLimit;
            /**
             * An int here, while ProductListBean types the same key as Object.
             */
            private int MaxBookNum;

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

            public int getMaxBookNum() {
                return MaxBookNum;
            }

            public void setMaxBookNum(int MaxBookNum) {
                this.MaxBookNum = MaxBookNum;
            }
        }
    }
}
