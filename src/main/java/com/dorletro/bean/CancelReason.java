/*
 * Holds one cancel-reason choice as three independent flags plus a text, all given at construction
 * and changeable afterwards through setters.
 */
package com.dorletro.bean;

public class CancelReason {
    private boolean isCheck;
    private boolean isDislike;
    private boolean isOther;
    private String text;

    /**
     * The argument order is check, dislike, other, text; the three booleans share one type, so
     * swapping two of them still compiles.
     */
    public CancelReason(boolean isCheck, boolean isDislike, boolean isOther, String text) {
        this.isCheck = isCheck;
        this.isDislike = isDislike;
        this.isOther = isOther;
        this.text = text;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isDislike() {
        return isDislike;
    }

    public void setDislike(boolean dislike) {
        isDislike = dislike;
    }

    public boolean isOther() {
        return isOther;
    }

    public void setOther(boolean other) {
        isOther = other;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
