/*
 * Holds a sign-in detail response. A result wrapper with capitalized field names (Rdata, Rstatus,
 * Rcode, Rmsg) surrounds one record. That record has a user id, two counters, a flag for today's
 * sign-in, begin and end dates each with a display text, and a list of per-day sign entries.
 * Accessors only read or replace fields and nothing is computed, so no code keeps Times, Total and
 * the list size in step.
 */
package com.dorletro.bean;

import java.util.List;

public class SignDetailBean {

    private RdataBean Rdata;
    private boolean Rstatus;
    private int Rcode;
    /**
     * Declared as Object, so the message can be any value shape and needs a type check before
     * casting.
     */
    private Object Rmsg;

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

    public Object getRmsg() {
        return Rmsg;
    }

    public void setRmsg(Object Rmsg) {
        this.Rmsg = Rmsg;
    }

    public static class RdataBean {

        private int UserId;
        /**
         * Times and Total are separate ints. Integer division of them truncates, for example 3
         * divided by 4 gives 0, and Total can be 0, so a ratio needs floating-point arithmetic and
         * a zero guard.
         */
        private int Times;
        private int Total;
        private boolean IsTodaySign;
        /**
         * Each date has a raw form and a Text form, held separately; setting one leaves the other
         * unchanged.
         */
        private String BeginDate;
        private String BeginDateText;
        private String EndDate;
        private String EndDateText;
        private List<StudentSignDetailsBean> StudentSignDetails;

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public int getTimes() {
            return Times;
        }

        public void setTimes(int Times) {
            this.Times = Times;
        }

        public int getTotal() {
            return Total;
        }

        public void setTotal(int Total) {
            this.Total = Total;
        }

        public boolean isIsTodaySign() {
            return IsTodaySign;
        }

        public void setIsTodaySign(boolean IsTodaySign) {
            this.IsTodaySign = IsTodaySign;
        }

        public String getBeginDate() {
            return BeginDate;
        }

        public void setBeginDate(String BeginDate) {
            this.BeginDate = BeginDate;
        }

        public String getBeginDateText() {
            return BeginDateText;
        }

        public void setBeginDateText(String BeginDateText) {
            this.BeginDateText = BeginDateText;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }

        public String getEndDateText() {
            return EndDateText;
        }

        public void setEndDateText(String EndDateText) {
            this.EndDateText = EndDateText;
        }

        public List<StudentSignDetailsBean> getStudentSignDetails() {
            return StudentSignDetails;
        }

        public void setStudentSignDetails(List<StudentSignDetailsBean> StudentSignDetails) {
            this.StudentSignDetails = StudentSignDetails;
        }

        /**
         * One day's entry: the sign time and week as strings, a signed flag, and the sign address
         * as an Object, so that address may be null or any value shape.
         */
        public static class StudentSignDetailsBean {

            private String SignTime;
            private String Week;
            private boolean IsSign;
            private Object SignIp;

            public String getSignTime() {
                return SignTime;
            }

            public void setSignTime(String SignTime) {
                this.SignTime = SignTime;
            }

            public String getWeek() {
                return Week;
            }

            public void setWeek(String Week) {
                this.Week = Week;
            }

            public boolean isIsSign() {
                return IsSign;
            }

            public void setIsSign(boolean IsSign) {
                this.IsSign = IsSign;
            }

            public Object getSignIp() {
                return SignIp;
            }

            public void setSignIp(Object SignIp) {
                this.SignIp = SignIp;
            }
        }
    }
}
