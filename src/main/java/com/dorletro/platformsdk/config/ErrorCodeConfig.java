/*
 * Defines integer result codes: general outcomes, where 0 means success, and failures for joining,
 * leaving and switching a room, all of them negative.
 */
package com.dorletro.platformsdk.config;

public class ErrorCodeConfig {
	/**
	 * 参数为空 
	 */
	public final static int CODE_PARAMS_EMPTY = -1;
	
	/**
	 * 结果 解析异常
	 */
	public final static int CODE_PARSE_ERROR = -2;
	
	/**
	 * 返回结果异常
	 */
	public final static int CODE_RESULT_ERROR = -3;
	/**
	 * Activity 无效
	 */
	public final static int CODE_ACTIVITY_INVALID = -4;
	
	/**
	 * 没有异常
	 */
	public final static int CODE_SUCCESS = 0;
	
	/**
	 * The room codes reuse -1 to -4 from the general codes above, so the number alone does not say
	 * which family it came from.
	 */
	public final static int JOIN_ROOM_FAILED = -1;//进入教室失败
	
	public final static int JOIN_ROOM_NOT_WIFI = -2;//当前无Wi-Fi网络
	
	public final static int JOIN_ROOM_NOT_NET = -3;//无可用网络
	
	public final static int JOIN_ROOM_DATA_ERROR = -4;//进入教室，数据有异常
	
	public final static int ROOM_DISCONNECT = -5;//房间断开
	
	public final static int JOIN_ROOM_DEVICE_VERSION_LOW = -6;//设备版本过低
	
	public final static int LEAVE_ROOM_FAILED = -7;//离开教室失败
	
	public final static int JOIN_ROOM_PLATFORM_TYPE_EMPTY_OR_NOT_SUPPORT = -8;//视频平台类型为空或不支持
	
	public final static int JOIN_ROOM_PARAM_EMPTY = -9;//缺少教室id等必要参数
	
	public final static int STREAM_SERVER_SWITCH_FAILED = -10;//切换流服务失败

}
