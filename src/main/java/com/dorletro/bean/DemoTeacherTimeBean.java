/*
 * Wraps a list of time slot records in the Rstatus, Rcode and Rmsg envelope; each record has a
 * value string, a display text and a hasFree flag. Here Rdata is a List rather than a single
 * object, as it is in the other teacher beans.
 */
package com.dorletro.bean;

import java.util.List;

public class DemoTeacherTimeBean {

    private boolean Rstatus;
    private String Rcode;
    private String Rmsg;
    private List<RdataBean> Rdata;


    public List<RdataBean> getRdata() {
        return Rdata;
    }

    /**
     * The parameter is lowercase rdata, so the setter can assign the capitalized field without
     * this.
     */
    public void setRdata(List<RdataBean> rdata) {
        Rdata = rdata;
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

    /**
     * A slot record whose fields and accessors are plain stores; text and hasFree are declared
     * below the value accessors, which Java permits.
     */
    public static class RdataBean {

        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        private String text;
        private boolean hasFree;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isHasFree() {
            return hasFree;
        }

        public void setHasFree(boolean hasFree) {
            this.hasFree = hasFree;
        }

        /**
         * Carries the same three values with capitalized fields Value, Text and IsFree declared
         * after the methods, which Java allows; isIsFree exposes the JavaBeans property isFree.
         */
        public static class TimeListBean {
            private String Value;

            public String getValue() {
                return Value;
            }

            public void setValue(String Value) {
                this.Value = Value;
            }

            public String getText() {
                return Text;
            }

            public void setText(String Text) {
                this.Text = Text;
            }

            public boolean isIsFree() {
                return IsFree;
            }

            public void setIsFree(boolean isFree) {
                IsFree = isFree;
            }

            private String Text;
            private boolean IsFree;
        }
    }

}
