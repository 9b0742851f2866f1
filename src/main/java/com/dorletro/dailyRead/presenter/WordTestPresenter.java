/*
 * Runs a two-step fetch for a word test. getTopicScode asks Api.get_evaluationTopic for a code. On
 * a true status, getTopicInfo sends that code with topicType 101 through the inherited
 * getTopicInfo(params), and the topic that comes back goes to view.go2NextTopic. loadData is
 * empty, so callers must start the chain with getTopicScode. This class closes the loading dialog
 * only on error or a false status.
 */
package com.dorletro.dailyRead.presenter;

import com.dorletro.bean.TopicListBean;
import com.dorletro.bean.TopicScodeBean;
import com.dorletro.constant.Api;
import com.dorletro.dailyRead.view.WordTestView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WordTestPresenter extends DailyReadBasePresenter<WordTestView> {

    public WordTestPresenter(WordTestView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }

    public void getTopicScode(){
        // Only the check params are added; this request carries no fields of its own.
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        if (view != null){
            view.showLoadingDialog();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG,"getTopicScode..." + result);
                if (view == null){
                    return;
                }
                handleJson(result, true);
                TopicScodeBean bean = GsonInstance.getGson().fromJson(result,TopicScodeBean.class);
                // When the status is false, no further request is made and the dialog shown above
                // is closed.
                if (bean.isStatus()){
                    getTopicInfo(bean.getData());
                } else {
                    view.cancelLoadingDialog();
                }
            }

            @Override
            public void onError(int code) {
                if (view == null){
                    return;
                }
                view.handleRequestFailCode(code);
                view.cancelLoadingDialog();
            }
        }, Api.get_evaluationTopic,jsonObject.toString(),this);
    }

    public void getTopicInfo(String scode){

        JSONObject params = new JSONObject();
        try {
            params.put("topicType", 101);

            params.put("scode", scode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(params);

        super.getTopicInfo(params);

    }

    @Override
    protected void onTopicInfoListResult(TopicListBean.DataBean topicInfo) {
        if (view == null){
            return;
        }
        // Unlike the unit task screen, topicInfo is forwarded here without a null check.
        view.go2NextTopic(topicInfo);
    }
}
