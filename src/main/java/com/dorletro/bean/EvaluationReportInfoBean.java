/*
 * Holds an evaluation report response as an envelope of code, msg and status around one DataBean.
 * DataBean carries level fields and a list of TopicItemBean entries, each with an honor, question
 * type, type name and score. The classes only store and return values.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The envelope does not implement Serializable, so Java serialization of a whole response throws
 * NotSerializableException; only DataBean and the objects below it can be serialized.
 */
public class EvaluationReportInfoBean {

    private String code;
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
     * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding
     * or renaming a field makes previously serialized data fail to load. Serialization also writes
     * the topicItem list, which works only when the list's own class is serializable, as ArrayList
     * is.
     */
    public static class DataBean implements Serializable {

        private String levelHonor;
        private String levelName;
        private int tLevelId;
        private List<TopicItemBean> topicItem;

        public String getLevelHonor() {
            return levelHonor;
        }

        public void setLevelHonor(String levelHonor) {
            this.levelHonor = levelHonor;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public int getTLevelId() {
            return tLevelId;
        }

        public void setTLevelId(int tLevelId) {
            this.tLevelId = tLevelId;
        }

        public List<TopicItemBean> getTopicItem() {
            return topicItem;
        }

        public void setTopicItem(List<TopicItemBean> topicItem) {
            this.topicItem = topicItem;
        }

        public static class TopicItemBean implements Serializable {

            private String honor;
            private int questionType;
            private String questionsTypeName;
            private double score;

            public String getHonor() {
                return honor;
            }

            public void setHonor(String honor) {
                this.honor = honor;
            }

            public int getQuestionType() {
                return questionType;
            }

            public void setQuestionType(int questionType) {
                this.questionType = questionType;
            }

            public String getQuestionsTypeName() {
                return questionsTypeName;
            }

            public void setQuestionsTypeName(String questionsTypeName) {
                this.questionsTypeName = questionsTypeName;
            }

            public double getScore() {
                return score;
            }

            public void setScore(double score) {
                this.score = score;
            }
        }
    }
}
