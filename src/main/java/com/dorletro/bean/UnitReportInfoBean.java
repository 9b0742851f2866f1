/*
 * Wraps a code, a boolean status, a msg and one DataBean with a topic report. The report has the
 * topic's id, name and description, a star count with its description, counts for vocabulary,
 * listening, grammar and speaking, two lists of attachment strings, the flags pass, lastTopic and
 * lastLevelId, a nextTopicId and a list of QuestionsTypesBean entries. Accessors only store and
 * return fields. Nothing derives pass or star from the counts, so any consistency between them
 * depends on whoever fills the bean.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The outer class is not Serializable, while DataBean and QuestionsTypesBean are, so a DataBean
 * can be serialized on its own but the whole wrapper cannot.
 */
public class UnitReportInfoBean {

    private String code;
    private boolean status;
    private String msg;
    /**
     * data is null until setData runs, so code that reads report fields through getData() must
     * check it first.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable. Its list elements are String and QuestionsTypesBean, both
     * serializable, so whether a full write succeeds depends only on the List implementations that
     * were set.
     */
    public static class DataBean implements Serializable{

        private String downloadAppPath;
        private int star;
        private int grammarCount;
        private String starDescription;
        private String topicDescription;
        private int topicId;
        private String topicName;
        private int userId;
        private int speakingCount;
        private int vocabularyCount;
        private int listeningCount;
        /**
         * Both attachment lists hold plain strings with no further structure here. They and
         * questionsTypes are null until set, not empty.
         */
        private List<String> aiAttachmentList;
        private List<String> followAttachmentList;
        private List<QuestionsTypesBean> questionsTypes;
        /**
         * lastLevelId is a boolean, unlike the int nextTopicId. No code here ties nextTopicId to
         * the lastTopic flag, so reading nextTopicId on a last topic returns whatever value was
         * set, or 0.
         */
        private boolean lastLevelId;
        private int nextTopicId;
        private boolean pass;
        private boolean lastTopic;

        public String getDownloadAppPath() {
            return downloadAppPath;
        }

        public void setDownloadAppPath(String downloadAppPath) {
            this.downloadAppPath = downloadAppPath;
        }

        public int getVocabularyCount() {
            return vocabularyCount;
        }

        public void setVocabularyCount(int vocabularyCount) {
            this.vocabularyCount = vocabularyCount;
        }

        public int getListeningCount() {
            return listeningCount;
        }

        public void setListeningCount(int listeningCount) {
            this.listeningCount = listeningCount;
        }

        public int getGrammarCount() {
            return grammarCount;
        }

        public void setGrammarCount(int grammarCount) {
            this.grammarCount = grammarCount;
        }

        public int getSpeakingCount() {
            return speakingCount;
        }

        public void setSpeakingCount(int speakingCount) {
            this.speakingCount = speakingCount;
        }

        public boolean isLastLevelId() {
            return lastLevelId;
        }

        public void setLastLevelId(boolean lastLevelId) {
            this.lastLevelId = lastLevelId;
        }

        public int getNextTopicId() {
            return nextTopicId;
        }

        public void setNextTopicId(int nextTopicId) {
            this.nextTopicId = nextTopicId;
        }

        public boolean isPass() {
            return pass;
        }

        public void setPass(boolean pass) {
            this.pass = pass;
        }

        public boolean isLastTopic() {
            return lastTopic;
        }

        public void setLastTopic(boolean lastTopic) {
            this.lastTopic = lastTopic;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public String getStarDescription() {
            return starDescription;
        }

        public void setStarDescription(String starDescription) {
            this.starDescription = starDescription;
        }

        public String getTopicDescription() {
            return topicDescription;
        }

        public void setTopicDescription(String topicDescription) {
            this.topicDescription = topicDescription;
        }

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * The getters for the three lists return the stored reference, so changes a caller makes
         * through them alter this bean's data.
         */
        public List<String> getAiAttachmentList() {
            return aiAttachmentList;
        }

        /**
         * The list setters keep the caller's list without copying it.
         */
        public void setAiAttachmentList(List<String> aiAttachmentList) {
            this.aiAttachmentList = aiAttachmentList;
        }

        public List<String> getFollowAttachmentList() {
            return followAttachmentList;
        }

        public void setFollowAttachmentList(List<String> followAttachmentList) {
            this.followAttachmentList = followAttachmentList;
        }

        public List<QuestionsTypesBean> getQuestionsTypes() {
            return questionsTypes;
        }

        public void setQuestionsTypes(List<QuestionsTypesBean> questionsTypes) {
            this.questionsTypes = questionsTypes;
        }

        /**
         * One question-type line of the report; it is Serializable so it travels with a serialized
         * DataBean.
         */
        public static class QuestionsTypesBean implements Serializable {

            /**
             * coreect is an int kept under that spelling; its getter and setter use the same
             * spelling, which gives the bean property name coreect.
             */
            private int coreect;
            /**
             * questionsType is stored as an int alongside two String names, and nothing checks
             * that they agree.
             */
            private int questionsType;
            private String questionsTypeGradeName;
            private String questionsTypeName;

            public int getCoreect() {
                return coreect;
            }

            public void setCoreect(int coreect) {
                this.coreect = coreect;
            }

            public int getQuestionsType() {
                return questionsType;
            }

            public void setQuestionsType(int questionsType) {
                this.questionsType = questionsType;
            }

            public String getQuestionsTypeGradeName() {
                return questionsTypeGradeName;
            }

            public void setQuestionsTypeGradeName(String questionsTypeGradeName) {
                this.questionsTypeGradeName = questionsTypeGradeName;
            }

            public String getQuestionsTypeName() {
                return questionsTypeName;
            }

            public void setQuestionsTypeName(String questionsTypeName) {
                this.questionsTypeName = questionsTypeName;
            }
        }
    }
}
