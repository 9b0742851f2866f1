/*
 * Loads survey questions of a given type for PlaceView. The type and check parameters go out as a
 * JSON POST with a loading animation shown. On success the view gets the option list when the
 * response status is true, or null otherwise. On error it gets an empty-state tip and the failure
 * code.
 */
package com.dorletro.home.presenter;

import com.dorletro.R;
import com.dorletro.bean.RegisterQuestionInfo;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.TipsType;
import com.dorletro.constant.Api;
import com.dorletro.home.view.PlaceView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PlacePresenter extends SyvaNoPresenter<PlaceView> {
    public PlacePresenter(PlaceView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }

    public void getQuestion(int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The type number is passed through unchanged as surveyType.
            jsonObject.put("surveyType", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);
        if (view != null) {
            view.showLoadingGif();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "getQuestion..." + response);
                if (view == null)
                    return;
                view.hideLoadingGif();
                // The return value of handleJson is not used; the raw response is what Gson parses
                // into RegisterQuestionInfo.
                handleJson(response, true);
                RegisterQuestionInfo registerQuestionInfo = GsonInstance.getGson().fromJson(response, RegisterQuestionInfo.class);
                if (registerQuestionInfo.getStatus()) {
                    view.onQuestionInfoGet(registerQuestionInfo.getData().getAppSurveyItemOptionList());
                } else {
                    // A null list tells the view that the request returned a false status.
                    view.onQuestionInfoGet(null);
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.hideLoadingGif();
                    view.showErrorTips(TipsType.empty, R.string.no_data, false);
                    view.handleRequestFailCode(code);
                }
            }
        }, Api.get_question, jsonObject.toString(), this);
    }
}
