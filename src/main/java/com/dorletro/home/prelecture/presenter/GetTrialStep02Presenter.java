/*
 * Drives the second trial step: getPlines fetches the plines for the view to show, and
 * postUserChoice sends the user's pick back. Each method shows the loading dialog and posts a JSON
 * body. On a reply it closes the dialog before touching the view. A failed request closes the
 * dialog and passes the error code to the view.
 */
package com.dorletro.home.prelecture.presenter;

import com.dorletro.bean.PlinesBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.home.prelecture.view.GetTrialStep02View;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTrialStep02Presenter extends SyvaNoPresenter<GetTrialStep02View> {

    public GetTrialStep02Presenter(GetTrialStep02View view) {
        super(view);
    }

    @Override
    public void loadData() {

    }

    /**
     * Sends only the check fields; the parsed PlinesBean goes to onPlinesGet when its status is
     * true.
     */
    public void getPlines() {
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        if (view != null) view.showLoadingDialog();

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                // Returning before cancelLoadingDialog means a reply that arrives after the view
                // is gone does no UI work.
                if (view == null) return;
                view.cancelLoadingDialog();

                LogUtils.i("getPlines", "result = " + result);
                handleJson(result, true);
                PlinesBean bean = GsonInstance.getGson().fromJson(result, PlinesBean.class);
                if (bean.isStatus()) {
                    view.onPlinesGet(bean);
                }
            }

            @Override
            public void onError(int code) {
                LogUtils.e("getPlines failed");
                if (view != null) {
                    view.cancelLoadingDialog();
                    view.handleRequestFailCode(code);
                }
            }
        }, Api.register_get_plines, jsonObject.toString(), this);
    }

    /**
     * Posts the choice to Api.register_step with step set to 1; e.g. plineType 2 gives a body with
     * plineType 2 and step 1 next to the check fields.
     */
    public void postUserChoice(int plineType) {
        JSONObject jsonObject = new JSONObject();
        addCheckParameter(jsonObject);

        try {
            jsonObject.put("plineType", plineType);
            jsonObject.put("step", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (view != null) view.showLoadingDialog();

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                if (view == null) return;
                view.cancelLoadingDialog();

                LogUtils.i("postUserChoice2", "result = " + result);

                boolean status = false;
                try {
                    // A reply without a boolean status throws here and is only printed, so go2Next
                    // is not called and the view stays on this step.
                    status = new JSONObject(result).getBoolean("status");
                    if (status) view.go2Next();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                LogUtils.e("postUserChoice2 failed");
                // The error path mirrors getPlines: close the dialog, then hand the code to the
                // view.
                if (view != null) {
                    view.cancelLoadingDialog();
                    view.handleRequestFailCode(code);
                }
            }
        }, Api.register_step, jsonObject.toString(), this);
    }


}
