/*
 * Holds a mentioned user's id and name; the no-argument constructor leaves both null.
 */
package com.dorletro.platform.model;

public class MsgATUserInfoModel {

    public MsgATUserInfoModel(){}

    public MsgATUserInfoModel(String id, String name){
        this.id = id;
        this.name = name;
    }

    public String id; // 需要艾特的用户唯一标志
    public String name; // 需要艾特的用户名称

}
