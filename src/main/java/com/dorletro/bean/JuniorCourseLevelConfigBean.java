/*
 * Holds three int values (a course subject id, a level type and an order number), each stored and
 * returned unchanged with no range checks, and all reading 0 until set.
 */
package com.dorletro.bean;

public class JuniorCourseLevelConfigBean {

    private int courseSubjectId;
    private int levelType;
    private int orderNum;

    public int getCourseSubjectId() {
        return courseSubjectId;
    }

    public void setCourseSubjectId(int courseSubjectId) {
        this.courseSubjectId = courseSubjectId;
    }

    public int getLevelType() {
        return levelType;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }
}
