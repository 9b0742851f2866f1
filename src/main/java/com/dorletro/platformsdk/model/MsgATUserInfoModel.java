/*
 * One @-mentioned user, whose ID and name must both be passed to the only constructor.
 */
package com.dorletro.platformsdk.model;

/**
 * 消息@用户对象
 */
public class MsgATUserInfoModel {

    public String id;// 用户id
    public String name;// 用户名

    public MsgATUserInfoModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

}
