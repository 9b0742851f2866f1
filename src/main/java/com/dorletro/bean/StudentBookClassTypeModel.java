/*
 * Serializable holder of one booking choice: ids for class type, course, course type and package,
 * plus the flags hasLine, hasRecommond, hasSelectCourse, hasSelectTeacher and hasSelectTime. Each
 * accessor only reads or writes its own field, so there is no validation and no required order of
 * calls. Ids that were never set read as 0, and flags read as false.
 */
package com.dorletro.bean;

import java.io.Serializable;

public class StudentBookClassTypeModel implements Serializable {

    private long classType;
    /**
     * courseId is an int while the other ids are long, so a caller holding a long value must
     * narrow it before calling setCourseId.
     */
    private int courseId;
    private long courseTypeId;
    private boolean hasLine;
    private boolean hasRecommond;
    private boolean hasSelectCourse;

    public long getClassType() {
        return classType;
    }

    public void setClassType(long classType) {
        this.classType = classType;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public long getCourseTypeId() {
        return courseTypeId;
    }

    public void setCourseTypeId(long courseTypeId) {
        this.courseTypeId = courseTypeId;
    }

    public boolean isHasLine() {
        return hasLine;
    }

    public void setHasLine(boolean hasLine) {
        this.hasLine = hasLine;
    }

    public boolean isHasRecommond() {
        return hasRecommond;
    }

    public void setHasRecommond(boolean hasRecommond) {
        this.hasRecommond = hasRecommond;
    }

    public boolean isHasSelectCourse() {
        return hasSelectCourse;
    }

    public void setHasSelectCourse(boolean hasSelectCourse) {
        this.hasSelectCourse = hasSelectCourse;
    }

    public boolean isHasSelectTeacher() {
        return hasSelectTeacher;
    }

    public void setHasSelectTeacher(boolean hasSelectTeacher) {
        this.hasSelectTeacher = hasSelectTeacher;
    }

    public boolean isHasSelectTime() {
        return hasSelectTime;
    }

    public void setHasSelectTime(boolean hasSelectTime) {
        this.hasSelectTime = hasSelectTime;
    }

    /**
     * These fields sit below the accessors that use them. Java resolves instance fields regardless
     * of declaration order, so moving them changes nothing.
     */
    private boolean hasSelectTeacher;
    private boolean hasSelectTime;
    private long packageId;

    public long getPackageId() {
        return packageId;
    }

    public void setPackageId(long packageId) {
        this.packageId = packageId;
    }
}
