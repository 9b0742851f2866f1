/*
 * Fetches this device's marketing activity (lucky draw) status and reports it to a listener, and
 * logs analytics events for the activity dialog, the floating entry and sharing. getActivities
 * posts the device's Android ID with the check parameters, then decrypts and parses the reply. It
 * stores the draw id for later use by saveBuryPoint and hands the display flags and image URLs to
 * the listener. saveBuryPoint therefore carries 0 as the draw id until a request has succeeded.
 */
package com.dorletro.home.presenter;

import android.text.TextUtils;

import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.SyvaNoView;
import com.dorletro.common.PointParams;
import com.dorletro.constant.Api;
import com.dorletro.manager.BuryPointManager;
import com.dorletro.utils.DeviceUtils;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营销活动
 */
public class MarketingActivitiesPresenter extends SyvaNoPresenter {
    private OnActivitiesStatusListener listener;
    private int luckDrawId;

    public MarketingActivitiesPresenter(SyvaNoView view, OnActivitiesStatusListener listener) {
        super(view);
        this.listener = listener;
    }

    @Override
    public void loadData() {

    }

    public void getActivities() {
        JSONObject params = new JSONObject();
        try {
            // The Android ID of the device is sent as uniqueId, so the status is tied to the
            // device rather than to a login.
            params.put("uniqueId", DeviceUtils.getAndroidId(view.getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Check parameters are added after uniqueId so that they are part of the same JSON body.
        addCheckParams(params);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "getActivities..." + response);
                if (view == null) {
                    return;
                }
                String decrypt = handleJson(response, true);
                try {
                    // An empty decrypted reply calls no listener, so the caller's pop-up chain
                    // stops at this point.
                    if (!TextUtils.isEmpty(decrypt)) {
                        JSONObject object = new JSONObject(decrypt);
                        // optInt and the other opt getters return 0, "" or false for missing keys
                        // instead of throwing.
                        luckDrawId = object.optInt("luckDrawId");
                        String activityUrl = object.optString("activityUrl");
                        String popImgUrl = object.optString("popImgUrl");
                        boolean showEntrance = object.optBoolean("showEntrance");
                        boolean showPop = object.optBoolean("showPop");
                        String toyImgUrl = object.optString("toyImgUrl");
                        if (listener != null) {
                            listener.onActivityStatus(showPop, showEntrance, activityUrl, popImgUrl, toyImgUrl, luckDrawId);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored and the listener is not called.
            @Override
            public void onError(int code) {

            }
        }, Api.get_luck_draw_status, params.toString(), this);
    }

    public void saveBuryPoint(boolean isDialog, boolean isClick) {
        // For example, isDialog true and isClick false logs LUCK_DRAW_DIALOG with BROWSE on
        // APP_HOME and the code 101; the floating entry uses 102.
        BuryPointManager.getInstance().saveBuryPoint(luckDrawId, isDialog ? PointParams.BLOCK_ID.LUCK_DRAW_DIALOG : PointParams.BLOCK_ID.LUCK_DRAW_FLOATING,
                isClick ? PointParams.EVENT_ID.CLICK : PointParams.EVENT_ID.BROWSE, PointParams.PAGE_ID.APP_HOME,
                isDialog ? 101 : 102);
    }

    public void saveShareEvent(int blockCode, int pageCode) {
        BuryPointManager.getInstance().saveClickEvent(blockCode, pageCode);
    }

    public interface OnActivitiesStatusListener {
        /**
         * 是否展示对话框及浮标图片
         *
         * @param hasPop
         * @param hasToy
         * @param popImg
         * @param toyImg
         */
        void onActivityStatus(boolean hasPop, boolean hasToy, String activityUrl, String popImg, String toyImg, int luckDrawId);
    }
}
