/*
 * Loads a speaking ranking from the server, lets the user like or unlike a ranking entry, and
 * requests topic info so the view can open a study screen for a chosen entry. It also passes audio
 * playback to an AudioListPlayPresenter built on the same view. initParams must run before
 * loadData, because getSpokenRankingInfo reads the four fields it sets. In every network callback
 * the method first returns if view is null, then closes the loading UI and passes parsed data or
 * the failure code to the view.
 */
package com.dorletro.dailyRead.presenter;

import android.widget.ImageView;

import com.dorletro.bean.SpokenRankingInfoBean;
import com.dorletro.bean.TopicListBean;
import com.dorletro.constant.Api;
import com.dorletro.dailyRead.view.SpokenRankingView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpokenRankingPresenter extends DailyReadBasePresenter<SpokenRankingView> {
    /**
     * Owns audio playback for this screen. It is built with the same view and released in
     * onDestroy before the base presenter.
     */
    private final AudioListPlayPresenter audioListPlayPresenter;
    private boolean afterAnswer;
    private int answerType;
    private int questionsType;
    private int topicId;

    public SpokenRankingPresenter(SpokenRankingView view) {
        super(view);
        audioListPlayPresenter = new AudioListPlayPresenter(view);
    }

    /**
     * Sets the request filters. All four are read by getSpokenRankingInfo, and topicId is also
     * sent by getTopicInfo. Pass -1 for any of the three ints to leave it out of the ranking
     * request.
     */
    public void initParams(boolean afterAnswer, int answerType, int questionsType, int topicId) {
        this.afterAnswer = afterAnswer;
        this.answerType = answerType;
        this.questionsType = questionsType;
        this.topicId = topicId;
    }

    @Override
    public void loadData() {
        getSpokenRankingInfo();
    }

    private void getSpokenRankingInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // afterAnswer is always sent, and each int only when it is not -1. Example:
            // questionsType=-1, answerType=104, topicId=7 gives a body with afterAnswer,
            // answerType and topicId, but no questionsType.
            jsonObject.put("afterAnswer", afterAnswer);
            if (questionsType != -1)
                jsonObject.put("questionsType", questionsType);
            if (answerType != -1)
                jsonObject.put("answerType", answerType);
            if (topicId != -1)
                jsonObject.put("topicId", topicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs before the body is serialized below, so whatever it adds to jsonObject goes out
        // with the request.
        addCheckParams(jsonObject);
        if (view != null)
            view.showLoadingDialog();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getSpokenRankingInfo..." + result);
                if (view == null)
                    return;
                view.cancelLoadingDialog();
                // handleJson sees every reply. The view only receives data when status is true and
                // data is non-null; otherwise the dialog closes and nothing is shown.
                handleJson(result, true);
                SpokenRankingInfoBean spokenRankingInfoBean = GsonInstance.getGson().fromJson(result, SpokenRankingInfoBean.class);
                if (spokenRankingInfoBean.isStatus() && spokenRankingInfoBean.getData() != null) {
                    view.onResultInfo(spokenRankingInfoBean.getData());
                }
            }

            @Override
            public void onError(int code) {
                if (view == null)
                    return;
                view.cancelLoadingDialog();
                view.handleRequestFailCode(code);
            }
        }, Api.get_speaking_rank_info, jsonObject.toString(), this);
    }

    /**
     * like=true likes the entry and false removes the like. The same rankId is echoed back to the
     * view so it can update that one entry.
     */
    public void changeLikeStatus(boolean like, int rankId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("like", like);
            jsonObject.put("rankId", rankId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "changeLikeStatus..." + result);
                if (view == null)
                    return;
                // The view's copy of the entry is changed only when the reply's status passes. A
                // failed status gets just the failure toast.
                if (handleJsonForStatus(result, true)) {
                    view.showToast(like ? "点赞成功" : "取消点赞成功");
                    view.notifyLikeData(like, rankId);
                } else {
                    view.showToast(like ? "点赞失败" : "取消点赞失败");
                }
            }

            @Override
            public void onError(int code) {
                if (view == null)
                    return;
                // A transport failure shows the same failure toast as a failed status, then hands
                // the code to the view's shared failure handling.
                view.showToast(like ? "点赞失败" : "取消点赞失败");
                view.handleRequestFailCode(code);
            }
        }, Api.like_user_study_rank, jsonObject.toString(), this);
    }

    /**
     * The argument is sent as questionsType, while the field topicId goes out as topId, with
     * topicType fixed at 102. Example: getTopicInfo(3) with field topicId 50 sends questionsType 3
     * and topId 50. An argument of -1 drops questionsType.
     */
    public void getTopicInfo(int topicId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topicType", 102);
            if (topicId != -1)
                jsonObject.put("questionsType", topicId);
            jsonObject.put("topId", this.topicId);
            jsonObject.put("title", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);
        if (view != null)
            view.showLoadingDialog();
        // The dialog shown above is closed in onTopicInfoListResult, which also routes the result
        // to view.toStudy.
        getTopicInfo(jsonObject, true, topicId, answerType);
    }

    @Override
    protected void onTopicInfoListResult(TopicListBean.DataBean dataBean) {
        if (view == null)
            return;
        view.cancelLoadingDialog();
        if (dataBean == null)
            return;
        view.toStudy(dataBean);
    }

    public void playAudioList(List<String> playUrls, ImageView ivPlay) {
        audioListPlayPresenter.playAudioList(playUrls, ivPlay);
    }

    @Override
    public void onDestroy() {
        // Audio is stopped and released first, then the base presenter is destroyed.
        audioListPlayPresenter.onDestroy();
        super.onDestroy();
    }

    public void stopPlay() {
        audioListPlayPresenter.stopPlay();
    }
}
