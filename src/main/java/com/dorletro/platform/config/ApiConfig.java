/*
 * Resolves three server base addresses from Config.P_API_TYPE by copying them from one of three
 * nested holder classes (release, online or group) into mutable static fields, and defines
 * relative endpoint paths to use with them. The static block runs once, when ApiConfig is first
 * loaded, so a later change to P_API_TYPE has no effect until changeConditionByStatic is called.
 * The two selections differ only for values other than 0, 1 and 2: the static block then leaves
 * all three fields null, while the method falls back to the release set.
 */
package com.dorletro.platform.config;

public class ApiConfig {

    /**
     * Public and mutable, so each field holds whatever the last selection wrote.
     */
    public static String CC_DOMAIN;
    public static String TX_CLOUD_DOMIAN;
    public static String WEBSOCKET_DOMIAN;

    static {
        // Reads P_API_TYPE at class initialisation; Config starts it at 0, so unless something
        // writes it earlier the release addresses are chosen.
        if (Config.P_API_TYPE==0){
            CC_DOMAIN         = release.cc_domain;
            TX_CLOUD_DOMIAN   = release.tx_domain;
            WEBSOCKET_DOMIAN  = release.websocket_domain;
        }else if (Config.P_API_TYPE==1){
            CC_DOMAIN         = online.cc_domain;
            TX_CLOUD_DOMIAN   = online.tx_domain;
            WEBSOCKET_DOMIAN  = online.websocket_domain;
        }else if (Config.P_API_TYPE==2){
            CC_DOMAIN         = group.cc_domain;
            TX_CLOUD_DOMIAN   = group.tx_domain;
            WEBSOCKET_DOMIAN  = group.websocket_domain;
        }
    }


    // Unknown api types fall back to the release domains
    public static void changeConditionByStatic() {
        // Call this after changing Config.P_API_TYPE at runtime; for example, setting it to 2 and
        // then calling this moves all three fields to the group addresses.
        if (Config.P_API_TYPE==0){
            CC_DOMAIN         = release.cc_domain;
            TX_CLOUD_DOMIAN   = release.tx_domain;
            WEBSOCKET_DOMIAN  = release.websocket_domain;
        }else if (Config.P_API_TYPE==1){
            CC_DOMAIN         = online.cc_domain;
            TX_CLOUD_DOMIAN   = online.tx_domain;
            WEBSOCKET_DOMIAN  = online.websocket_domain;
        }else if (Config.P_API_TYPE==2){
            CC_DOMAIN         = group.cc_domain;
            TX_CLOUD_DOMIAN   = group.tx_domain;
            WEBSOCKET_DOMIAN  = group.websocket_domain;
        }else {
            CC_DOMAIN         = release.cc_domain;
            TX_CLOUD_DOMIAN   = release.tx_domain;
            WEBSOCKET_DOMIAN  = release.websocket_domain;
        }
    }

    public static class release {
        public static final String cc_domain         = "https://apiplatform.classroom.example";
        public static final String tx_domain         = "https://oat.classroom.example";
        /**
         * Each websocket address ends in a {0} placeholder in its query string, so the stored
         * value is a template with one slot still to be substituted.
         */
        public static final String websocket_domain  = "wss://oat.classroom.example/cp/cgi-bin/socketServer?{0}";
    }

    public static class online{
        public static final String cc_domain         = "https://apiplatform.classroom-online.example";
        public static final String tx_domain         = "https://oat.classroom-online.example";
        public static final String websocket_domain  = "wss://oat.classroom-online.example/cp/cgi-bin/socketServer?{0}";
    }

    public static class group{
        public static final String cc_domain         = "https://apiplatform.classroom-group.example";
        public static final String tx_domain         = "https://oat.classroom-group.example";
        public static final String websocket_domain  = "wss://oat.classroom-group.example/cp/cgi-bin/socketServer?{0}";
    }

    // 获取初始化参数
    public static final String GET_SDK_INIT_PARAMS         = "/api/data/class";
    /**
     * Like the line above, these are paths without a host, each starting with a slash, to be
     * appended to one of the selected base addresses.
     */
    public static final String GET_PLATFORM_CONFIG_INFO    = "/api/data/class/info";
    public static final String CC_GET_DEVICE_STATUS        = "/api/callback/bokecc/getcurrdevicestatus";
    public static final String CC_UPDATE_DEVICE_STATUS     = "/api/callback/bokecc/devicestatus";
    public static final String CC_SYSTEM_ERROR_CALLBACK    = "/api/callback/bokecc/error";
    public static final String CC_GET_USER_AVATER_GENDER   = "/api/shared/user";



    /**
     * These paths share the /cp/cgi-bin prefix that also appears in the socket path of the
     * websocket addresses.
     */
    public static final String TX_CLOUD_TEACHER_INFO        = "/cp/cgi-bin/data/getTeacherInfo";
    public static final String TX_CLOUD_COURSE_INFO         = "/cp/cgi-bin/data/getCourseInfo";
    public static final String TX_CLOUD_ROOM_CHAT_LIST      = "/cp/cgi-bin/record/getRoomChatList";


}
