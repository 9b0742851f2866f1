/*
 * Nests data three levels deep. The outer object carries a code, a msg, a boolean status and one
 * DataBean. DataBean holds study state for a userId as plain values: names and dates as strings,
 * counts and scales as ints, freeze and expire flags, and a list of StudyInfoListBean entries.
 * Each entry has a cover, a title, a star count, an scode, a canStudy flag and an int studyStatus.
 * No method computes anything; readers walk getData() and then getStudyInfoList(), and must check
 * each step for null.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Only the innermost StudyInfoListBean implements Serializable; this class and DataBean do not.
 * Writing a whole object with Java serialization therefore throws NotSerializableException, while
 * single list entries can still be written.
 */
public class TtnStudyStatusBean {

    private String code;
    /**
     * data stays null until setData is called, so callers of getData() must handle null before
     * reading nested fields.
     */
    private DataBean data;
    private String msg;
    private boolean status;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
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

    /**
     * Static nested class, so it can be created without an outer instance. Primitive fields read 0
     * or false, and object fields read null, until set.
     */
    public static class DataBean {

        private String code;
        private String eName;
        private String endDate;
        private boolean freeze;
        private boolean expire;
        private String freezeBeginDate;
        private String buyUrl;
        private String lastLevelDescription;
        /**
         * lastLevelId is a boolean, read through isLastLevelId, and not a numeric id like
         * tLevelId.
         */
        private boolean lastLevelId;
        private String nextLevelName;
        private int planStudy;
        private String prevLevelName;
        private int studyCount;
        private String studyLevelName;
        private int studyScale;
        private int tLevelId;
        private String tLevelName;
        private int todayStudy;
        private int topicScale;
        private int totalCount;
        private int userId;
        private List<StudyInfoListBean> studyInfoList;

        public String getStudyLevelName() {
            return studyLevelName;
        }

        public void setStudyLevelName(String studyLevelName) {
            this.studyLevelName = studyLevelName;
        }

        /**
         * This boolean getter uses the get prefix rather than is. Bean introspection still treats
         * it as the freeze property, and setFreeze pairs with it.
         */
        public boolean getFreeze() {
            return freeze;
        }

        public void setFreeze(boolean freeze) {
            this.freeze = freeze;
        }

        public String getFreezeBeginDate() {
            return freezeBeginDate;
        }

        public void setFreezeBeginDate(String freezeBeginDate) {
            this.freezeBeginDate = freezeBeginDate;
        }

        public String getBuyUrl() {
            return buyUrl;
        }

        public void setBuyUrl(String buyUrl) {
            this.buyUrl = buyUrl;
        }

        public boolean isExpire() {
            return expire;
        }

        public void setExpire(boolean expire) {
            this.expire = expire;
        }

        /**
         * Because of the one-letter lowercase prefix, introspection derives the property names
         * EName, TLevelId and TLevelName from these accessors, which differ from the field names
         * eName, tLevelId and tLevelName.
         */
        public String getEName() {
            return eName;
        }

        public void setEName(String eName) {
            this.eName = eName;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public int getPlanStudy() {
            return planStudy;
        }

        public void setPlanStudy(int planStudy) {
            this.planStudy = planStudy;
        }

        public int getStudyCount() {
            return studyCount;
        }

        public void setStudyCount(int studyCount) {
            this.studyCount = studyCount;
        }

        public int getStudyScale() {
            return studyScale;
        }

        public void setStudyScale(int studyScale) {
            this.studyScale = studyScale;
        }

        public int getTLevelId() {
            return tLevelId;
        }

        public void setTLevelId(int tLevelId) {
            this.tLevelId = tLevelId;
        }

        public String getTLevelName() {
            return tLevelName;
        }

        public void setTLevelName(String tLevelName) {
            this.tLevelName = tLevelName;
        }

        public int getTodayStudy() {
            return todayStudy;
        }

        public void setTodayStudy(int todayStudy) {
            this.todayStudy = todayStudy;
        }

        public int getTopicScale() {
            return topicScale;
        }

        public void setTopicScale(int topicScale) {
            this.topicScale = topicScale;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Returns the stored list reference itself, so adding or removing entries through it
         * changes this bean. It is null until setStudyInfoList is called.
         */
        public List<StudyInfoListBean> getStudyInfoList() {
            return studyInfoList;
        }

        /**
         * Stores the given list as-is without copying, so later changes the caller makes to that
         * list show through getStudyInfoList.
         */
        public void setStudyInfoList(List<StudyInfoListBean> studyInfoList) {
            this.studyInfoList = studyInfoList;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getPrevLevelName() {
            return prevLevelName;
        }

        public void setPrevLevelName(String prevLevelName) {
            this.prevLevelName = prevLevelName;
        }

        public String getNextLevelName() {
            return nextLevelName;
        }

        public void setNextLevelName(String nextLevelName) {
            this.nextLevelName = nextLevelName;
        }

        public String getLastLevelDescription() {
            return lastLevelDescription;
        }

        public void setLastLevelDescription(String lastLevelDescription) {
            this.lastLevelDescription = lastLevelDescription;
        }

        public boolean isLastLevelId() {
            return lastLevelId;
        }

        public void setLastLevelId(boolean lastLevelId) {
            this.lastLevelId = lastLevelId;
        }

        /**
         * One entry of studyInfoList. It is Serializable on its own, so a single entry can be
         * written with Java serialization even though its parent DataBean cannot.
         */
        public static class StudyInfoListBean implements Serializable {

            private boolean canStudy;
            private String cover;
            private int id;
            private int star;
            private String title;
            private String scode;


            /**
             * studyStatus is a plain int; no range is enforced, so any int that is set is returned
             * unchanged.
             */
            private int studyStatus;

            public int getStudyStatus() {
                return studyStatus;
            }

            public void setStudyStatus(int studyStatus) {
                this.studyStatus = studyStatus;
            }

            /**
             * canStudy and studyStatus are stored separately and never checked against each other
             * here.
             */
            public boolean isCanStudy() {
                return canStudy;
            }

            public void setCanStudy(boolean canStudy) {
                this.canStudy = canStudy;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getStar() {
                return star;
            }

            public void setStar(int star) {
                this.star = star;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getScode() {
                return scode;
            }

            public void setScode(String scode) {
                this.scode = scode;
            }
        }
    }
}
