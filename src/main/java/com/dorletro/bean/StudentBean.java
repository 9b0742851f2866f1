/*
 * Holds one classmate's id, names, photo and mobile, and parses a JSON array of them with Gson.
 */
package com.dorletro.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程的一位同学
 */
public class StudentBean implements Serializable {
    private int userId;
    private String cName;
    private String eName;
    private String photo;
    /**
     * All fields are plain values set and read as given; because the bean is Serializable, every
     * field is written with it, mobile included.
     */
    private String mobile;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCName() {
        return cName;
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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * The class list comes as a bare JSON array; the TypeToken keeps the element type.
     */
    public static List<StudentBean> listForJson(Gson gson, String json) {
        // Using ArrayList in the token makes Gson build an ArrayList. A null or empty json yields
        // null, and text that is not an array of objects throws JsonSyntaxException.
        return gson.fromJson(json, new TypeToken<ArrayList<StudentBean>>() {
        }.getType());
    }
}
