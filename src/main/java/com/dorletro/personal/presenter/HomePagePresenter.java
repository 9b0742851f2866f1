/*
 * Drives a user's home page on top of FollowPresenter. loadUserInfo fetches the profile and caches
 * it in mUserInfo. isUserInfoEmpty reads that cache, so the loading gif appears only on the first
 * load, after clear(), or after a response with status false. reportVisit is fire-and-forget.
 * Teacher sharing is handed to a GetImageAndSharePresenter that is built in the constructor with
 * the same view and destroyed in onDestroy.
 */
package com.dorletro.personal.presenter;

import com.google.gson.reflect.TypeToken;
import com.dorletro.R;
import com.dorletro.bean.HomeUserInfoBean;
import com.dorletro.bean.HttpResponseBean;
import com.dorletro.common.PointParams;
import com.dorletro.common.TipsType;
import com.dorletro.constant.Api;
import com.dorletro.home.presenter.GetImageAndSharePresenter;
import com.dorletro.manager.BuryPointManager;
import com.dorletro.personal.view.HomePageView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePagePresenter<T extends HomePageView> extends FollowPresenter<T> {
    /**
     * Null until a successful loadUserInfo. Set back to null by clear() and by a response with
     * status false, but left unchanged on a network error.
     */
    private HomeUserInfoBean mUserInfo;
    private GetImageAndSharePresenter getImageAndSharePresenter;
    public HomePagePresenter(T view) {
        super(view);
        // The delegate gets the same view, with null as its second argument.
        getImageAndSharePresenter=new GetImageAndSharePresenter(view, null);
    }

    public boolean isUserInfoEmpty() {
        return mUserInfo == null;
    }

    public void clear() {
        mUserInfo = null;
    }

    @Override
    public void loadData() {

    }


    /**
     * Only logs the outcome and never touches the view, so it works even when the view is
     * detached.
     */
    public void reportVisit(long userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("visitId", userId);
        } catch (JSONException e) {
            LogUtils.e(e.getMessage());
        }
        addCheckParams(object);

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("reportVisit: ", result);
            }

            @Override
            public void onError(int errorCode) {
                LogUtils.e(TAG, "reportVisit code:" + errorCode);
            }
        }, Api.home_page_visit, object.toString(), this);
    }

    public void loadUserInfo(long targetUserId, int updateType) {
        JSONObject object = new JSONObject();
        try {
            // -1 means "no target user". The value put is then null, and org.json drops a key put
            // with null. For example, -1 gives a body without lookUserId, while 42 gives
            // "lookUserId":42.
            object.put("lookUserId", targetUserId == -1 ? null : targetUserId);
        } catch (JSONException e) {
            LogUtils.e(e.getMessage());
        }

        // The cast is taken once when the request starts, and the callback uses homeView to
        // deliver the profile.
        HomePageView homeView = (HomePageView) view;
        if (view != null && isUserInfoEmpty()) {
            view.showLoadingGif();
        }
        addCheckParams(object);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("loadUserInfo", result);
                if (view == null) {
                    return;
                }
                view.hideLoadingGif();
                view.finishRefresh();
                Type type = new TypeToken<HttpResponseBean<HomeUserInfoBean>>() {
                }.getType();
                HttpResponseBean<HomeUserInfoBean> object = GsonInstance.getGson().fromJson(result, type);
                if (object.isStatus()) {
                    mUserInfo = object.getData();
                    // updateType is passed through unchanged, so the caller decides how the view
                    // applies the new profile.
                    homeView.updateUserInfo(mUserInfo, updateType);
                } else {
                    mUserInfo = null;
                    view.showErrorTips(TipsType.empty, R.string.no_data);
                    LogUtils.w(TAG, "接口返回状态异常");
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtils.e(TAG, "error code:" + errorCode);
                if (view != null) {
                    view.handleRequestFailCode(errorCode);
                    // On a network error the previous mUserInfo is kept, and the view is asked to
                    // show the empty-data tips.
                    view.showErrorTips(TipsType.empty, R.string.no_data);
                }
            }
        }, Api.home_page_userinfo, object.toString(), this);

    }

    public void inviteFriends(int teacherId, final boolean isWeChatFriend) {
        Map<String, Object> params = new HashMap<>();
        params.put("TeacherId", teacherId);
        // The delegate posts TeacherId to the teacher share endpoint and carries out the image
        // creation and WeChat share. Nothing else in this class is involved.
        getImageAndSharePresenter.createImageAndShare(params, isWeChatFriend, Api.get_share_teacher);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getImageAndSharePresenter.onDestroy();
    }

    public void saveShareEvent(int targetId) {
        // Records a click event for targetId under the TEACHER_SHARE page id. It makes no request
        // through RequestUtils here.
        BuryPointManager.getInstance().saveClickEvent(targetId, PointParams.PAGE_ID.TEACHER_SHARE);
    }
}
