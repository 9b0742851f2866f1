/*
 * Wraps one teacher record, RdataBean, in an envelope of Rstatus, Rcode and Rmsg, each set and
 * read through plain accessors. RdataBean carries the teacher's id, type and level names, a score,
 * photo, voice and introduction strings, a follow flag and a list of label strings. The nested
 * LabelsBean describes a structured label with id, user id, display name and order number, while
 * labelList holds plain Strings, not LabelsBean objects. Unset object fields read as null, numbers
 * as zero and flags as false.
 */
package com.dorletro.bean;

import java.util.List;

public class DemoTeacherInfoBean {

    /**
     * Fields start with a capital letter, but JavaBeans introspection of getRdata reports a
     * property named rdata. Field-based mapping sees Rdata, so the two spellings differ when
     * binding.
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

        private int teacherId;
        private String eName;
        private String teacherLevelTypeName;
        private String teacherTypeName;
        /**
         * A double stored as given, with no range check; zero when never set.
         */
        private double evaluationScore;
        private String photo;
        private String introVoice;
        private String introduction;
        /**
         * False until set; nothing in this class changes it on its own.
         */
        private boolean hasFollow;
        /**
         * The setter stores the caller's list reference, so edits to that list show through
         * getLabelList.
         */
        private List<String> labelList;

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        /**
         * With a lowercase e after get, JavaBeans names this property eName, unlike getEName in
         * DailyReadStatusBean, which yields EName.
         */
        public String geteName() {
            return eName;
        }

        public void seteName(String eName) {
            this.eName = eName;
        }

        public String getTeacherLevelTypeName() {
            return teacherLevelTypeName;
        }

        public void setTeacherLevelTypeName(String teacherLevelTypeName) {
            this.teacherLevelTypeName = teacherLevelTypeName;
        }

        public String getTeacherTypeName() {
            return teacherTypeName;
        }

        public void setTeacherTypeName(String teacherTypeName) {
            this.teacherTypeName = teacherTypeName;
        }

        public double getEvaluationScore() {
            return evaluationScore;
        }

        public void setEvaluationScore(double evaluationScore) {
            this.evaluationScore = evaluationScore;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getIntroVoice() {
            return introVoice;
        }

        public void setIntroVoice(String introVoice) {
            this.introVoice = introVoice;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public boolean isHasFollow() {
            return hasFollow;
        }

        public void setHasFollow(boolean hasFollow) {
            this.hasFollow = hasFollow;
        }

        public List<String> getLabelList() {
            return labelList;
        }

        public void setLabelList(List<String> labelList) {
            this.labelList = labelList;
        }

        /**
         * Carries a label's id, owning user id, display text and order number as plain fields;
         * sorting by OrderNum is left to callers.
         */
        public static class LabelsBean {

            /**
             * Field names are capitalized, so the setters assign without this: their lowercase
             * parameters do not shadow the fields.
             */
            private int LabelId;
            private int UserId;
            private String DisplayName;
            private int OrderNum;

            public int getLabelId() {
                return LabelId;
            }

            public void setLabelId(int labelId) {
                LabelId = labelId;
            }

            public int getUserId() {
                return UserId;
            }

            public void setUserId(int userId) {
                UserId = userId;
            }

            public String getDisplayName() {
                return DisplayName;
            }

            public void setDisplayName(String displayName) {
                DisplayName = displayName;
            }

            public int getOrderNum() {
                return OrderNum;
            }

            public void setOrderNum(int orderNum) {
                OrderNum = orderNum;
            }
        }
    }
}
