/*
 * Drives a unit's task screen: it loads the unit's detail, opens one question type for study and
 * records which type was clicked. loadData shows a dialog and calls getUnitInfo, which posts
 * topicId to Api.get_study_topic_details and passes usable data to onUnitDetailResult.
 * getTopicInfo(TypesBean) stores the chosen type in currTypesBean, builds a request and hands it
 * to the inherited getTopicInfo(params, true). That request's result arrives in
 * onTopicInfoListResult, where it is paired with the stored type. initParams must be called first
 * so topicId is set.
 */
package com.dorletro.dailyRead.presenter;

import com.dorletro.bean.TopicListBean;
import com.dorletro.bean.UnitDetailBean;
import com.dorletro.common.PointParams;
import com.dorletro.constant.Api;
import com.dorletro.dailyRead.view.UnitTaskView;
import com.dorletro.manager.BuryPointManager;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UnitTaskPresenter extends DailyReadBasePresenter<UnitTaskView> {

    private int topicId;
    /**
     * Written by getTopicInfo and read in onTopicInfoListResult. If a second type is chosen before
     * the first result arrives, that result is paired with the later type.
     */
    private UnitDetailBean.DataBean.TypesBean currTypesBean;

    public UnitTaskPresenter(UnitTaskView view) {
        super(view);
    }

    public void initParams(int topicId){
        this.topicId = topicId;
    }

    @Override
    public void loadData() {
        if (view != null)
            view.showLoadingDialog();
        getUnitInfo();
    }

    public void getUnitInfo(){
        JSONObject params = new JSONObject();
        try {
            params.put("topicId",topicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(params);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG,"getUnitInfo..." + result);
                if (view == null){
                    return;
                }
                // The dialog opened in loadData is closed before parsing, so it closes even when
                // the status is false.
                view.cancelLoadingDialog();
                handleJson(result,true);
                UnitDetailBean bean = GsonInstance.getGson().fromJson(result,UnitDetailBean.class);
                if (bean.isStatus() && bean.getData() != null){
                    view.onUnitDetailResult(bean.getData());
                }
            }

            @Override
            public void onError(int code) {
                if (view != null){
                    view.cancelLoadingDialog();
                    view.handleRequestFailCode(code);
                }
            }
        }, Api.get_study_topic_details,params.toString(),this);
    }

    public void getTopicInfo(UnitDetailBean.DataBean.TypesBean typesBean){

        this.currTypesBean = typesBean;

        JSONObject params = new JSONObject();
        try {

            // A questionsType of -1 leaves that key out of the request entirely, while topicType
            // is always 102 here.
            params.put("topicType", 102);

            if (typesBean.getQuestionsType() != -1) {
                params.put("questionsType", typesBean.getQuestionsType());
            }

            params.put("topId", topicId);

            params.put("title", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(params);
        if (view != null){
            view.showLoadingDialog();
        }
        getTopicInfo(params,true);
    }

    @Override
    protected void onTopicInfoListResult(TopicListBean.DataBean topicInfo) {
        if (view == null){
            return;
        }
        view.cancelLoadingDialog();
        // The dialog is closed first, but the study screen opens only when both a result and a
        // stored type exist.
        if (topicInfo != null && currTypesBean != null){
            view.toStudy(topicInfo,currTypesBean);
        }
    }

    public void saveClickEvent(int position){
        // Any position outside 101–104 keeps this vocabulary default; for example, 105 records the
        // vocabulary block.
        int pos = PointParams.BLOCK_ID.TTN_VOCABULARY_TO_LEARN;
        // 101 vocabulary, 102 listening, 103 grammar, 104 spoken
        switch (position){
            case 101:
                pos = PointParams.BLOCK_ID.TTN_VOCABULARY_TO_LEARN;
                break;
            case 102:
                pos = PointParams.BLOCK_ID.TTN_LISTENING_TO_LEARN;
                break;
            case 103:
                pos = PointParams.BLOCK_ID.TTN_GRAMMAR_TO_LEARN;
                break;
            case 104:
                pos = PointParams.BLOCK_ID.TTN_SPOKEN_TO_LEARN;
                break;
        }
        BuryPointManager.getInstance().saveClickEvent(pos, PointParams.PAGE_ID.TTN_UNIT_TASK);
    }
}
