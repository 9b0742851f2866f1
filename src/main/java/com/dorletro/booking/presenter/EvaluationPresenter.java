/*
 * Drives a student's evaluation of a teacher for one scheduled course. loadData fetches the
 * evaluation items and the first page of impression tags in parallel. refreshImpression pages
 * through the impressions, and createEvaluation submits the result. setParams must come first,
 * because the course and teacher ids go into the evaluation-item request. The evaluation-item
 * response is kept in evaluationBean: createEvaluation does nothing until it is loaded, and it
 * takes the submitted teacher id from there. The impression callback and refreshImpression share
 * pageIndex and impressionPageCount.
 */
package com.dorletro.booking.presenter;

import android.text.TextUtils;

import com.dorletro.bean.EvaluationItemDataBean;
import com.dorletro.bean.EvaluationItemSubmitBean;
import com.dorletro.bean.ImpressionDataBean;
import com.dorletro.booking.view.EvaluationView;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生评价老师的接口
 */

public class EvaluationPresenter extends SyvaNoPresenter<EvaluationView> {
    private String arrangeCourseId;

    //老师Id
    private int teacherId;

    /**
     * Each impression request asks for 4 tags per page.
     */
    private final int PageSize = 4;
    /**
     * Set only by a successful getEvaluation; it gates createEvaluation and supplies the teacher
     * id for submission.
     */
    private EvaluationItemDataBean.DataBean evaluationBean; //静态评价项目数据
    /**
     * Current impression page; loadData sets it to 1, and refreshImpression advances or wraps it.
     */
    private int pageIndex;

    private int impressionPageCount = -1; //印象的总页数，-1 表示尚未获取

    public EvaluationPresenter(EvaluationView view) {
        super(view);
    }

    public void setParams(String arrangeCourseId, int teacherId) {
        this.arrangeCourseId = arrangeCourseId;
        this.teacherId = teacherId;
    }

    @Override
    public void loadData() {
        getEvaluation(); //获取评价项目
        pageIndex = 1;
        // Both requests are sent without waiting for each other, so their responses may arrive in
        // either order.
        getImpressionList(pageIndex); //获取印象数据
    }

    /**
     * 获取静态评价项目
     */
    private void getEvaluation() {
        JSONObject object = new JSONObject();
        try {
            object.put("arrangeCourseId", arrangeCourseId);
            object.put("teacherId", teacherId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        if (view != null) {
            view.showLoadingGif();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.i(TAG, "getEvaluation..." + data);
                if (view == null) {
                    return;
                }
                view.hideLoadingGif();
                // The return value of handleJson is ignored. The full response is parsed, and a
                // false status or null data leaves evaluationBean unchanged and the view
                // uninformed.
                handleJson(data, true);
                EvaluationItemDataBean evaluationItemDataBean = GsonInstance.getGson().fromJson(data, EvaluationItemDataBean.class);
                if (!evaluationItemDataBean.isStatus() || evaluationItemDataBean.getData() == null) {
                    return;
                }
                evaluationBean = evaluationItemDataBean.getData();
                view.evaluationItemResult(evaluationBean);
            }

            @Override
            public void onError(int errorCode) {
                if (view == null) {
                    return;
                }
                view.hideLoadingGif();
                view.handleRequestFailCode(errorCode);
            }
        }, Api.study_evaluation_get_evaluation, object.toString(), this);
    }

    /**
     * 获取印象数据
     */
    private void getImpressionList(int pageIndex) {
        JSONObject object = new JSONObject();
        try {
            // The impression request carries only paging and check parameters, not the course or
            // teacher id.
            object.put("pageIndex", pageIndex);
            object.put("pageSize", PageSize);
            addCheckParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the other requests, no loading indicator is shown for impression pages.
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.i(TAG, "getImpressionList..." + data);
                if (view == null) {
                    return;
                }
                ImpressionDataBean resultBean = GsonInstance.getGson().fromJson(data, ImpressionDataBean.class);
                if (!resultBean.isStatus() || resultBean.getData() == null) {
                    return;
                }
                ImpressionDataBean.DataBean bean = resultBean.getData();
                // Replacing the -1 marker with the server's total enables the wrap-around in
                // refreshImpression.
                impressionPageCount = bean.getTotalPage();
                view.ImpressionListResult(bean.getList(), bean.getPageIndex());
            }

            @Override
            public void onError(int errorCode) {
                if (view == null) {
                    return;
                }
                view.handleRequestFailCode(errorCode);
            }
        }, Api.study_evaluation_get_impression, object.toString(), this);
    }

    /**
     * 页码达到总页数时回到第一页，否则加载下一页
     */
    public void refreshImpression() {
        // Before the total is known, the page always advances. With a total of 3, the pages go 1,
        // 2, 3, then back to 1. A total of 0 keeps it at 1. The index changes before the request,
        // so a failed request still leaves it advanced.
        if (impressionPageCount == -1 || pageIndex < impressionPageCount) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        getImpressionList(pageIndex);
    }

    /**
     * 提交评价
     *
     * @param reward          奖励
     * @param evaluationItems 项目评价结果
     * @param platformItems   平台评价结果
     * @param courseItems     课程内容评价结果
     * @param impressions     印象标签
     * @param comment         评语
     */
    public void createEvaluation(int reward,
                                 List<EvaluationItemSubmitBean> evaluationItems,
                                 List<EvaluationItemSubmitBean> platformItems,
                                 List<EvaluationItemSubmitBean> courseItems,
                                 List<String> impressions,
                                 String comment) {
        // Returns without any view callback when the evaluation items have not loaded or no item
        // results are given.
        if (evaluationBean == null || evaluationItems == null) {
            return;
        }
        // Computed before sending and captured for the success callback, which reports it to the
        // view.
        final int evaluationType = checkEvaluationType(evaluationItems);
        JSONObject object = new JSONObject();
        try {
            object.put("arrangeCourseId", arrangeCourseId);
            // A null comment is sent as an empty string rather than omitted.
            object.put("comment", TextUtils.isEmpty(comment) ? "" : comment);
            object.put("evaluationItems", toJSONArray((Object) evaluationItems));
            object.put("impressionList", toJSONArray(impressions));
            object.put("platformEvaluationItems", toJSONArray((Object) platformItems));
            object.put("courseEvaluationItems", toJSONArray((Object) courseItems));
            object.put("reward", reward);
            // The teacher id comes from the loaded evaluation data, not from the teacherId passed
            // to setParams.
            object.put("teacherId", evaluationBean.getUserId());
            addCheckParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view != null) {
            view.showLoadingDialog();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.i(TAG, "createEvaluation..." + data);
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
                boolean isOk = handleJsonForStatus(data, true);
                if (!isOk) {
                    return;
                }
                view.evaluationSuccess(evaluationType);
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    view.cancelLoadingDialog();
                    view.showToast("点评失败");
                }
            }
        }, Api.study_evaluation_create_evaluation, object.toString(), this);
    }


    /**
     * 检查用户评价结果
     *
     * @return 1 好评 2中评 3差评
     */
    private int checkEvaluationType(List<EvaluationItemSubmitBean> evaluationItems) {
        // Any score of 2 or less gives 3; otherwise any score of 3 or less gives 2; otherwise, or
        // for an empty list, it gives 1. For example, [5, 3, 4] gives 2, and [5, 2, 3] gives 3.
        int evaluationType = 1;
        for (EvaluationItemSubmitBean itemSubmitBean : evaluationItems) {
            double itemScore = itemSubmitBean.getItemScore();
            // This is checked first, so a score of 2 yields 3 rather than 2. Once the result is 3,
            // a later score of 3 cannot lower it back to 2.
            if (itemScore <= 2) {
                evaluationType = 3;
            } else if (itemScore <= 3 && evaluationType != 3) {
                evaluationType = 2;
            }
        }
        return evaluationType;
    }
}
