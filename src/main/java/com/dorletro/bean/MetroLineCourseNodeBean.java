/*
 * Holds one course node: its id, order, names, subject names and id, cover, introduction,
 * completion and hasCourse flags, an x and y pair, and lists of coursewares, gramars, labels and
 * words. It only stores and returns values, and it implements Serializable so a node can be passed
 * as one object.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape, and changing
 * the fields makes previously serialized nodes fail to load.
 */
public class MetroLineCourseNodeBean implements Serializable {
    private String cName;
    private boolean complete;
    private String courseSubjectCName;
    private String courseSubjectEName;
    private int courseSubjectId;
    private String cover;
    private String eName;
    private boolean hasCourse;
    private int id;
    private String introduction;
    /**
     * Stored only; nothing in this class sorts nodes by it or checks it for duplicates.
     */
    private int orderNum;
    private String scName;
    private String seName;
    /**
     * Both coordinates are 0.0 when never set, which cannot be told apart from a real 0.0 value.
     */
    private double x;
    private double y;
    /**
     * Serialization also writes these lists and their elements, so it succeeds only if the list
     * classes and every CoursewaresBean and WordsBean instance are serializable; a null list is
     * written as null.
     */
    private List<CoursewaresBean> coursewares;
    /**
     * Any mapping by field name or accessor uses the spelling gramars, so renaming the field
     * changes the name it is matched under.
     */
    private List<String> gramars;
    private List<String> labels;
    private List<WordsBean> words;

    public String getCName() {
        return cName;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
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

    public int getCourseSubjectId() {
        return courseSubjectId;
    }

    public void setCourseSubjectId(int courseSubjectId) {
        this.courseSubjectId = courseSubjectId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getEName() {
        return eName;
    }

    public void setEName(String eName) {
        this.eName = eName;
    }

    public boolean isHasCourse() {
        return hasCourse;
    }

    public void setHasCourse(boolean hasCourse) {
        this.hasCourse = hasCourse;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getScName() {
        return scName;
    }

    public void setScName(String scName) {
        this.scName = scName;
    }

    public String getSeName() {
        return seName;
    }

    public void setSeName(String seName) {
        this.seName = seName;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public List<CoursewaresBean> getCoursewares() {
        return coursewares;
    }

    public void setCoursewares(List<CoursewaresBean> coursewares) {
        this.coursewares = coursewares;
    }

    public List<String> getGramars() {
        return gramars;
    }

    public void setGramars(List<String> gramars) {
        this.gramars = gramars;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public List<WordsBean> getWords() {
        return words;
    }

    public void setWords(List<WordsBean> words) {
        this.words = words;
    }
}
