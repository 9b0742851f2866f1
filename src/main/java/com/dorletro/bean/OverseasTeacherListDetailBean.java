/*
 * Models the response for a teacher listing: the outer object carries the status fields Rcode,
 * Rstatus and Rmsg, and Rdata carries a date range, a page count and the list of teachers. Each
 * teacher entry holds profile text, a score, labels, a client-side selected flag and a TimeList of
 * dates, each with its list of slot numbers. Only ListBean and its TimeListBean implement
 * Serializable, so a single teacher with its slots can be Java-serialized on its own, apart from
 * the envelope.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

public class OverseasTeacherListDetailBean {
    /**
     * Rdata : {"List":[{"TeacherId":1011,"Name":"Jane Doe","Photo":"1","TeacherTypeName":"LKSresources.Boyue_968","EvalutionScore":0,"IntroVoice":"","Introduction":"","TimeList":[{"Date":"2018-08-05","Times":[6]}],"Labels":[]},{"TeacherId":1038,"Name":"Mary Roe","Photo":"1","TeacherTypeName":"LKSresources.Boyue_970","EvalutionScore":0,"IntroVoice":"","Introduction":"","TimeList":[],"Labels":[]}],"BeginDate":"08/06/2018","EndDate":"08/12/2018","PageCount":0}
     * Rcode : 0
     * Rstatus : true
     * Rmsg :
     */

    private RdataBean Rdata;
    /**
     * Numeric here, while RegisterStatusBean declares its Rcode as a String.
     */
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
         * List : [{"TeacherId":1011,"Name":"Jane Doe","Photo":"1","TeacherTypeName":"LKSresources.Boyue_968","EvalutionScore":0,"IntroVoice":"","Introduction":"","TimeList":[{"Date":"2018-08-05","Times":[6]}],"Labels":[]},{"TeacherId":1038,"Name":"Mary Roe","Photo":"1","TeacherTypeName":"LKSresources.Boyue_970","EvalutionScore":0,"IntroVoice":"","Introduction":"","TimeList":[],"Labels":[]}]
         * BeginDate : 08/06/2018
         * EndDate : 08/12/2018
         * PageCount : 0
         */

        private String BeginDate;
        /**
         * BeginDate and EndDate use a slash-separated form, unlike the dash-separated dates in
         * TimeList, so each needs its own parse pattern.
         */
        private String EndDate;
        /**
         * The sample has 0 while its list still has two entries, so this value is not a count of
         * the list.
         */
        private int PageCount;
        /**
         * A field may share the name List because fields and types live in separate namespaces;
         * the type List in this class still resolves to java.util.List.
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

        public int getPageCount() {
            return PageCount;
        }

        public void setPageCount(int PageCount) {
            this.PageCount = PageCount;
        }

        public List<ListBean> getList() {
            return List;
        }

        public void setList(List<ListBean> List) {
            this.List = List;
        }

        public static class ListBean implements Serializable {
            /**
             * TeacherId : 1011
             * Name : Jane Doe
             * Photo : 1
             * TeacherTypeName : LKSresources.Boyue_968
             * EvalutionScore : 0
             * IntroVoice :
             * Introduction :
             * TimeList : [{"Date":"2018-08-05","Times":[6]}]
             * Labels : []
             */
            private boolean isSelect;
            private int TeacherId;
            private String Name;
            private String Photo;
            private String TeacherTypeName;
            /**
             * A double, so a fractional score is kept even though the sample sends a whole 0.
             */
            private double EvalutionScore;
            private String IntroVoice;
            private String Introduction;
            /**
             * One entry per date; a teacher with no free slots has an empty list, as in the second
             * sample entry.
             */
            private List<TimeListBean> TimeList;
            /**
             * Plain strings; the sample sends an empty array.
             */
            private List<String> Labels;

            public int getTeacherId() {
                return TeacherId;
            }

            public void setTeacherId(int TeacherId) {
                this.TeacherId = TeacherId;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getPhoto() {
                return Photo;
            }

            public void setPhoto(String Photo) {
                this.Photo = Photo;
            }

            public String getTeacherTypeName() {
                return TeacherTypeName;
            }

            public void setTeacherTypeName(String TeacherTypeName) {
                this.TeacherTypeName = TeacherTypeName;
            }

            public double getEvalutionScore() {
                return EvalutionScore;
            }

            public void setEvalutionScore(double EvalutionScore) {
                this.EvalutionScore = EvalutionScore;
            }

            public String getIntroVoice() {
                return IntroVoice;
            }

            public void setIntroVoice(String IntroVoice) {
                this.IntroVoice = IntroVoice;
            }

            public String getIntroduction() {
                return Introduction;
            }

            public void setIntroduction(String Introduction) {
                this.Introduction = Introduction;
            }

            public List<TimeListBean> getTimeList() {
                return TimeList;
            }

            public void setTimeList(List<TimeListBean> TimeList) {
                this.TimeList = TimeList;
            }

            public List<String> getLabels() {
                return Labels;
            }

            public void setLabels(List<String> Labels) {
                this.Labels = Labels;
            }

            /**
             * Not part of the sample record, so it stays false in a new object until setSelect
             * sets it on the client.
             */
            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public static class TimeListBean implements Serializable {
                /**
                 * Date : 2018-08-05
                 * Times : [6]
                 */

                private String Date;
                /**
                 * Slot numbers for that date as plain integers, such as the single 6 in the
                 * sample; this class does not turn them into times.
                 */
                private List<Integer> Times;

                public String getDate() {
                    return Date;
                }

                public void setDate(String Date) {
                    this.Date = Date;
                }

                public List<Integer> getTimes() {
                    return Times;
                }

                public void setTimes(List<Integer> Times) {
                    this.Times = Times;
                }
            }
        }
    }
}
