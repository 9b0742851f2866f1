/*
 * Holds a time-selection response whose field names start with capitals: a result wrapper (Rdata,
 * Rstatus, Rcode, Rmsg) around one data object. That object has a date, a flag, lists of morning
 * and afternoon time slots, and a week made of day entries. Each accessor only reads or replaces
 * one field. A mapper that matches JSON keys to field names, as Gson does by default, would need
 * these exact capitalized names, so renaming the fields to lower-case style would change which
 * keys are read.
 */
package com.dorletro.bean;

import java.util.List;

public class SelectTimeBean {

    private RdataBean Rdata;
    private boolean Rstatus;
    /**
     * An int here, unlike the String code used by other responses in this package, so a
     * non-numeric code cannot be held.
     */
    private int Rcode;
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

        private WeekBean Week;
        /**
         * A String at this level but an int inside ListBean, so comparing the two needs a
         * conversion first.
         */
        private String Date;
        /**
         * The setter's parameter is lower-case any, so the plain assignment reaches the
         * capitalized field without a this prefix.
         */
        private boolean Any;
        /**
         * Morning and afternoon slots are kept in two separate lists. A caller wanting every slot
         * must read both, and either list may be null.
         */
        private List<TeacherClassTimeBean> AmTimeList;
        private List<TeacherClassTimeBean> PmTimeList;

        public WeekBean getWeek() {
            return Week;
        }

        public void setWeek(WeekBean Week) {
            this.Week = Week;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public boolean isAny() {
            return Any;
        }

        public void setAny(boolean any) {
            Any = any;
        }

        public List<TeacherClassTimeBean> getAmTimeList() {
            return AmTimeList;
        }

        public void setAmTimeList(List<TeacherClassTimeBean> AmTimeList) {
            this.AmTimeList = AmTimeList;
        }

        public List<TeacherClassTimeBean> getPmTimeList() {
            return PmTimeList;
        }

        public void setPmTimeList(List<TeacherClassTimeBean> PmTimeList) {
            this.PmTimeList = PmTimeList;
        }

        public static class WeekBean {

            private String BeginDate;
            private String EndDate;
            /**
             * The field shares the name List with its type. Java resolves type names and variable
             * names separately, so this compiles, but inside WeekBean a bare List used as an
             * expression means this field.
             */
            private List<ListBean> List;

            public String getBeginDate() {
                return BeginDate;
            }

            public void setBeginDate(String BeginDate) {
                this.BeginDate = BeginDate;
            }

            public String getEndDate() {
                return EndDate;
            }

            public void setEndDate(String EndDate) {
                this.EndDate = EndDate;
            }

            public List<ListBean> getList() {
                return List;
            }

            public void setList(List<ListBean> List) {
                this.List = List;
            }

            /**
             * One day within the week: a weekday name, an int date, a string value, a checked flag
             * and a double offset, all set independently.
             */
            public static class ListBean {

                private String WeekName;
                private int Date;
                private String Value;
                private boolean IsCheck;
                private double Offset;

                public String getWeekName() {
                    return WeekName;
                }

                public void setWeekName(String WeekName) {
                    this.WeekName = WeekName;
                }

                public int getDate() {
                    return Date;
                }

                public void setDate(int Date) {
                    this.Date = Date;
                }

                public String getValue() {
                    return Value;
                }

                public void setValue(String Value) {
                    this.Value = Value;
                }

                public boolean isIsCheck() {
                    return IsCheck;
                }

                public void setIsCheck(boolean IsCheck) {
                    this.IsCheck = IsCheck;
                }

                public double getOffset() {
                    return Offset;
                }

                public void setOffset(double Offset) {
                    this.Offset = Offset;
                }
            }
        }
    }
}
