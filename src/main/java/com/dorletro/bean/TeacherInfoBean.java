/*
 * Holds the fields of a teacher card in one plain object with getters and setters, apart from any
 * reply type. Unlike the reply beans it is not Serializable, so it cannot be put into a Bundle as
 * a Serializable or written with ObjectOutputStream as it stands.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * The teacher card shown by TeacherInfoFragment, filled from whichever bean the screen has.
 */
public class TeacherInfoBean {
    /**
     * An int, like teacherId in the teacher replies, so those ids copy over without conversion.
     */
    private int userId;
    private String cName;
    private String eName;
    private String teacherTypeName;
    private String photo;
    private String introVoice;
    private String introduction;
    /**
     * Keeps the list reference it is given, and the getter hands back that same list.
     */
    private List<String> labels;
    private String levelTypeName;
    /**
     * A double, like evaluationScore in the replies; it is 0.0 until set.
     */
    private double score;
    /**
     * Starts false until setFavorite(true) is called.
     */
    private boolean favorite;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public String getEName() {
        return eName;
    }

    public void setEName(String eName) {
        this.eName = eName;
    }

    public String getTeacherTypeName() {
        return teacherTypeName;
    }

    public void setTeacherTypeName(String teacherTypeName) {
        this.teacherTypeName = teacherTypeName;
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

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public String getLevelTypeName() {
        return levelTypeName;
    }

    public void setLevelTypeName(String levelTypeName) {
        this.levelTypeName = levelTypeName;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
