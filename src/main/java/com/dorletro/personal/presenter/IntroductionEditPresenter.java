/*
 * Sends an edited self-introduction to the server and tells the view when it has been saved. The
 * only request is updateIntroduction, which shows a loading dialog and closes it on both success
 * and error. loadData does nothing.
 */
package com.dorletro.personal.presenter;

import com.dorletro.bean.HttpResponseBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.personal.view.IntroductionView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IntroductionEditPresenter extends SyvaNoPresenter<IntroductionView> {
    public IntroductionEditPresenter(IntroductionView view) {
        super(view);
    }

    public void updateIntroduction(String introduction) {
        JSONObject object = new JSONObject();
        try {
            // The text is sent as given. A null introduction would leave the key out of the body,
            // because org.json removes keys put with null.
            object.put("introduction", introduction);
        } catch (JSONException e) {
            LogUtils.e(e.getMessage());
        }
        addCheckParams(object);
        if (view != null) {
            view.showLoadingDialog();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("loadUserInfo", result);
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
                // The return value of handleJson is ignored here. Success is decided by parsing
                // the response again into HttpResponseBean below.
                handleJson(result, true);
                HttpResponseBean object = GsonInstance.getGson().fromJson(result, HttpResponseBean.class);
                if (object.isStatus()) {
                    // A response with status false is only logged, and the view gets no success
                    // callback.
                    view.updateIntroductionSuccess();
                } else {
                    LogUtils.w(TAG, "接口返回状态异常");
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtils.e(TAG, "error code:" + errorCode);
                if (view != null) {
                    view.cancelLoadingDialog();
                    // A network failure closes the dialog and passes the error code to the view.
                    view.handleRequestFailCode(errorCode);
                }
            }
        }, Api.home_page_update_introduction, object.toString(), this);
    }

    @Override
    public void loadData() {

    }
}
