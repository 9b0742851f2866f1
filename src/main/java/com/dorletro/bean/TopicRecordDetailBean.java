/*
 * Pairs an answer string with the int topicItemId it belongs to.
 */
package com.dorletro.bean;

public class TopicRecordDetailBean {

    private String answer;
    private int topicItemId;

    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance must be
     * built with both values.
     */
    public TopicRecordDetailBean(String answer, int topicItemId) {
        this.answer = answer;
        this.topicItemId = topicItemId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getTopicItemId() {
        return topicItemId;
    }

    public void setTopicItemId(int topicItemId) {
        this.topicItemId = topicItemId;
    }
}
