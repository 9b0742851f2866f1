/*
 * Generic report lookup that works with any SyvaNoView. getReportInfo posts a topic id to the
 * report endpoint. When the response status is true and it carries data, that data goes to the
 * listener registered through setOnQueryReportResultListener. The listener must be set before the
 * response arrives, or the result is dropped.
 */
package com.dorletro.dailyRead.presenter;

import com.dorletro.bean.EvaluationReportInfoBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.SyvaNoView;
import com.dorletro.constant.Api;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationReportPresenter<T extends SyvaNoView> extends SyvaNoPresenter<T> {

    private IOnQueryReportCallback callback;

    public EvaluationReportPresenter(T view) {
        super(view);
    }

    @Override
    public void loadData() {
    }

    public void getReportInfo(int reportId){
        JSONObject jsonObject = new JSONObject();
        try {
            // The id is sent as given; DailyReadHomeLevelPresenter passes -1.
            jsonObject.put("topicId",reportId);
            addCheckParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG,"getReportInfo..."+s);
                if (view==null)return;
                handleJson(s,true);
                view.cancelLoadingDialog();
                EvaluationReportInfoBean evaluationReportInfoBean = GsonInstance.getGson().fromJson(s, EvaluationReportInfoBean.class);
                // Both checks must hold, so a true status with null data never reaches the
                // callback.
                if (evaluationReportInfoBean.isStatus() && evaluationReportInfoBean.getData()!=null)
                    onGetReportInfoResult(evaluationReportInfoBean.getData());

            }

            @Override
            public void onError(int i) {
                if (view==null)return;
                // On a network error only the failure code is handled, and the listener is not
                // called at all.
                view.handleRequestFailCode(i);
            }
        }, Api.get_evaluation_report,jsonObject.toString(),this);
    }


    /**
     * With no listener set, this is a no-op.
     */
    public void onGetReportInfoResult(EvaluationReportInfoBean.DataBean dataBean) {
        if (callback!=null)callback.onResult(dataBean);
    }

    public void setOnQueryReportResultListener(IOnQueryReportCallback callback){
        this.callback = callback;
    }

    /**
     * Single-method callback that receives the report data after a successful lookup.
     */
    public interface IOnQueryReportCallback{
        void onResult(EvaluationReportInfoBean.DataBean dataBean);
    }
}
