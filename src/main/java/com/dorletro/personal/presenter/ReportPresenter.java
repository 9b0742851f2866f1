/*
 * Backs the report screen: loadData fetches the list of report reasons, and report submits one
 * against a moment or a comment. Both requests post a JSON body with check parameters and show a
 * loading dialog. They close the dialog on reply or error and call the view only when the server's
 * status is true.
 */
package com.dorletro.personal.presenter;

import com.dorletro.bean.HttpResponseBean;
import com.dorletro.bean.ReportTypeListBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.personal.view.ReportView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportPresenter extends SyvaNoPresenter<ReportView> {

    public ReportPresenter(ReportView view) {
        super(view);
    }

    @Override
    public void loadData() {
        getReportTypeList();
    }

    private void getReportTypeList() {
        JSONObject body = new JSONObject();
        addCheckParams(body);
        if (view != null)
            view.showLoadingDialog();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getReportTypeList:" + result);
                if (view == null)
                    return;
                // The dialog is closed before handleJson, so it goes away whatever the status; a
                // false status leaves the type list unchanged.
                view.cancelLoadingDialog();
                handleJson(result, true);
                ReportTypeListBean listBean = GsonInstance.getGson().fromJson(result, ReportTypeListBean.class);
                if (!listBean.isStatus())
                    return;
                view.updateReportType(listBean.getData());
            }

            @Override
            public void onError(int code) {
                // Transport failures only close the dialog; the view receives no error code here.
                if (view != null) {
                    view.cancelLoadingDialog();
                }
            }
        }, Api.home_page_report_list, body.toString(), this);
    }

    /**
     * Reports the item with this id under reportTypeId with the given description; isMoment
     * chooses both the endpoint and which success callback the view receives.
     */
    public void report(int id, String description, int reportTypeId, boolean isMoment) {
        JSONObject body = new JSONObject();
        // Check parameters are added before the report fields, so all of them share one body.
        addCheckParams(body);
        try {
            body.put("id", id);
            body.put("description", description);
            body.put("reportTypeId", reportTypeId);
        } catch (JSONException e) {
            // A put failure is only logged, and the report is still sent.
            LogUtils.i(e.getMessage());
        }

        if (view != null)
            view.showLoadingDialog();
        String method_name = isMoment ? Api.home_page_report_moment : Api.home_page_report_comment;
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "reportMoment:" + result);
                if (view == null)
                    return;
                view.cancelLoadingDialog();
                handleJson(result, true);

                HttpResponseBean objResponse = GsonInstance.getGson().fromJson(result, HttpResponseBean.class);
                if (!objResponse.isStatus())
                    return;
                // A true status leads to exactly one of the two success callbacks, matching the
                // endpoint chosen above.
                if (isMoment)
                    view.reportMomentSuccess();
                else
                    view.reportCommentSuccess();
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.cancelLoadingDialog();
                }
            }
        }, method_name, body.toString(), this);
    }
}
