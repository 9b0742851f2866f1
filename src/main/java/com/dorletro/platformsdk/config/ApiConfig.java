/*
 * Holds the HTTP base URLs and the endpoint paths appended to them. The two public domain fields
 * start as the production hosts. When the class initializes they are overwritten once with the
 * hosts matching Config.P_API_TYPE. The nested pro, online and group classes only supply the
 * candidate values.
 */
package com.dorletro.platformsdk.config;

import com.dorletro.platformsdk.enums.APITypeEnum;

import java.lang.reflect.Field;

public class ApiConfig {

    // 域名
    public static String LIKECLASS_PLATFORM_DOMAIN = "https://platform-service.prod.example";
    public static String LIKECLASS_TEACHING_DOMAIN = "https://gateway.prod.example/teaching";

    public static class pro {
        public final static String likeclass_platform_domain = "https://platform-service.prod.example";
        public final static String likeclass_teaching_domain = "https://gateway.prod.example/teaching";
    }

    public static class online {
        public final static String likeclass_platform_domain = "https://platform-service.online.example";
        public final static String likeclass_teaching_domain = "https://gateway.online.example/teaching";
    }

    public static class group {
        public final static String likeclass_platform_domain = "https://platform-service.group.example";
        public final static String likeclass_teaching_domain = "https://gateway.group.example/teaching";
    }
    /**
     * 公共部分
     */
    public static final String LIKECLASS_WORD_TRANSLATE = "/api/word/translate"; // 查字翻译
    public static final String LIKECLASS_WORD_TO_BOOK = "/api/word/book"; // 添加到单词本
    public static final String LIKECLASS_WORD_BOOK_EXIST = "/api/word/book/exists"; // 查看单词是否已添加至生词本
    public static final String TRANSLATE = "/text/translate";
    public static final String UPLOAD_LOG = "/room/client/log\n"; // 上传日志

    /**
     * 直播房间相关接口
     */
    public final static String LIKECLASS_GET_ROOM_CONFIG = "/room/config"; // 获取直播配置信息
    public final static String GET_USER_DEVICE = "/room/user/device"; // 获取设备开关情况
    public final static String UPDATE_USER_DEVICE = "/room/user/device"; // 更新设备开关状态
    public final static String GET_USER_INFO = "/user/info";//获取登录用户信息
    /**
     * 获取课程详情
     */
    public static final String LIKECLASS_COURSE_DETAIL = "/api/arrange-courses/{0}";//根据课程ID获取课程详情
    /**
     * Filled with String.format: format(LIKECLASS_GET_TOKEN, "a", "b") yields
     * "/api/rooms/a/b/token".
     */
    public final static String LIKECLASS_GET_TOKEN = "/api/rooms/%1$s/%2$s/token"; // 获取房间Token

    /**
     * 根据当前环境切换域名
     */
    public static void changeConditionByStatic() {
        try {
            // Starting from the production hosts means a null or unmatched P_API_TYPE leaves
            // production selected.
            String platformDomain = pro.likeclass_platform_domain;
            String teachingDomain = pro.likeclass_teaching_domain;
            if (Config.P_API_TYPE == APITypeEnum.PRO) {
                platformDomain = pro.likeclass_platform_domain;
                teachingDomain = pro.likeclass_teaching_domain;
            } else if (Config.P_API_TYPE == APITypeEnum.ONLINE) {
                platformDomain = online.likeclass_platform_domain;
                teachingDomain = online.likeclass_teaching_domain;
            } else if (Config.P_API_TYPE == APITypeEnum.GROUP) {
                platformDomain = group.likeclass_platform_domain;
                teachingDomain = group.likeclass_teaching_domain;
            }
            // Field.set ignores its object argument for a static field, so passing ApiConfig.class
            // does not affect which value is written.
            Field hostField = ApiConfig.class.getDeclaredField("LIKECLASS_PLATFORM_DOMAIN");
            hostField.setAccessible(true);
            hostField.set(ApiConfig.class, platformDomain);
            hostField = ApiConfig.class.getDeclaredField("LIKECLASS_TEACHING_DOMAIN");
            hostField.setAccessible(true);
            hostField.set(ApiConfig.class, teachingDomain);
        } catch (Exception e) {
            // On a reflection failure the stack trace is printed and the domains keep their
            // previous values; if the first set fails, the teaching domain is not touched either.
            e.printStackTrace();
        }
    }

    static {
        // Runs once when the class is first loaded, so Config.P_API_TYPE must already be set by
        // then; a later change takes effect only after another explicit call to
        // changeConditionByStatic.
        changeConditionByStatic();
    }

}
