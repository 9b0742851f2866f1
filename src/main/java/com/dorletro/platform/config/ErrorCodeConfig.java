/*
 * Integer error codes in two negative ranges: small values for room join and leave failures and
 * request errors, and values from -10001 downward for parameter and socket errors, with 0 as the
 * server's success code.
 */
package com.dorletro.platform.config;

public class ErrorCodeConfig {


    public static final int JOIN_ROOM_FAILED            = -1;

    public static final int JOIN_ROOM_NOT_WIFI          = -2;

    public static final int JOIN_ROOM_NOT_NET           = -3;

    public static final int JOIN_ROOM_DATA_ERROR        = -4;

    public static final int ROOM_DISCONNECT             = -5;

    public static final int JOIN_ROOM_DEVICE_VERSION_LOW= -6;

    /**
     * Has the same value, -6, as JOIN_ROOM_DEVICE_VERSION_LOW.
     */
    public static final int LEAVE_ROOM_FAILED           = -6;

    public static final int ERROR_PARAMS_NULL           = -10001;

    public static final int ERROR_SOCKET_URL_NULL       = -10002;

    public static final int ERROR_SOCKET_CONNECT_FAILED = -10003;



    /**
     * These codes reuse -1 through -4, the same values as the JOIN_ROOM codes above.
     */
    public static final int CODE_PARAMS_EMPTY    = -1;  //参数为空
    public static final int CODE_PARSE_ERROR     = -2;  //解析json异常
    public static final int CODE_RESULT_ERROR    = -3;  //接口返回错误
    public static final int CODE_ACTIVITY_INVALID= -4;  //activity为空

    /**
     * 调用接口结果服务器返回的code, 0为成功
     */
    public static final int CODE_SUCCESS = 0;
}
