package com.dorletro.platformsdk.model;

/**
 * gender and userType are raw integers here, unlike the enums used in the chat models.
 */
public class LKSUserInfoModel {

    public String id;// 用户ID
    public String name;// 用户名
    public String avatar;// 头像
    public int userType;// 用户类型
    public int gender;// 性别
    public String language;// 语言

}
