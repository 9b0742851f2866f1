/*
 * Wraps one topic reply: status gives the outcome, and data gives the topic with its id, title,
 * scode, cover, resume point, pass score and items. The outer class is not Serializable, but
 * DataBean is, and so is its TopicInfoBean list, so data alone can be written out.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of a topic (a test, or one question type of a unit) with all its items.
 */
public class TopicListBean {

    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable, as it is passed between the test and exercise screens.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String title;
        private String scode;
        private String cover;
        /**
         * Id of the last item answered in an unfinished attempt; 0 or less when none.
         */
        private int topicItemId;
        /**
         * True when the last attempt ended after the read-aloud part of a speaking topic.
         */
        private boolean lastEndFollow;
        /**
         * A double, so a fractional pass mark such as 60.5 keeps its fraction; it reads 0.0 when
         * never set.
         */
        private double minPassScore;
        private List<TopicInfoBean> topicItemList;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getScode() {
            return scode;
        }

        public String getCover() {
            return cover;
        }

        public int getTopicItemId() {
            return topicItemId;
        }

        /**
         * Only topicItemId and lastEndFollow have setters, so only these two can be updated after
         * loading. For example, setting topicItemId to 0 clears the resume point before the bean
         * is passed on.
         */
        public void setTopicItemId(int topicItemId) {
            this.topicItemId = topicItemId;
        }

        public boolean isLastEndFollow() {
            return lastEndFollow;
        }

        public void setLastEndFollow(boolean lastEndFollow) {
            this.lastEndFollow = lastEndFollow;
        }

        public double getMinPassScore() {
            return minPassScore;
        }

        public List<TopicInfoBean> getTopicItemList() {
            return topicItemList;
        }
    }
}
