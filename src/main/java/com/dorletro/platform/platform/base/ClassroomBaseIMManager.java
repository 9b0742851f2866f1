/*
 * Base chat module that reports its init result to the SDK callback. It also offers send,
 * mute-state, mention and hand-raise operations, whose base versions return empty or false values
 * or do nothing.
 */
package com.dorletro.platform.platform.base;

import com.dorletro.platform.config.Config;
import com.dorletro.platform.platform.publics.CallbackManager;

import java.text.SimpleDateFormat;

import org.json.JSONArray;

public abstract class ClassroomBaseIMManager extends ClassroomBaseModuleManager {

    public final int CHAT_HISTORY_DATA_SIZE = 20;

    /**
     * Formats as 24-hour hours, minutes and seconds. SimpleDateFormat is not thread-safe, so use
     * this shared instance from one thread at a time.
     */
    public SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");

    public final String TAG = getClass().getSimpleName();


    public ClassroomBaseIMManager() {
        super();
    }


    @Override
    public void onInitResult(boolean result, int code, String msg) {
        // The base stores the result first, then it is forwarded as the IM-manager init result.
        super.onInitResult(result, code, msg);

        if (null != CallbackManager.getInstance().SDKManagerCallback) {
            CallbackManager.getInstance().SDKManagerCallback.onInitIMManagerResult(result, code, msg);
        }

    }


    @Override
    public void onRelease() {
        // Delegates only; the base clears mContext and mClassromStatus.
        super.onRelease();
    }

    /**
     * 获取当前的禁言状态
     *
     * @return 是否被禁言
     */
    public boolean onGetIsGap() {
        return false;
    }

    /**
     * 发送消息
     *
     * @param message 信息
     */
    public String onSendMsg(String message, JSONArray otherParams) {
        // The base sends nothing and returns an empty string.
        return "";
    }

    /**
     * 发送消息
     *
     * @param message         信息
     * @param hookIdentifyArr @人id
     */
    public String onSendMsg(String message, JSONArray hookIdentifyArr, int msgType) {
        // The base ignores the mention ids and message type and returns an empty string.
        return "";
    }

    /**
     * 返回模块类型，该分类主要针对某些如果需要各端同步的功能，如课程的播放器模块
     *
     * @return
     */
    public int getModuleType() {
        // Identifies this module as the IM type among the module types in Config.
        return Config.TYPE_IM_MODULE;
    }

    /**
     * 获取是否支持@
     *
     * @return 是否支持@
     */
    public boolean onGetSupportAt() {
        return false;
    }

    /**
     * 主动举手或者取消举手
     *
     * @param hand 是否举手
     */
    public void onHandup(boolean hand) {

    }
}
