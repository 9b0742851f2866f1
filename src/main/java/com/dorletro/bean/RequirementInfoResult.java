/*
 * Holds one course-arrangement requirement: the begin time as a raw string and as a separate
 * display string, a predicted opening time, the class type code and name, the arrangement status
 * name and a cancelled flag. The fields are only stored and returned; nothing here converts or
 * checks them.
 */
package com.dorletro.bean;

public class RequirementInfoResult {
    private String BeginTime;
    /**
     * Kept separately from BeginTime; setting one does not update the other.
     */
    private String BeginTimeString;
    private String PredictOpenTime;
    /**
     * A long code, shown to users through ClassTypeName.
     */
    private long ClassType;
    private String ClassTypeName;
    private String ArrangeCourseStatusTypeName;
    /**
     * The accessor keeps the prefix, so it reads isIsCancel; the flag is false until it is set.
     */
    private boolean IsCancel;

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public String getBeginTimeString() {
        return BeginTimeString;
    }

    public void setBeginTimeString(String beginTimeString) {
        BeginTimeString = beginTimeString;
    }

    public String getPredictOpenTime() {
        return PredictOpenTime;
    }

    public void setPredictOpenTime(String predictOpenTime) {
        PredictOpenTime = predictOpenTime;
    }

    public long getClassType() {
        return ClassType;
    }

    public void setClassType(long classType) {
        ClassType = classType;
    }

    public String getClassTypeName() {
        return ClassTypeName;
    }

    public void setClassTypeName(String classTypeName) {
        ClassTypeName = classTypeName;
    }

    public String getArrangeCourseStatusTypeName() {
        return ArrangeCourseStatusTypeName;
    }

    public void setArrangeCourseStatusTypeName(String arrangeCourseStatusTypeName) {
        ArrangeCourseStatusTypeName = arrangeCourseStatusTypeName;
    }

    public boolean isIsCancel() {
        return IsCancel;
    }

    public void setIsCancel(boolean isCancel) {
        IsCancel = isCancel;
    }
}
