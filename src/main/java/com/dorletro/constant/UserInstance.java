/*
 * Keeps one shared UserBean for the process and fills it from the "user" preferences store.
 * getUser creates an empty bean on first use, init copies stored login fields into it and sets
 * request headers, and release drops it so the next getUser starts empty again.
 */
package com.dorletro.constant;

import com.dorletro.common.UserBean;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息单例
 */
public class UserInstance {

    private UserInstance() {
    }

    private static UserBean userBean;

    /**
     * The inner check under the class lock stops two first callers from each creating a bean.
     */
    public static UserBean getUser() {
        if (userBean == null) {
            synchronized (UserInstance.class) {
                if (userBean == null) {
                    userBean = new UserBean();
                }
            }
        }
        return userBean;
    }

    /**
     * 释放资源
     */
    public static void release() {
        userBean = null;
    }

    public static void init() {
        SPUtils useloginfo = SPUtils.getInstance("user");
        UserBean instance = UserInstance.getUser();
        instance.setId(useloginfo.getInt("Id"));
        instance.setUserId(useloginfo.getString("UserId", ""));
        instance.setLastLoginTime(useloginfo.getString("lastLoginTime", ""));
        instance.setDeputyToken(useloginfo.getString("DeputyToken", ""));
        // -1 marks a missing DeputyId or LevelType; LoginCheckService leaves DeputyId out of its
        // request when it is -1.
        instance.setDeputyId(useloginfo.getInt("DeputyId", -1));
        // Language is set to 101 whatever is stored.
        instance.setLanguageType(101);
        instance.setTimeZone(useloginfo.getString("TimeZone"));
        // A missing TimeZoneValue falls back to 8.0.
        instance.setTimeZoneValue(useloginfo.getFloat("TimeZoneValue", 8.0f));
        instance.setPlineType(useloginfo.getInt("PlineType"));
        instance.setLevelType(useloginfo.getInt("LevelType", -1));
        instance.setUserType(useloginfo.getInt("UserType"));
        instance.setUserTypeName(useloginfo.getString("UserTypeName"));
        instance.setStudentStageType(useloginfo.getInt("StudentStageType"));
        instance.setCName(useloginfo.getString("CName"));
        instance.setEName(useloginfo.getString("EName"));
        instance.setMobile(useloginfo.getString("Mobile"));
        instance.setPhoto(useloginfo.getString("Photo"));
        instance.setPhotoUrl(useloginfo.getString("PhotoUrl"));
        instance.setProxy(useloginfo.getBoolean("isProxy", false));
        instance.setGray(useloginfo.getBoolean("isGray", false));
        Map<String, String> headers = new HashMap<>();
        UserBean user = UserInstance.getUser();
        if (user.isGray()) {
            headers.put("lkc", "IsGray=true");
        }
        // The header map is built fresh on each init: a gray user gets lkc: IsGray=true, and
        // otherwise the map passed is empty.
        RequestUtils.setDefaultHeaders(headers);
    }
}
