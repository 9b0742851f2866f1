/*
 * Holds a sign-in user list response: a result wrapper with capitalized field names whose Rdata is
 * a list of per-user records with names, a photo, an id, a count and an order number. Both classes
 * implement Serializable, so they can go through Java serialization. For that to succeed, the list
 * held in Rdata must itself be a serializable List implementation.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * removing a field changes that value and makes earlier serialized copies unreadable.
 */
public class SignUserBean implements Serializable {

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

    /**
     * Also Serializable, because the list elements are written along with the outer bean. A nested
     * type that is not serializable would make writing fail with NotSerializableException.
     */
    public static class RdataBean implements Serializable {

        private String EName;
        private String CName;
        private String Photo;
        private int UserId;
        /**
         * Count and OrderNum are independent ints, and nothing here sorts the list by OrderNum.
         */
        private int Count;
        private int OrderNum;

        public int getOrderNum() {
            return OrderNum;
        }

        public void setOrderNum(int OrderNum) {
            this.OrderNum = OrderNum;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getEName() {
            return EName;
        }

        public void setEName(String EName) {
            this.EName = EName;
        }

        public String getCName() {
            return CName;
        }

        public void setCName(String CName) {
            this.CName = CName;
        }

        public String getPhoto() {
            return Photo;
        }

        public void setPhoto(String Photo) {
            this.Photo = Photo;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }
    }
}
