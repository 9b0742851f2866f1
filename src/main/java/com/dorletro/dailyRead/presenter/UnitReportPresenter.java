/*
 * Fetches a unit's report for the topic set through initParams and passes it to UnitReportView.
 * loadData calls getReportInfo, which shows a loading animation and posts topicId, plus whatever
 * addCheckParams adds, to Api.get_topic_report. The reply is parsed into UnitReportInfoBean and
 * the raw text also goes to handleJson. Data is forwarded only when the status is true and data is
 * present. initParams must run before loadData, or the topicId field is still 0 and 0 is sent.
 */
package com.dorletro.dailyRead.presenter;

import com.dorletro.bean.UnitReportInfoBean;
import com.dorletro.constant.Api;
import com.dorletro.dailyRead.view.UnitReportView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UnitReportPresenter extends AudioListPlayPresenter<UnitReportView> {

    private int topicId;

    public UnitReportPresenter(UnitReportView view) {
        super(view);
    }

    public void initParams(int topicId){
        this.topicId = topicId;
    }

    @Override
    public void loadData() {
        getReportInfo();
    }

    private void getReportInfo(){
        JSONObject params = new JSONObject();
        try {
            params.put("topicId",topicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(params);
        if (view != null){
            view.showLoadingGif();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG,"getReportInfo..." + result);
                // With no view attached, the reply is neither parsed nor shown.
                if (view == null){
                    return;
                }

                UnitReportInfoBean bean = GsonInstance.getGson().fromJson(result,UnitReportInfoBean.class);
                handleJson(result,true);
                if (bean.isStatus() && bean.getData() != null){
                    view.onReportInfo(bean.getData());
                }
                // This runs whether or not the data was usable, so a false status still ends the
                // loading animation.
                view.hideLoadingGif();
            }

            @Override
            public void onError(int code) {
                if (view == null){
                    return;
                }
                view.hideLoadingGif();
                view.handleRequestFailCode(code);
            }
        }, Api.get_topic_report,params.toString(),this);
    }
}
