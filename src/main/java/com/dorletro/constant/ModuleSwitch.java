/*
 * Global static flags that turn app modules off when true; any code can change them at runtime,
 * and they reset with the process.
 */
package com.dorletro.constant;

/**
 * 各个模块开关控制类
 */
public class ModuleSwitch {

    // 关闭授权登陆
    public static boolean disableAuthLogin = false;

    // 关闭账号登陆
    public static boolean disableAccountLogin = false;

    // 关闭注册
    public static boolean disableRegister = false;

    /**
     * Purchase is off by default; each flag below without an initializer starts false under Java
     * rules, leaving those modules on.
     */
    public static boolean disableBuy = true;
    public static boolean disableClassTest;
    public static boolean disableClassmate;
    public static boolean disableCoupon;
    public static boolean disableExclusive;
    public static boolean disableFeedback;
    public static boolean disableITSupport;
    public static boolean disableIntegral;
    public static boolean disableLevelTest;
    public static boolean disablePartner;
    public static boolean disableProfile;
    public static boolean disablePublish;
    public static boolean disableReward;
    public static boolean disableSign;
    public static boolean disableWordBook;

}
