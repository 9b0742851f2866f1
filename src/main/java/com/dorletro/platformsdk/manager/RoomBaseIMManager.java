/*
 * Base class for the chat module. It reports Config.TYPE_IM_MODULE as its module type and defaults
 * to no @-mention support, no gap and empty send results, leaving real messaging to subclasses.
 */
package com.dorletro.platformsdk.manager;

import android.content.Context;

import com.dorletro.platformsdk.config.Config;
import com.dorletro.platformsdk.utils.LoggerUtils;

import java.text.SimpleDateFormat;

import org.json.JSONArray;

public abstract class RoomBaseIMManager extends RoomBaseModuleManager {
    public final int CHAT_HISTORY_DATA_SIZE = 20;
    public final String TAG;
    /**
     * Formats times on a 24-hour clock, for example 14:05:09.
     */
    public SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");

    protected RoomBaseIMManager(Context context) {
        super(context);
        // TAG is set here from the runtime class, so it names the concrete subclass.
        TAG = getClass().getSimpleName();
    }

    @Override
    public void onInitResult(boolean isSuccess, int roomId, String roomtype) {
        super.onInitResult(isSuccess, roomId, roomtype);
    }

    public boolean onGetSupportAt() {
        return false;
    }

    public boolean onGetIsGap() {
        return false;
    }

    @Override
    public int getModuleType() {
        return Config.TYPE_IM_MODULE;
    }

    public void onLike(String userId) {
        LoggerUtils.i(TAG + ".onLike -- userId = " + userId);
    }

    public String onSendMsg(String content, JSONArray at, int audio) {
        return "";
    }

    public String onSendMsg(String content, JSONArray at) {
        return "";
    }

    public void onHandup(boolean handUp) {
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }
}
