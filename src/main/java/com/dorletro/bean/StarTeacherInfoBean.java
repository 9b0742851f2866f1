/*
 * Describes one teacher entry and converts a JSON array into a list of them through Gson.
 * listForJson is the only logic: it asks the given Gson for an ArrayList of this class through an
 * anonymous TypeToken subclass, which keeps the element type that erasure would otherwise drop.
 * Everything else is a field accessor.
 */
package com.dorletro.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class StarTeacherInfoBean {
    private boolean follow;
    /**
     * A long, wider than the int ids; like the other numbers it stays 0 when absent.
     */
    private long levelType;
    private String teacherCName;
    private String teacherEName;
    private int teacherId;
    private String teacherIntroduction;
    private String teacherPhoto;
    private int teacherSexType;
    private int teacherType;
    /**
     * Null, not an empty list, when the JSON omits teacherLabels.
     */
    private List<String> teacherLabels;
    private int starCount;


    /**
     * The caller supplies the Gson instance, so its configuration decides naming and adapters. A
     * null or empty jsonStr makes Gson return null, and malformed or non-array input throws
     * JsonSyntaxException. For example, [{"teacherId":7}] gives a one-element list with teacherId
     * 7 and follow false.
     */
    public static List<StarTeacherInfoBean> listForJson(Gson gson, String jsonStr) {
        List<StarTeacherInfoBean> entityList = gson.fromJson(jsonStr, new TypeToken<ArrayList<StarTeacherInfoBean>>() {
        }.getType());
        return entityList;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public long getLevelType() {
        return levelType;
    }

    public void setLevelType(long levelType) {
        this.levelType = levelType;
    }


    public String getTeacherCName() {
        return teacherCName;
    }

    public void setTeacherCName(String teacherCName) {
        this.teacherCName = teacherCName;
    }

    public String getTeacherEName() {
        return teacherEName;
    }

    public void setTeacherEName(String teacherEName) {
        this.teacherEName = teacherEName;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherIntroduction() {
        return teacherIntroduction;
    }

    public void setTeacherIntroduction(String teacherIntroduction) {
        this.teacherIntroduction = teacherIntroduction;
    }

    public String getTeacherPhoto() {
        return teacherPhoto;
    }

    public void setTeacherPhoto(String teacherPhoto) {
        this.teacherPhoto = teacherPhoto;
    }

    public int getTeacherSexType() {
        return teacherSexType;
    }

    public void setTeacherSexType(int teacherSexType) {
        this.teacherSexType = teacherSexType;
    }

    public int getTeacherType() {
        return teacherType;
    }

    public void setTeacherType(int teacherType) {
        this.teacherType = teacherType;
    }

    public List<String> getTeacherLabels() {
        return teacherLabels;
    }

    public void setTeacherLabels(List<String> teacherLabels) {
        this.teacherLabels = teacherLabels;
    }

    public int getStarCount() {
        return starCount;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }
}
