/*
 * Top-level response envelope with code, message and time as strings and the room data in data.
 */
package com.dorletro.platformsdk.model;

import java.io.Serializable;

public class RoomAllInfoModel implements Serializable {

    public String code; // 响应码
    public String msg;// 响应消息描述
    public String time; // 当前时间
    public RoomAllInfoDataModel data;

}
