package com.dorletro.platform.model;

import java.util.List;

public class MsgATInfoModel {

    public String msg; //@消息对应的内容
    /**
     * This defaults to 1, a public message.
     */
    public int publish = 1; // 发布 公共消息
    public List<MsgATUserInfoModel> us; // 要艾特的用户列表

}
