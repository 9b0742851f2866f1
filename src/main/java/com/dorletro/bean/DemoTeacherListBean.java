/*
 * Models a paged teacher listing: an envelope of Rstatus, Rcode and Rmsg around RdataBean, which
 * holds totalPage and a list of ListBean entries. Each ListBean carries one teacher's profile
 * fields, several match and availability flags, a list of label strings and a DateListBean. That
 * DateListBean's timeList holds PmTimeListBean slots, each with value, text and hasFree. Data
 * moves only by assignment in setters and return in getters, so lists are shared by reference and
 * every unset object field reads as null.
 */
package com.dorletro.bean;

import java.util.List;

public class DemoTeacherListBean {

    /**
     * As in the other teacher beans, the capitalized field Rdata surfaces through introspection of
     * getRdata as property rdata.
     */
    private RdataBean Rdata;
    private boolean Rstatus;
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

    public static class RdataBean {

        /**
         * Stored apart from list, so it is not derived from list.size(); callers paging through
         * results read it as given, and it is zero when never set.
         */
        private int totalPage;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Declared after the totalPage accessors, which Java allows; field placement inside the
         * class body changes nothing.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One teacher entry in the page, with identity and profile strings, a score, a slot
         * structure and flags that are all stored as given.
         */
        public static class ListBean {

            private int teacherId;
            private String eName;
            private String teacherTypeName;
            private String photo;
            private String introduction;
            private double evaluationScore;
            private String introVoice;
            /**
             * Spelled levelTypeName here and teacherLevelTypeName in
             * DemoTeacherInfoBean.RdataBean, so code copying between the two types has to map this
             * value by hand.
             */
            private String levelTypeName;

            /**
             * Null until set; callers should check it before reading any or timeList.
             */
            private DateListBean dateList;
            /**
             * These five flags are independent booleans that are false by default; nothing in this
             * class keeps them consistent with each other or with dateList.
             */
            private boolean hasMatch;
            private boolean hasBlack;
            private boolean hasMatchCourseType;
            private boolean hasMatchLevelType;
            private boolean hasNearFree;
            private List<String> labels;

            public int getTeacherId() {
                return teacherId;
            }

            public void setTeacherId(int teacherId) {
                this.teacherId = teacherId;
            }

            /**
             * With a lowercase e after get, JavaBeans names this property eName.
             */
            public String geteName() {
                return eName;
            }

            public void seteName(String eName) {
                this.eName = eName;
            }

            public String getTeacherTypeName() {
                return teacherTypeName;
            }

            public void setTeacherTypeName(String teacherTypeName) {
                this.teacherTypeName = teacherTypeName;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public double getEvaluationScore() {
                return evaluationScore;
            }

            public void setEvaluationScore(double evaluationScore) {
                this.evaluationScore = evaluationScore;
            }

            public String getIntroVoice() {
                return introVoice;
            }

            public void setIntroVoice(String introVoice) {
                this.introVoice = introVoice;
            }

            public String getLevelTypeName() {
                return levelTypeName;
            }

            public void setLevelTypeName(String levelTypeName) {
                this.levelTypeName = levelTypeName;
            }

            public DateListBean getDateList() {
                return dateList;
            }

            public void setDateList(DateListBean dateList) {
                this.dateList = dateList;
            }

            public boolean isHasMatch() {
                return hasMatch;
            }

            public void setHasMatch(boolean hasMatch) {
                this.hasMatch = hasMatch;
            }

            public boolean isHasBlack() {
                return hasBlack;
            }

            public void setHasBlack(boolean hasBlack) {
                this.hasBlack = hasBlack;
            }

            public boolean isHasMatchCourseType() {
                return hasMatchCourseType;
            }

            public void setHasMatchCourseType(boolean hasMatchCourseType) {
                this.hasMatchCourseType = hasMatchCourseType;
            }

            public boolean isHasMatchLevelType() {
                return hasMatchLevelType;
            }

            public void setHasMatchLevelType(boolean hasMatchLevelType) {
                this.hasMatchLevelType = hasMatchLevelType;
            }

            public boolean isHasNearFree() {
                return hasNearFree;
            }

            public void setHasNearFree(boolean hasNearFree) {
                this.hasNearFree = hasNearFree;
            }

            public List<String> getLabels() {
                return labels;
            }

            public void setLabels(List<String> labels) {
                this.labels = labels;
            }

            /**
             * The any flag sits apart from timeList, so any may be true while timeList is null or
             * empty; readers must check both.
             */
            public static class DateListBean {
                private boolean any;
                private List<PmTimeListBean> timeList;

                public boolean isAny() {
                    return any;
                }

                public void setAny(boolean any) {
                    this.any = any;
                }

                public List<PmTimeListBean> getTimeList() {
                    return timeList;
                }

                public void setTimeList(List<PmTimeListBean> timeList) {
                    this.timeList = timeList;
                }

                /**
                 * Holds the same three values as DemoTeacherTimeBean.RdataBean but is a separate
                 * type, so slots cannot be passed between the two without copying.
                 */
                public static class PmTimeListBean {

                    private String value;

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }

                    /**
                     * Declared after the value accessors; in Java this placement has no effect on
                     * behaviour.
                     */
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
                }
            }
        }
    }
}
