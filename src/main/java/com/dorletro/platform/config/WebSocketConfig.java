/*
 * Names the strings and codes exchanged over the websocket: user status keys, resource type codes
 * and the command names of messages. The commands are grouped as server-pushed notices, requests
 * the client sends, replies to those requests and server broadcasts. Several commands come in
 * pairs: the client sends ENTER_COURSE_REQ, CLIENT_REPORT_DEV_STATE_REQ and HEART_BEAT_REQ and
 * receives the matching name ending in _RESP, and it answers NET_CHECK_PING with NET_CHECK_PONG.
 */
package com.dorletro.platform.config;

public class WebSocketConfig {

    /**
     * Key strings must match exactly, including mixed case such as chatEnable and micOpen.
     */
    public static final String  KEY_USER_STATUS_ONLINE        = "online";
    public static final String  KEY_USER_STATUS_ACTIVE        = "active";

    public static final String  KEY_USER_STATUS_HANDUP        = "handup";
    public static final String  KEY_USER_STATUS_CHAT_ENABLE   = "chatEnable";
    public static final String  KEY_USER_STATUS_DRAW_OPEN     = "drawOpen";

    public static final String  KEY_USER_STATUS_MIC_OPEN      = "micOpen";
    public static final String  KEY_USER_STATUS_CAMERA_OPEN   = "cameraOpen";
    public static final String  KEY_USER_STATUS_MIC_ENABLE    = "micEnable";
    public static final String  KEY_USER_STATUS_CAMERA_ENABLE = "cameraEnable";

    /**
     * Resource kinds are numbered from 1, so 0 matches none of them.
     */
    public static final int RESOURSE_TYPE_COURSEWARE = 1;
    public static final int RESOURSE_TYPE_AUDIO      = 2;
    public static final int RESOURSE_TYPE_VIDEO      = 3;


/*
   服务器主动下发
    webrtc错误和链接状态通知：NTF_RESOURCE_STATE
    各端设备状态通知：NTF_USER_STATE
    新成员加入/原有成员离开通知：NTF_USER_ACCOUNT_INFO
    课件资源播放暂停通知：NTF_RESOURCE_PAUSE
    课程信息通知：COURSE_NOTIFY
    上课请求：CLASS_BEGIN_REQ
    课程状态通知：NTF_ROOM_STATE
 */
    public static final String CMD_RECEIVE_NTF_RESOURCE_STATE          = "NTF_RESOURCE_STATE";
    public static final String CMD_RECEIVE_NTF_RESOURCE_PAUSE          = "NTF_RESOURCE_PAUSE";
    public static final String CMD_RECEIVE_NTF_USER_STATE              = "NTF_USER_STATE";
    public static final String CMD_RECEIVE_NTF_USER_ACCOUNT_INFO       = "NTF_USER_ACCOUNT_INFO";
    public static final String CMD_RECEIVE_COURSE_NOTIFY               = "COURSE_NOTIFY";
    public static final String CMD_RECEIVE_CLASS_BEGIN_REQ             = "CLASS_BEGIN_REQ";
    public static final String CMD_RECEICE_NTF_ROOM_STATE              = "NTF_ROOM_STATE";
    /**
     * NTF_ROOM_INFO is received like the notices above but does not appear in the list in the
     * block comment.
     */
    public static final String CMD_RECEIVE_NTF_ROOM_INFO               = "NTF_ROOM_INFO";
    //主动下发
    public static final String CMD_CHECK_PING                          = "NET_CHECK_PING";
    /**
     * CHAT_ADD_REQ and LEAVE_COURSE_REQ have no matching response name among these constants.
     */
    public static final String CMD_SEND_CHAT_ADD_REQ                   = "CHAT_ADD_REQ";
    public static final String CMD_SEND_ENTER_COURSE_REQ               = "ENTER_COURSE_REQ";
    public static final String CMD_SEND_LEAVE_COURSE_REQ               = "LEAVE_COURSE_REQ";
    public static final String CMD_SEND_CLIENT_REPORT_DEV_STATE_REQ    = "CLIENT_REPORT_DEV_STATE_REQ";
    public static final String CMD_SEND_CHECK_PONG                     = "NET_CHECK_PONG";
    public static final String CMD_SEND_HEART_BEAT_REQ                 = "HEART_BEAT_REQ";
    //接收回应
    public static final String CMD_RECEIVE_ENTER_COURSE_RESP           = "ENTER_COURSE_RESP";
    public static final String CMD_RECEIVE_CLIENT_REPORT_DEV_STATE_RESP = "CLIENT_REPORT_DEV_STATE_RESP";
    public static final String CMD_RECEIVE_HEART_BEAT_RESP             = "HEART_BEAT_RESP";
    //收到服务器广播
    public static final String CMD_RECEIVE_GM_SERVER_FORCE_CLOSE_SESSION       = "GM_SERVER_FORCE_CLOSE_SESSION";
    public static final String CMD_RECEIVE_GM_SERVER_FORCE_KICKOUT_CLIENT      = "GM_SERVER_FORCE_KICKOUT_CLIENT";
    public static final String CMD_RECEIVE_GM_SERVER_FORCE_OPER_CLIENT_DEV     = "GM_SERVER_FORCE_OPER_CLIENT_DEV";



}
