/*
 * Holds one evaluation item's submitted values as a mutable object with no checks: an item id and
 * type, impression and badImpression strings, and a score.
 */
package com.dorletro.bean;

public class EvaluationItemSubmitBean {//提交的评价内容

    private String badImpression;
    private int evaluationItemId;
    private int evaluationType;
    private String impression;
    /**
     * A double, so a half score such as 4.5 is kept as is; assigning it to an int field needs a
     * cast that drops the fraction, giving 4.
     */
    private double itemScore;

    public int getEvaluationType() {
        return evaluationType;
    }

    public void setEvaluationType(int evaluationType) {
        this.evaluationType = evaluationType;
    }

    public String getBadImpression() {
        return badImpression;
    }

    public void setBadImpression(String badImpression) {
        this.badImpression = badImpression;
    }

    public int getEvaluationItemId() {
        return evaluationItemId;
    }

    public void setEvaluationItemId(int evaluationItemId) {
        this.evaluationItemId = evaluationItemId;
    }

    public double getItemScore() {
        return itemScore;
    }

    public void setItemScore(double itemScore) {
        this.itemScore = itemScore;
    }

    public String getImpression() {
        return impression;
    }

    public void setImpression(String impression) {
        this.impression = impression;
    }
}
