/*
 * Fetches the evaluation for one arranged course and shows it in a CourseDetailEvaluationView.
 * setParams stores the id that loadData's request sends, so it has to be called before loadData.
 */
package com.dorletro.booking.presenter;

import com.dorletro.bean.EvaluationDataBean;
import com.dorletro.booking.view.CourseDetailEvaluationView;
import com.dorletro.constant.Api;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetailEvaluationPresenter extends TranslationPresenter<CourseDetailEvaluationView> {

    /**
     * While this is null, JSONObject.put removes the key, so the request goes out without
     * arrangeCourseId.
     */
    private String arrangeCourseId;

    public CourseDetailEvaluationPresenter(CourseDetailEvaluationView view) {
        super(view);
    }

    @Override
    public void loadData() {
        getEvaluation();
    }

    public void setParams(String arrangeCourseId) {
        this.arrangeCourseId = arrangeCourseId;
    }

    private void getEvaluation(){
        JSONObject object = new JSONObject();
        try {
            object.put("arrangeCourseId", arrangeCourseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                LogUtils.i(TAG, "getEvaluation..." + responseInfo);
                // handleJson runs before the view check, so it sees every response. A false status
                // leaves the view unchanged, while a network error shows a toast.
                handleJson(responseInfo, true);
                if (view == null) return;
                EvaluationDataBean evaluationDataBean = GsonInstance.getGson().fromJson(responseInfo, EvaluationDataBean.class);
                if (!evaluationDataBean.isStatus()) return;
                view.evaluationResult(evaluationDataBean.getData());
            }

            @Override
            public void onError(int failCode) {
                if (view==null)return;
                view.showToast("获取点评信息失败");
            }
        },Api.study_detail_get_evaluation,object.toString(),this);
    }
}
