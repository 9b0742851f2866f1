package com.dorletro.platformsdk.model;

import java.util.List;

/**
 * 消息内容实体
 */
public class MsgATInfoModel {

    // 消息
    public String msg;

    // AT发的消息对象
    public List<MsgATUserInfoModel> us;

    // 公聊私聊标记（默认固定为公聊-1）
    public int publish = 1;

}
