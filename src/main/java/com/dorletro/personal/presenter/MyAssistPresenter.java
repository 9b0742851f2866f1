/*
 * Lists the user's assist sessions, enters one, and fetches its recorded video. Entering has two
 * stages: enter stores the support id and platform type and runs the inherited version check,
 * whose onNext callback then asks for a token with getSupportToken. The token response's data
 * string goes with the platform type to PlatformLive.platformLiveTest. getSupportVideoUrl passes
 * the first entry of the response's data array to the view; failures at each stage end in a toast.
 */
package com.dorletro.personal.presenter;

import android.app.Activity;

import com.dorletro.bean.MyAssistListBean;
import com.dorletro.common.PlatformLive;
import com.dorletro.constant.Api;
import com.dorletro.home.presenter.AppVersionCheckPresenter;
import com.dorletro.personal.view.MyAssistView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAssistPresenter extends AppVersionCheckPresenter<MyAssistView> {

    /**
     * Stays -1 until enter stores the chosen session; onNext reads it after the version check.
     */
    private int currSupportId = -1;
    /**
     * Kept for onNext; inside getSupportToken's callback the name refers to that method's
     * parameter, not to this field.
     */
    private int platformType;

    public MyAssistPresenter(MyAssistView view) {
        super(view);
    }

    @Override
    public void loadData() {
        getSupportList();
    }

    private void getSupportList() {

        JSONObject params = new JSONObject();
        // The list request carries only the check parameters.
        addCheckParams(params);
        if (null != view) {
            view.showLoadingGif();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String resultStr) {
                LogUtils.i(TAG, "getSupportList..." + resultStr);
                if (view == null) return;
                view.hideLoadingGif();
                view.finishRefresh();
                handleJson(resultStr,true);
                MyAssistListBean bean = GsonInstance.getGson().fromJson(resultStr, MyAssistListBean.class);
                if (!bean.isStatus()) {
                    return;
                }
                List<MyAssistListBean.DataBean> data = bean.getData();
                // Null or empty data shows the empty tips; otherwise the tips are hidden and the
                // list is loaded.
                if(null==data || data.size() == 0){
                    if(null!=view){
                        view.showEmptyTips(true);
                    }
                }else {
                    view.showEmptyTips(false);
                    if (view != null) {
                        view.loadSupportList(data);
                    }
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.handleRequestFailCode(code);
                view.finishRefresh();
            }
        }, Api.get_support_list, params.toString(), this);

    }

    /**
     * Does not request the token directly; the token request waits for the version check to reach
     * onNext.
     */
    public void enter(int supportId,int platformType) {
        currSupportId = supportId;
        this.platformType = platformType;
        checkVersionInfo();
    }

    public void getSupportToken(int supportId,int platformType) {

        JSONObject params = new JSONObject();
        try {
            params.put("supportId", supportId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (view != null) {
            view.showLoadingDialog();
        }
        addCheckParams(params);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String resultStr) {
                LogUtils.i(TAG, "getSupportToken..." + resultStr);
                // The presenter's own cancelLoadingDialog runs before the view check, so it is
                // called even with no view.
                cancelLoadingDialog();
                if(null==view){
                    return;
                }
                if (!handleJsonForStatus(resultStr)) {
                    view.showToast("进入云端协助失败");
                    return;
                }
                try {
                    JSONObject jTotal = new JSONObject(resultStr);
                    // The data field is read as a string and passed on without parsing.
                    String data = jTotal.getString("data");
                    handEnterData(data,platformType);
                } catch (JSONException e) {
                    // A response without a string data field is only logged; no toast is shown.
                    LogUtils.e("enter failed");
                }
            }

            @Override
            public void onError(int code) {
                cancelLoadingDialog();
                if(null!=view){
                    view.showToast("进入云端协助失败");
                }
            }
        }, Api.get_support_token, params.toString(), this);

    }

    private void handEnterData(String data,int platformType) {
        // The view object is cast to Activity, so the view implementation must be an Activity or a
        // ClassCastException is thrown.
        PlatformLive.platformLiveTest((Activity) view, "", data,platformType);
    }

    @Override
    protected void onNext(boolean hasNewVersion) {
        getSupportToken(currSupportId,platformType);
    }


    public void getSupportVideoUrl(int supportId) {
        JSONObject params = new JSONObject();
        try {
            params.put("supportId", supportId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(params);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String resultStr) {
                LogUtils.i(TAG, "getSupportVideoUrl..." + resultStr);
                if(null==view){
                    return;
                }
                if(handleJsonForStatus(resultStr,true)){
                    try {
                        JSONObject jTotal = new JSONObject(resultStr);
                        // getJSONArray throws when data is missing or not an array, and the catch
                        // below only logs it, so no toast is shown in that case.
                        JSONArray dataList = jTotal.getJSONArray("data");
                        if(null!=dataList &&dataList.length()>0){
                            // Only the first URL in the array is used; any further entries are
                            // ignored.
                            String recordUrl = dataList.getString(0);
                            view.onVideoUrlResult(recordUrl);
                        }else {
                            view.showToast("查看录像失败");
                        }
                    } catch (JSONException e) {
                        LogUtils.e("enter failed");
                    }
                }else {
                    view.showToast("查看录像失败");
                }
            }

            @Override
            public void onError(int code) {
                if(null==view){
                    return;
                }
                view.showToast("查看录像失败");
            }
        }, Api.get_support_video_url, params.toString(), this);
    }
}
