/*
 * Drives the default daily-read home screen through a two-step topic lookup. getTopicScode posts
 * to the evaluation-topic endpoint, and when the status is true it passes the returned code to
 * getTtnGradingTopic. That method builds a topic-type-101 query and hands it to the inherited
 * getTopicInfo. The inherited hook onTopicInfoListResult then closes the loading dialog and
 * forwards any data to the view. invalidTopicRecord separately posts a topic id and notifies the
 * view only when the response status check passes.
 */
package com.dorletro.dailyRead.presenter;

import com.dorletro.bean.TopicListBean;
import com.dorletro.bean.TopicScodeBean;
import com.dorletro.common.PointParams;
import com.dorletro.constant.Api;
import com.dorletro.dailyRead.view.DailyReadHomeDefaultView;
import com.dorletro.manager.BuryPointManager;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyReadHomeDefaultPresenter extends DailyReadBasePresenter<DailyReadHomeDefaultView> {
    public DailyReadHomeDefaultPresenter(DailyReadHomeDefaultView view) {
        super(view);
    }

    @Override
    protected void onTopicInfoListResult(TopicListBean.DataBean dataBean) {
        if (view==null)return;
        view.cancelLoadingDialog();
        if (dataBean != null) {
            view.onTopicInfoRest(dataBean);
        }
    }

    public void getTopicScode() {
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        if (view!=null)view.showLoadingDialog();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.e(TAG,"getTopicScode..."+s);
                // Each callback re-checks view because the response arrives asynchronously and the
                // view may have been cleared by then.
                if (view==null)return;
                handleJson(s,true);
                // When status is false no second request is made, and the dialog opened above
                // is closed.
                TopicScodeBean topicScodeBean = GsonInstance.getGson().fromJson(s,TopicScodeBean.class);
                if (topicScodeBean.isStatus()){
                    // The dialog is left open on this path: getTtnGradingTopic shows it again, and
                    // it is closed later in onTopicInfoListResult.
                    getTtnGradingTopic(topicScodeBean.getData());
                } else {
                    view.cancelLoadingDialog();
                }
            }

            @Override
            public void onError(int i) {
                if (view==null)return;
                // A network failure ends the whole two-step chain here, so no topic query is sent.
                view.handleRequestFailCode(i);
                view.cancelLoadingDialog();
            }
        },Api.get_evaluationTopic,jsonObject.toString(),this);
    }

    public void getTtnGradingTopic(String scode){
        JSONObject jsonObject = new JSONObject();
        try {
            // The topic type is fixed at 101 for this query, and scode is the data field from the
            // first response.
            jsonObject.put("topicType",101);
            jsonObject.put("scode",scode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);
        if (view!=null)
            view.showLoadingDialog();
        // getTopicInfo is inherited, and its result comes back through onTopicInfoListResult
        // above.
        getTopicInfo(jsonObject);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void invalidTopicRecord(int id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topicId",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.e(TAG,"getTopicInfo..."+s);
                if (view==null)return;
                // Only a passing status check calls onInvalidateRecord; on a false status or a
                // network error the view gets no confirmation.
                if (handleJsonForStatus(s,true)){
                    view.onInvalidateRecord();
                }
            }

            @Override
            public void onError(int i) {
                if (view==null)return;
                view.handleRequestFailCode(i);
            }
        }, Api.invalide_record,jsonObject.toString(),this);
    }

    public void saveClickEvent(int clickId){
        // The page id is fixed, so every click recorded through this method is attributed to the
        // evaluation home page.
        BuryPointManager.getInstance().saveClickEvent(clickId, PointParams.PAGE_ID.TTN_EVALUATION_HOME);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
