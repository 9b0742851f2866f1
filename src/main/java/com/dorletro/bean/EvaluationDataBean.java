/*
 * Carries a list of class evaluation records under a code, msg and status envelope. Each DataBean
 * pairs one arranged course with both sides of its evaluation. The student side has identity,
 * reward, comment, photo and creation time, and the teacher side has matching fields; two lists of
 * EvaluationListBean items complete the record. Both lists use the same item type, so an item's
 * side is known only from the list it came from. Every value is stored and returned as given:
 * times stay strings and nothing is computed.
 */
package com.dorletro.bean;

import java.util.List;

public class EvaluationDataBean {

    private String code;
    private String msg;
    private boolean status;
    /**
     * Null until set, and it may also be set to an empty list; callers iterating it must handle
     * both cases.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One evaluated class. Student and teacher data sit side by side in flat fields rather than in
     * two nested objects, so each side's getters follow the same naming with a student or teacher
     * prefix.
     */
    public static class DataBean {

        /**
         * Ids are int, as are the other id fields here.
         */
        private int arrangeCourseId;
        /**
         * classType is a long, unlike the int ids, so mapping code must read it as long or values
         * beyond int range would be cut.
         */
        private long classType;
        private String courseCName;
        private String courseEName;
        private int courseId;
        private String courseSubjectCName;
        private String courseSubjectEName;
        /**
         * Independent of the ids, comments and lists; nothing here sets it from them, so it can
         * disagree with what the lists contain.
         */
        private boolean evaluation;
        /**
         * Each person and the course and subject have a CName and an EName stored side by side;
         * either may be null on its own, so display code should not assume both are present.
         */
        private String studentCName;
        private String studentEName;
        /**
         * Not linked in code to classEvaluationId on the items; any match between them is up to
         * the data that was set.
         */
        private int studentClassEvaluationId;
        /**
         * An int that defaults to zero, so an unset reward cannot be told apart from a reward of
         * zero.
         */
        private int studentReward;
        private String studentComment;
        private String studentPhoto;
        /**
         * Creation times are strings with no parsing; ordering by them compares characters, not
         * instants.
         */
        private String studentCreateTime;
        private int studentId;
        private String teacherCName;
        private String teacherEName;
        private int teacherId;
        private int teacherClassEvaluationId;
        private String teacherPhoto;
        private String teacherComment;
        private String teacherCreateTime;
        /**
         * The two lists share EvaluationListBean, so a method that handles items can serve both
         * sides, given the right list.
         */
        private List<EvaluationListBean> studentEvaluationList;
        private List<EvaluationListBean> teacherEvaluationList;

        public int getArrangeCourseId() {
            return arrangeCourseId;
        }

        public void setArrangeCourseId(int arrangeCourseId) {
            this.arrangeCourseId = arrangeCourseId;
        }

        public long getClassType() {
            return classType;
        }

        public void setClassType(long classType) {
            this.classType = classType;
        }

        public String getCourseCName() {
            return courseCName;
        }

        public void setCourseCName(String courseCName) {
            this.courseCName = courseCName;
        }

        public String getCourseEName() {
            return courseEName;
        }

        public void setCourseEName(String courseEName) {
            this.courseEName = courseEName;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public String getCourseSubjectCName() {
            return courseSubjectCName;
        }

        public void setCourseSubjectCName(String courseSubjectCName) {
            this.courseSubjectCName = courseSubjectCName;
        }

        public String getCourseSubjectEName() {
            return courseSubjectEName;
        }

        public void setCourseSubjectEName(String courseSubjectEName) {
            this.courseSubjectEName = courseSubjectEName;
        }

        public boolean isEvaluation() {
            return evaluation;
        }

        public void setEvaluation(boolean evaluation) {
            this.evaluation = evaluation;
        }

        public String getStudentCName() {
            return studentCName;
        }

        public void setStudentCName(String studentCName) {
            this.studentCName = studentCName;
        }

        /**
         * Getters and setters follow a different order from the field declarations; order has no
         * effect on behaviour.
         */
        public int getStudentClassEvaluationId() {
            return studentClassEvaluationId;
        }

        public void setStudentClassEvaluationId(int studentClassEvaluationId) {
            this.studentClassEvaluationId = studentClassEvaluationId;
        }

        public String getStudentComment() {
            return studentComment;
        }

        public void setStudentComment(String studentComment) {
            this.studentComment = studentComment;
        }

        public String getStudentCreateTime() {
            return studentCreateTime;
        }

        public void setStudentCreateTime(String studentCreateTime) {
            this.studentCreateTime = studentCreateTime;
        }

        public String getStudentEName() {
            return studentEName;
        }

        public void setStudentEName(String studentEName) {
            this.studentEName = studentEName;
        }

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public String getStudentPhoto() {
            return studentPhoto;
        }

        public void setStudentPhoto(String studentPhoto) {
            this.studentPhoto = studentPhoto;
        }

        /**
         * Returns the stored int unchanged; zero when never set.
         */
        public int getStudentReward() {
            return studentReward;
        }

        public void setStudentReward(int studentReward) {
            this.studentReward = studentReward;
        }

        public String getTeacherCName() {
            return teacherCName;
        }

        public void setTeacherCName(String teacherCName) {
            this.teacherCName = teacherCName;
        }

        public int getTeacherClassEvaluationId() {
            return teacherClassEvaluationId;
        }

        public void setTeacherClassEvaluationId(int teacherClassEvaluationId) {
            this.teacherClassEvaluationId = teacherClassEvaluationId;
        }

        public String getTeacherComment() {
            return teacherComment;
        }

        public void setTeacherComment(String teacherComment) {
            this.teacherComment = teacherComment;
        }

        public String getTeacherCreateTime() {
            return teacherCreateTime;
        }

        public void setTeacherCreateTime(String teacherCreateTime) {
            this.teacherCreateTime = teacherCreateTime;
        }

        public String getTeacherEName() {
            return teacherEName;
        }

        public void setTeacherEName(String teacherEName) {
            this.teacherEName = teacherEName;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public String getTeacherPhoto() {
            return teacherPhoto;
        }

        public void setTeacherPhoto(String teacherPhoto) {
            this.teacherPhoto = teacherPhoto;
        }

        /**
         * Returns the stored list reference itself, so changes made through it reach this object.
         */
        public List<EvaluationListBean> getStudentEvaluationList() {
            return studentEvaluationList;
        }

        public void setStudentEvaluationList(List<EvaluationListBean> studentEvaluationList) {
            this.studentEvaluationList = studentEvaluationList;
        }

        public List<EvaluationListBean> getTeacherEvaluationList() {
            return teacherEvaluationList;
        }

        public void setTeacherEvaluationList(List<EvaluationListBean> teacherEvaluationList) {
            this.teacherEvaluationList = teacherEvaluationList;
        }

        /**
         * One evaluation item, with its id, the class evaluation it points to, two name forms,
         * flags and counts; all are plain stored values.
         */
        public static class EvaluationListBean {

            private int evaluationItemId;
            private int classEvaluationId;
            private String evaluationItemCName;
            private String evaluationItemEName;
            /**
             * A boolean flag, while the numeric value lives in itemScore; the two must not be
             * confused when reading a score.
             */
            private boolean score;
            /**
             * trends is an int alongside the boolean ifTrends; no rule here links them, so trends
             * may be nonzero while ifTrends is false.
             */
            private int trends;
            /**
             * A boolean flag only; the comment text itself is held in studentComment and
             * teacherComment on DataBean.
             */
            private boolean comment;
            /**
             * itemCount and itemScore are independent ints; nothing here derives one from the
             * other, so a caller dividing them must guard against an itemCount of zero.
             */
            private int itemCount;
            private int itemScore;
            /**
             * A free string, null until set.
             */
            private String evaluationItemImpression;
            private boolean ifTrends;

            public int getEvaluationItemId() {
                return evaluationItemId;
            }

            public void setEvaluationItemId(int evaluationItemId) {
                this.evaluationItemId = evaluationItemId;
            }

            public int getClassEvaluationId() {
                return classEvaluationId;
            }

            public void setClassEvaluationId(int classEvaluationId) {
                this.classEvaluationId = classEvaluationId;
            }

            public String getEvaluationItemCName() {
                return evaluationItemCName;
            }

            public void setEvaluationItemCName(String evaluationItemCName) {
                this.evaluationItemCName = evaluationItemCName;
            }

            public String getEvaluationItemEName() {
                return evaluationItemEName;
            }

            public void setEvaluationItemEName(String evaluationItemEName) {
                this.evaluationItemEName = evaluationItemEName;
            }

            public boolean isScore() {
                return score;
            }

            public void setScore(boolean score) {
                this.score = score;
            }

            public int getTrends() {
                return trends;
            }

            public void setTrends(int trends) {
                this.trends = trends;
            }

            public boolean isComment() {
                return comment;
            }

            public void setComment(boolean comment) {
                this.comment = comment;
            }

            public int getItemCount() {
                return itemCount;
            }

            public void setItemCount(int itemCount) {
                this.itemCount = itemCount;
            }

            public int getItemScore() {
                return itemScore;
            }

            public void setItemScore(int itemScore) {
                this.itemScore = itemScore;
            }

            public String getEvaluationItemImpression() {
                return evaluationItemImpression;
            }

            public void setEvaluationItemImpression(String evaluationItemImpression) {
                this.evaluationItemImpression = evaluationItemImpression;
            }

            /**
             * With the is prefix, JavaBeans exposes this as property ifTrends.
             */
            public boolean isIfTrends() {
                return ifTrends;
            }

            public void setIfTrends(boolean ifTrends) {
                this.ifTrends = ifTrends;
            }
        }
    }
}
