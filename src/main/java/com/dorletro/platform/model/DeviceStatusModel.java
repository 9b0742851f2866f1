package com.dorletro.platform.model;

import java.io.Serializable;

/**
 * The defaults are camera and mic off, board hidden, chat shown.
 */
public class DeviceStatusModel implements Serializable {
    public int camera = DeviceStatusEnum.NO_USE.getCode(); //老师摄像头
    public int mc = DeviceStatusEnum.NO_USE.getCode(); //老师麦克风
    public boolean draw = false; //画板 true 显示, false 隐藏
    public boolean chat = true; //聊天 true 显示, false 隐藏
    public boolean isRefresh = false;  // 刷新画板
}
