/*
 * Drives a self-evaluation screen on top of EvaluationReportPresenter. loadData posts for the
 * evaluation config while showing a loading dialog, and on success hands the parsed
 * TtnSelfEvaluationConfigBean to the view. saveEvaluationRst posts the chosen id and reports
 * success to the view. Report info arriving through onGetReportInfoResult is passed straight to
 * the view. Both requests add the check parameters, and on a transport error they forward the code
 * and close the dialog.
 */
package com.dorletro.dailyRead.presenter;

import com.dorletro.bean.EvaluationReportInfoBean;
import com.dorletro.bean.HttpResponseBean;
import com.dorletro.bean.TtnSelfEvaluationConfigBean;
import com.dorletro.constant.Api;
import com.dorletro.dailyRead.view.SelfEvaluationView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfEvaluationPresenter extends EvaluationReportPresenter<SelfEvaluationView> {

    public SelfEvaluationPresenter(SelfEvaluationView view) {
        super(view);
    }

    @Override
    public void loadData() {
        getEvaluationConfig();
    }

    private void getEvaluationConfig() {
        JSONObject jo = new JSONObject();
        addCheckParams(jo);
        if (view != null) {
            view.showLoadingDialog();
        }
        IRequestCallback callback = new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getEvaluationConfig..." + result);
                if (view == null) return;
                // The dialog closes before parsing, whatever the reply says.
                view.cancelLoadingDialog();
                TtnSelfEvaluationConfigBean bean = GsonInstance.getGson().fromJson(result, TtnSelfEvaluationConfigBean.class);
                // A null bean or a false status falls back to handleJson, which receives the raw
                // reply text.
                if (bean != null && bean.isStatus()) {
                    view.onConfigGet(bean);
                } else {
                    handleJson(result, true);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view == null) return;
                view.handleRequestFailCode(errorCode);
                view.cancelLoadingDialog();
            }
        };
        RequestUtils.doPost(callback, Api.ttn_get_evaluation_config, jo.toString(), this);
    }

    public void saveEvaluationRst(int id) {
        JSONObject jo = new JSONObject();
        try {
            // The id is the only field sent apart from the check parameters.
            jo.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        addCheckParams(jo);

        if (view != null) {
            view.showLoadingDialog();
        }

        IRequestCallback callback = new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "saveEvaluationRst..." + result);
                if (view == null) return;
                HttpResponseBean responseBean = GsonInstance.getGson().fromJson(result, HttpResponseBean.class);
                // On success, this callback does not close the loading dialog. Only the failure
                // branch closes it, before handing the reply to handleJson.
                if (responseBean.isStatus()) {
                    view.onSaveEvaluationSuccess();
                } else {
                    view.cancelLoadingDialog();
                    handleJson(result, true);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view == null) return;
                view.handleRequestFailCode(errorCode);
                view.cancelLoadingDialog();
            }
        };

        RequestUtils.doPost(callback, Api.ttn_save_evaluation_config, jo.toString(), this);
    }

    @Override
    public void onGetReportInfoResult(EvaluationReportInfoBean.DataBean dataBean) {
        if (view == null) return;
        view.onGetReportInfoResult(dataBean);
    }
}
