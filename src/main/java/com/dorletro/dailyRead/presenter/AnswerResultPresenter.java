/*
 * Loads the result summary for a finished or reviewed set of questions and passes it to the view.
 * It also fetches topic details for another round. `initParams` must run before `loadData`,
 * because the request fields and the endpoint come from it. `getResultInfo` posts to one of two
 * summary endpoints and returns its data through `onResult`. `getTopicInfo` hands off to the base
 * request, whose reply arrives in `onTopicInfoListResult` and goes to `toStudy`. `saveClickEvent`
 * records which follow-up button was pressed, keyed by question type.
 */
package com.dorletro.dailyRead.presenter;

import com.dorletro.bean.AnswerResultInfoBean;
import com.dorletro.bean.TopicListBean;
import com.dorletro.common.PointParams;
import com.dorletro.constant.Api;
import com.dorletro.dailyRead.view.AnswerResultView;
import com.dorletro.manager.BuryPointManager;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description ttn AnswerResultPresenter
 */
public class AnswerResultPresenter extends DailyReadBasePresenter<AnswerResultView>{

    /** 问题类型 */
    private int questionsType;
    /** topicId */
    private int topicId;
    /** 是否是做完题目之后 true:是 false:否  根据不同的条件获取不同的数据*/
    private boolean afterAnswer = true;

    public AnswerResultPresenter(AnswerResultView view){
        super(view);
    }

    /** 初始化数据 */
    public void initParams(int questionsType, int topicId, boolean afterAnswer) {
        this.questionsType = questionsType;
        this.topicId = topicId;
        this.afterAnswer = afterAnswer;
    }

    @Override
    public void loadData() {
        getResultInfo();
    }

    /** 获取结果信息 */
    private void getResultInfo(){
        JSONObject obj = new JSONObject();
        try {

            // A value of -1 means the field is left out of the request.
            if(questionsType != -1){
                obj.put("questionsType", questionsType);
            }

            if(topicId != -1){
                obj.put("topicId", topicId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(obj);
        if (view != null) {
            view.showLoadingDialog();
        }

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String content) {
                LogUtils.i(TAG, "getResultInfo..." + content);
                if(view == null){
                    return;
                }

                view.cancelLoadingDialog();
                // The response goes through the shared JSON handling before it is parsed.
                // `onResult` fires only when the status is true and data is present.
                handleJson(content, true);
                AnswerResultInfoBean answerResultInfoBean = GsonInstance.getGson().fromJson(content, AnswerResultInfoBean.class);
                if(answerResultInfoBean.isStatus() && answerResultInfoBean.getData() != null){
                    view.onResult(answerResultInfoBean.getData());
                }
            }

            @Override
            public void onError(int code) {
                if(view == null){
                    return;
                }

                view.cancelLoadingDialog();
                view.handleRequestFailCode(code);
            }
        }, afterAnswer ? Api.get_topic_summary : Api.query_topic_summary, obj.toString(), this);
    }

    /** 获取习题的详细信息 */
    public void getTopicInfo(int questionType) {
        JSONObject object = new JSONObject();
        try {
            // The topic type is fixed at 102 and the title is empty. The topic id comes from
            // `initParams`, and the question type is left out when it is -1.
            object.put("topicType", 102);

            if (questionType != -1) {
                object.put("questionsType", questionType);
            }
            object.put("topId", topicId);
            object.put("title", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        if (view != null) {
            view.showLoadingDialog();
        }
        // The reply is delivered through `onTopicInfoListResult` below.
        getTopicInfo(object,true);
    }

    /**
     * 获取练习题数据
     */
    @Override
    protected void onTopicInfoListResult(TopicListBean.DataBean dataBean) {
        if (view == null) {
            return;
        }
        view.cancelLoadingDialog();
        // With no data the loading dialog still closes, but nothing is opened.
        if(dataBean == null){
            return;
        }
        view.toStudy(dataBean);

    }

    /**
     * 题型点击事件
     * @param isAgain 是否点击再练一次
     */
    public void saveClickEvent(boolean isAgain){
        // The vocabulary pair is also the fallback for any type outside 101–104, such as -1.
        int blockId = isAgain? PointParams.BLOCK_ID.TTN_PRACTICE_AGAIN_VOCABULARY:
                PointParams.BLOCK_ID.TTN_CONTINUE_TO_ANSWER_VOCABULARY;
        switch (questionsType){
            case 101:
                blockId = isAgain? PointParams.BLOCK_ID.TTN_PRACTICE_AGAIN_VOCABULARY: PointParams.BLOCK_ID.TTN_CONTINUE_TO_ANSWER_VOCABULARY;
                break;
            case 102:
                blockId = isAgain? PointParams.BLOCK_ID.TTN_PRACTICE_AGAIN_LISTENING: PointParams.BLOCK_ID.TTN_CONTINUE_TO_ANSWER_LISTENING;
                break;
            case 103:
                blockId = isAgain? PointParams.BLOCK_ID.TTN_PRACTICE_AGAIN_GRAMMAR: PointParams.BLOCK_ID.TTN_CONTINUE_TO_ANSWER_GRAMMAR;
                break;
            case 104:
                blockId = isAgain? PointParams.BLOCK_ID.TTN_PRACTICE_AGAIN_SPOKEN: PointParams.BLOCK_ID.TTN_CONTINUE_TO_ANSWER_SPOKEN;
                break;
        }
        BuryPointManager.getInstance().saveClickEvent(blockId, PointParams.PAGE_ID.TTN_ANSWER_RESULT);
    }
}
