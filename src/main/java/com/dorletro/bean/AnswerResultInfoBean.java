/*
 * Holds a result made of a string code, a message, a boolean status and a DataBean payload, all as
 * plain get/set pairs with no checks. DataBean carries counts, a topic id and a list of
 * ErrorQuestionSummarysBean entries with item ids, titles, audio and phonetic strings and
 * attachment data. Only the two nested classes implement Serializable, so the outer wrapper cannot
 * be written with Java serialization, but its payload can.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

public class AnswerResultInfoBean {


    /**
     * Kept as a String, so comparisons must use equals rather than ==, and no code here ties it to
     * status.
     */
    private String code;
    /**
     * Null until setData is called, so callers must check it before reading nested fields.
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
     * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
     * removing a field makes earlier serialized DataBean data unreadable.
     */
    public static class DataBean implements Serializable {

        private String downloadAppPath;
        /**
         * Plain int with no range enforced, and an unset value reads as 0, as for every int field
         * here.
         */
        private int ratio;
        private int completeCount;
        private int score;
        private String title;
        private int topicId;
        /**
         * Serializing a DataBean also needs this list's runtime type to be Serializable, and the
         * field stays null until set.
         */
        private List<ErrorQuestionSummarysBean> errorQuestionSummarys;

        public String getDownloadAppPath() {
            return downloadAppPath;
        }

        public void setDownloadAppPath(String downloadAppPath) {
            this.downloadAppPath = downloadAppPath;
        }

        public int getRatio() {
            return ratio;
        }

        public void setRatio(int ratio) {
            this.ratio = ratio;
        }

        public int getCompleteCount() {
            return completeCount;
        }

        public void setCompleteCount(int completeCount) {
            this.completeCount = completeCount;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        /**
         * Returns the stored list reference, so edits by the caller change this bean.
         */
        public List<ErrorQuestionSummarysBean> getErrorQuestionSummarys() {
            return errorQuestionSummarys;
        }

        public void setErrorQuestionSummarys(List<ErrorQuestionSummarysBean> errorQuestionSummarys) {
            this.errorQuestionSummarys = errorQuestionSummarys;
        }

        /**
         * Implements Serializable because it is reached through DataBean's list during
         * serialization.
         */
        public static class ErrorQuestionSummarysBean implements Serializable {

            private int answerType;
            private String description;
            private int topicItemId;
            private int topicItemOptionId;
            private String topicItemOptionTitle;
            private String topicItemTitle;
            /**
             * The UK and US audio and phonetic strings are four independent fields, and nothing
             * keeps them paired.
             */
            private String ukAudio;
            private String ukPhonetic;
            private String usAudio;
            private String usPhonetic;
            /**
             * The accessors are isAttachment and setAttachment, so bean-property tools see a
             * property named attachment, while field-based tools see isAttachment.
             */
            private boolean isAttachment;
            /**
             * Independent of isAttachment, and nothing here requires one to be set when the other
             * is.
             */
            private String fileUrl;

            public int getAnswerType() {
                return answerType;
            }

            public void setAnswerType(int answerType) {
                this.answerType = answerType;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getTopicItemId() {
                return topicItemId;
            }

            public void setTopicItemId(int topicItemId) {
                this.topicItemId = topicItemId;
            }

            public int getTopicItemOptionId() {
                return topicItemOptionId;
            }

            public void setTopicItemOptionId(int topicItemOptionId) {
                this.topicItemOptionId = topicItemOptionId;
            }

            public String getTopicItemOptionTitle() {
                return topicItemOptionTitle;
            }

            public void setTopicItemOptionTitle(String topicItemOptionTitle) {
                this.topicItemOptionTitle = topicItemOptionTitle;
            }

            public String getTopicItemTitle() {
                return topicItemTitle;
            }

            public void setTopicItemTitle(String topicItemTitle) {
                this.topicItemTitle = topicItemTitle;
            }

            public String getUkAudio() {
                return ukAudio;
            }

            public void setUkAudio(String ukAudio) {
                this.ukAudio = ukAudio;
            }

            public String getUkPhonetic() {
                return ukPhonetic;
            }

            public void setUkPhonetic(String ukPhonetic) {
                this.ukPhonetic = ukPhonetic;
            }

            public String getUsAudio() {
                return usAudio;
            }

            public void setUsAudio(String usAudio) {
                this.usAudio = usAudio;
            }

            public String getUsPhonetic() {
                return usPhonetic;
            }

            public void setUsPhonetic(String usPhonetic) {
                this.usPhonetic = usPhonetic;
            }

            public boolean isAttachment() {
                return isAttachment;
            }

            public void setAttachment(boolean attachment) {
                isAttachment = attachment;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }
        }
    }
}
