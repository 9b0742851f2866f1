/*
 * Loads a self-introduction for display, either the current user's own or another user's, on top
 * of TranslationPresenter. loadData builds the request from the view. It adds lookUserId only when
 * the page belongs to someone else. mHasInitedData records that one load has succeeded, so later
 * reloads run without the loading gif.
 */
package com.dorletro.personal.presenter;

import com.dorletro.bean.IntroductionBean;
import com.dorletro.booking.presenter.TranslationPresenter;
import com.dorletro.constant.Api;
import com.dorletro.personal.view.SelfIntroductionView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IntroductionPresenter extends TranslationPresenter<SelfIntroductionView> {
    /**
     * Becomes true after the first successful response and is never set back, so only loads before
     * that point show the loading gif.
     */
    private boolean mHasInitedData = false;
    public IntroductionPresenter(SelfIntroductionView view) {
        super(view);
    }

    @Override
    public void loadData() {
        if (view == null) {
            return;
        }
        JSONObject object = new JSONObject();
        addCheckParams(object);
        // On the user's own page the body holds only the check fields. For another user,
        // view.getUserId() is added as lookUserId.
        if (!view.isSelfPage()) {
            try {
                object.put("lookUserId", view.getUserId());
            } catch (JSONException e) {
                LogUtils.e(e.getMessage());
            }
        }

        if (!mHasInitedData) {
            view.showLoadingGif();
        }
        LogUtils.i("IntroductionInfo", " Begin");
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("IntroductionInfo", result);
                if (view == null) {
                    return;
                }
                view.hideLoadingGif();
                handleJson(result, true);
                IntroductionBean introductionBean = GsonInstance.getGson().fromJson(result, IntroductionBean.class);
                // The null check covers Gson returning null for an empty body. Failure passes null
                // to updateIntroduction so the view can show an empty state, and mHasInitedData
                // keeps its value.
                if (introductionBean != null && introductionBean.isStatus()) {
                    mHasInitedData = true;
                    view.updateIntroduction(introductionBean.getData());
                } else {
                    LogUtils.w(TAG, "接口返回状态异常");
                    view.updateIntroduction(null);
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtils.e(TAG, "error code:" + errorCode);
                if (view != null) {
                    // On a network error updateIntroduction is not called, so the view keeps
                    // whatever it showed before.
                    view.hideLoadingGif();
                    view.handleRequestFailCode(errorCode);
                }
            }
        }, Api.home_page_introduction, object.toString(), this);
    }

}
