package com.dorletro.platformsdk.txCloud.config;

/**
 * Description：腾讯云SDK配置参数
 */
public class TXConfig {

    /**
     * 发送@提醒全员信息时需要
     */
    public static final String IM_AT_ALL_USERID = "__kImSDK_MesssageAtALL__";  // @全员
}
