/*
 * Describes one classmate or friend entry and can turn a JSON array into a list of them with Gson.
 * Apart from listForJson, the class is plain fields and accessors with no checks.
 */
package com.dorletro.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ClassmateBean {
    /**
     * Gson matches JSON keys to field names, so this reads the key isCheck, not check; the
     * accessors setCheck and isCheck do not affect that mapping.
     */
    private boolean isCheck;
    /**
     * Gson maps the field names cName and eName, while the accessors getCName and getEName expose
     * bean properties named CName and EName.
     */
    private String cName;
    private String createTime;
    private String eName;
    private boolean follow;//是否已经关注好友
    private int fuserId;
    private int id;
    private boolean invitation;//是否已经邀请伙伴
    private long levelType;
    private String levelTypeName;
    private String photo;
    private boolean teacher;
    private String teacherType;
    private String teacherTypeName;
    /**
     * Kept by reference, and null when the JSON has no labels key, so callers should check for
     * null before iterating.
     */
    private List<String> labels;

    /**
     * The anonymous TypeToken subclass keeps the full type ArrayList<ClassmateBean> at runtime, so
     * Gson builds ClassmateBean elements; passing only List.class would leave the elements as
     * generic maps. Gson returns null for a null json string and throws JsonSyntaxException on
     * malformed text, so callers must handle both.
     */
    public static List<ClassmateBean> listForJson(Gson gson, String json) {
        return gson.fromJson(json, new TypeToken<ArrayList<ClassmateBean>>() {
        }.getType());
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getCName() {
        return cName;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public String getEName() {
        return eName;
    }

    public void setEName(String eName) {
        this.eName = eName;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public int getFuserId() {
        return fuserId;
    }

    public void setFuserId(int fuserId) {
        this.fuserId = fuserId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isInvitation() {
        return invitation;
    }

    public void setInvitation(boolean invitation) {
        this.invitation = invitation;
    }

    public long getLevelType() {
        return levelType;
    }

    public void setLevelType(long levelType) {
        this.levelType = levelType;
    }

    public String getLevelTypeName() {
        return levelTypeName;
    }

    public void setLevelTypeName(String levelTypeName) {
        this.levelTypeName = levelTypeName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public boolean isTeacher() {
        return teacher;
    }

    public void setTeacher(boolean teacher) {
        this.teacher = teacher;
    }

    public String getTeacherType() {
        return teacherType;
    }

    public void setTeacherType(String teacherType) {
        this.teacherType = teacherType;
    }

    public String getTeacherTypeName() {
        return teacherTypeName;
    }

    public void setTeacherTypeName(String teacherTypeName) {
        this.teacherTypeName = teacherTypeName;
    }
}
