/*
 * Loads the question set for the third trial step. getProblems posts the chosen plineType to
 * Api.register_get_problems and gives the parsed ProblemsBean to the view's onProblemsInite. The
 * loading dialog is shown before the post and closed in both callbacks while the view still
 * exists.
 */
package com.dorletro.home.prelecture.presenter;

import com.dorletro.bean.ProblemsBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.home.prelecture.view.GetTrialStep03View;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTrialStep03Presenter extends SyvaNoPresenter<GetTrialStep03View> {

    public GetTrialStep03Presenter(GetTrialStep03View view) {
        super(view);
    }

    @Override
    public void loadData() {

    }

    public void getProblems(int plineType) {
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        try {
            // If the put fails, the error is logged and the request still goes out without
            // plineType.
            jsonObject.put("plineType", plineType);
        } catch (JSONException e) {
            LogUtils.e("JSONException plineType:" + plineType);
        }
        if (view != null) view.showLoadingDialog();

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                if (view == null) return;
                view.cancelLoadingDialog();

                LogUtils.i("getProblems", "result = " + result);
                handleJson(result, true);
                ProblemsBean bean = GsonInstance.getGson().fromJson(result, ProblemsBean.class);
                // A false status leaves the view without data; only the dialog is closed.
                if (bean.isStatus()) {
                    view.onProblemsInite(bean);
                }
            }

            @Override
            public void onError(int code) {
                LogUtils.e("getPlines failed");
                if (view != null) {
                    view.cancelLoadingDialog();
                    // Failure codes go to the view's shared handler after the dialog closes.
                    view.handleRequestFailCode(code);
                }
            }
        }, Api.register_get_problems, jsonObject.toString(), this);
    }


}
