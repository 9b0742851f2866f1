/*
 * Turns each tracking event into one JSON object, posts it to the bury-point endpoint and logs the
 * reply. The public helpers all pass through buildParams and send, and only saveStayTime adds a
 * field between those two steps. The single instance is created lazily and shared by all callers.
 */
package com.dorletro.manager;

import android.text.TextUtils;

import com.dorletro.common.PointParams;
import com.dorletro.constant.Api;
import com.dorletro.constant.UserInstance;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends tracking points (clicks, page views, dialogs, time on page) to the server. Each point is
 * one request whose reply is only logged; a failed point is dropped.
 */
public class BuryPointManager {
    private static final String TAG = "BuryPointManager";
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile BuryPointManager instance;

    private BuryPointManager() {
    }

    public static BuryPointManager getInstance() {
        if (instance == null) {
            synchronized (BuryPointManager.class) {
                if (instance == null) {
                    instance = new BuryPointManager();
                }
            }
        }
        return instance;
    }

    /**
     * A click on a block of a page.
     */
    public void saveClickEvent(int blockId, int pageId) {
        // A click needs only the block and the page; the zero targetId and code keep those keys
        // out of the request.
        saveBuryPoint(0, blockId, PointParams.EVENT_ID.CLICK, pageId, 0);
    }

    /**
     * A view of a page.
     */
    public void saveBrowseEvent(int pageId) {
        saveBuryPoint(0, 0, PointParams.EVENT_ID.BROWSE, pageId, 0);
    }

    /**
     * A dialog shown on a page.
     */
    public void saveDialogEvent(int pageId) {
        saveBuryPoint(0, 0, PointParams.EVENT_ID.DIALOG, pageId, 0);
    }

    /**
     * The time a page stayed open, from entryTime (System.currentTimeMillis() when it opened) to
     * now, in milliseconds.
     */
    public void saveStayTime(int pageId, long entryTime) {
        // Built here instead of through saveBuryPoint because stayTime must be added before
        // sending: an entryTime of 10000 and a current time of 13500 give a stayTime of 3500.
        JSONObject params = buildParams(0, 0, PointParams.EVENT_ID.TIME_ON_PAGE, pageId, 0);
        try {
            params.put("stayTime", System.currentTimeMillis() - entryTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(params);
    }

    /**
     * A point with all its fields: targetId is the object acted on (e.g. a lucky draw), code tells
     * apart the places of the same block (e.g. 101 dialog, 102 floating entry); 0 means none.
     */
    public void saveBuryPoint(int targetId, int blockId, int eventId, int pageId, int code) {
        send(buildParams(targetId, blockId, eventId, pageId, code));
    }

    /**
     * Zero means absent for blockId, targetId and code, so their keys appear only when they are
     * non-zero, while pageId and eventId are written even when they are zero. A JSONException is
     * only printed, and the fields put before it are still sent.
     */
    private JSONObject buildParams(int targetId, int blockId, int eventId, int pageId, int code) {
        JSONObject params = new JSONObject();
        try {
            // The same user fields as the presenters' check parameters: no token when signed out.
            String userId = UserInstance.getUser().getUserId();
            boolean isLogin = SPUtils.getInstance("user").getBoolean("isLogin");
            // The token is the user id, but it is empty unless the login flag is set and the id is
            // non-empty, so a signed-out user with a stored id still sends an empty token.
            params.put("token", !isLogin || TextUtils.isEmpty(userId) ? "" : userId);
            params.put("likeshuoType", Api.PLATFORM_TYPE);
            params.put("pageId", pageId);
            params.put("eventId", eventId);
            if (blockId != 0) params.put("blockId", blockId);
            if (targetId != 0) params.put("targetId", targetId);
            if (code != 0) params.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Nothing is retried: on success the point is logged together with the reply, and on failure
     * only the error code is logged.
     */
    private void send(final JSONObject params) {
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "saveBuryPoint " + params + " -> " + result);
            }

            @Override
            public void onError(int code) {
                LogUtils.w(TAG, "saveBuryPoint failed: " + code);
            }
        }, Api.save_bury_point, params.toString(), this);
    }
}
