/*
 * Runs a spoken dialogue exercise: prompts are played, the user records a reply, and each reply is
 * scored before the dialogue moves on. `initData` adds a header entry, then builds the prompt
 * entries on a worker thread. It keeps only topics whose answer type is 104 and shows the first
 * one. `startRecoding` and `stopRecord` bracket each reply. `onSave` then sends the scores, and
 * `onSaveTopicRecordResult` decides the next step. A passing reply advances `mCurrentIndex` to the
 * next prompt. A failing reply is replaced on the next attempt and shows the hint entry.
 * `mShownDatas` is the single list handed to the view, and every step edits it in place.
 */
package com.dorletro.dailyRead.presenter;

import android.os.Looper;

import com.dorletro.bean.AiTalkBean;
import com.dorletro.bean.TopicInfoBean;
import com.dorletro.dailyRead.AiConversationFragment;
import com.dorletro.dailyRead.adapter.AiTalkAdapter;
import com.dorletro.dailyRead.view.AiConversationView;
import com.dorletro.utils.AudioHandleUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> Description ttn presenter
 */
public class AiConversationPresenter extends DailyReadBasePresenter<AiConversationView> {
    /**
     * Defaults to 60, but `initData` always overwrites it with the caller's score.
     */
    private double PASS_SCORE = 60;
    /**
     * Holds every prompt entry in order. `mPromptTopics` holds the source topics at the same
     * indexes.
     */
    private ArrayList<AiTalkBean> mDatas = new ArrayList<>();
    /**
     * Index 0 is always the header entry. Prompts, user replies and at most one hint entry follow
     * it.
     */
    private ArrayList<AiTalkBean> mShownDatas = new ArrayList<>();
    /**
     * Rebuilt for the current prompt by `updateCurrentHintList`, and null until `initAiDatas` has
     * run. Its size also scales the integrity score in `getAiSuggestScore`.
     */
    private ArrayList<AiTalkBean> mHintList;
    private int mCurrentIndex = 0;
    /**
     * When true, the next saved reply replaces the latest user entry instead of being appended.
     */
    private boolean isNeedReAnswer = false;
    /**
     * True while a hint entry is present at the end of `mShownDatas`.
     */
    private boolean isHintShow = false;
    private long mStartMillis;
    protected long mMiliSeconds;
    protected long mLearnStartMiliSeconds;
    public int mTopicId;
    private int mTopicItemId;
    public boolean isHintFromNotPass = false;
    private List<TopicInfoBean> mTopicInfoBeans;
    private List<TopicInfoBean> mPromptTopics = new ArrayList<>();


    public AiConversationPresenter(AiConversationView view) {
        super(view);
    }

    public void setTopicInfoBeans(List<TopicInfoBean> mTopicInfoBeans) {
        this.mTopicInfoBeans = mTopicInfoBeans;
    }
    public boolean getIsHintFromNotPass(){ return isHintFromNotPass;}


    public void initData(String headUrl, double score,String unite,String className) {
        PASS_SCORE = score;
        // Starts the timer that `getLearnSecond` measures from, so the first save reports time
        // since opening.
        mLearnStartMiliSeconds = System.currentTimeMillis();
        if (view != null) {
            view.showLoadingDialog();
        }
        AiTalkBean aiTalkBean = new AiTalkBean();
        aiTalkBean.setHeadUrl(headUrl);
        aiTalkBean.setType(AiTalkAdapter.TYPE_HEADER);
        aiTalkBean.setUnite(unite);
        aiTalkBean.setClassName(className);
        // The header is added before the worker starts, which keeps it at index 0 ahead of the
        // first prompt.
        mShownDatas.add(aiTalkBean);
        // Building the prompts reads the duration of every audio file, so it runs off the main
        // thread. Only the view calls are posted back to the UI thread.
        new Thread(() -> {
            Looper.prepare();
            initAiDatas();
            if (view == null) {
                return;
            }
            view.getMyActivity().runOnUiThread(() -> {
                view.cancelLoadingDialog();
                view.onDataProcessFinish(mShownDatas);
                // Progress starts at prompt 1 out of the total number of prompts.
                view.updateProgress(mDatas.size(), 1);
            });
        }).start();
    }

    @Override
    public void loadData() {

    }
    @Override
    protected boolean isPass() {
        return getAiSuggestScore() >= PASS_SCORE;
    }
    //获取音频时长
    private int getAudioDuration(String filePath) {
        return AudioHandleUtils.getInstance().getDuration(filePath);
    }
    public void playAudio(String path) {
        if (view != null) {
            ((AiConversationFragment) view).onAudioPlay();
        }
        AudioHandleUtils.OnPlayListenter listenter = new AudioHandleUtils.OnPlayListenter() {
            @Override
            public void onCompletion(String localPath) {
                if (view != null) {
                    view.onAudioPlayComplete();
                }
            }

            @Override
            public void onError(String localPath) {

            }
        };
        AudioHandleUtils.getInstance().playAudio(listenter, path);
    }
    public boolean isPlayingAudio() {
        return AudioHandleUtils.getInstance().isPlaying();
    }

    public void startRecoding() {
        stopPlayAudio();
        StringBuilder builder = new StringBuilder();
        // Joins the current options' translations with "|" as the reference text. For example,
        // "Hi" and "Hello" give "Hi|Hello". With no options, `deleteCharAt(-1)` throws.
        for (AiTalkBean talkBean: mHintList) {
            builder.append(talkBean.getTranslation());
            builder.append("|");
        }
        builder.deleteCharAt(builder.length()-1);
        startRecoding(builder.toString(), 1);
        mStartMillis = System.currentTimeMillis();
    }
    public void stopRecord() {
        if (view == null) {
            return;
        }
        // Stores the reply length, which later becomes the duration of the user entry.
        mMiliSeconds = System.currentTimeMillis() - mStartMillis;
        // mCurrentIndex indexes mPromptTopics here, which holds only the answerType 104 topics
        // in the same order as the prompts.
        mTopicId = mPromptTopics.get(mCurrentIndex).getTopicId();
        mTopicItemId = mPromptTopics.get(mCurrentIndex).getId();
        super.stopRecoding();
    }
    private void stopPlayAudio() {
        AudioHandleUtils.getInstance().stopPlay();
    }
    public void releaseAudioPlayer() {
        AudioHandleUtils.getInstance().release();
    }

    public void playAudio(int position) {
        playAudio(mShownDatas.get(position).getAudioUrl());
    }
    /**
     * Requires at least one topic with answer type 104, because `get(mCurrentIndex)` at the end
     * throws on an empty list. Each kept topic must have an attachment, since only the first
     * attachment's URL is used.
     */
    private void initAiDatas() {
        for (int i = 0; i < mTopicInfoBeans.size(); i++) {
            TopicInfoBean bean= mTopicInfoBeans.get(i);
            if (bean.getAnswerType() == 104) {
                AiTalkBean talkBean = new AiTalkBean();
                talkBean.setType(AiTalkAdapter.TYPE_NPC);
                String audioUrl = bean.getTopicItemAttachmentList().get(0).getFileUrl();
                int duration = getAudioDuration(audioUrl);
                talkBean.setDuration(duration);
                talkBean.setAudioUrl(audioUrl);
                talkBean.setTranslation(bean.getTitle());
                mDatas.add(talkBean);
                mPromptTopics.add(bean);
            }

        }
        mShownDatas.add(mDatas.get(mCurrentIndex));
        updateCurrentHintList();
    }

    @Override
    protected void onSave() {
        // The attachment block is sent only when an upload exists. The detail list always has
        // exactly one entry, for the current topic item.
        JSONObject object = new JSONObject();
        try {
            if (uploadBean != null) {
                JSONArray attachmentList = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("displayName", uploadBean.getDisplayName());
                jsonObject.put("fileExt", uploadBean.getFileExt());
                jsonObject.put("fileName", uploadBean.getFileName());
                jsonObject.put("fileSize", uploadBean.getFileSize());
                attachmentList.put(jsonObject);
                object.put("attachmentList", attachmentList);
            }
            JSONArray arry = new JSONArray();
            JSONObject detailObject = new JSONObject();
            detailObject.put("topicItemId", mTopicItemId);
            arry.put(detailObject);
            object.put("detailList", arry);
            object.put("seconds", getLearnSecond());

            object.put("topicId", mTopicId);
            object.put("accuracy", getEvaluationLevel(mAccuracy));
            // Accuracy is sent as is, while fluency and integrity are scaled by 100. For example,
            // a fluency of 0.85 is sent as 85. Negative values are first clamped to 0.
            object.put("fluency", getEvaluationLevel(mFluency) * 100);
            object.put("integrity", getEvaluationLevel(mIntegrity) * 100);
            double score = getAiSuggestScore();
            score = score < 0 ? 0 : score;
            object.put("score", score);
            addCheckParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        saveTopicRecord(object);
    }

    /**
     * Returns whole seconds since the last call, or since `initData`, and restarts the timer. For
     * example, 12,345 ms returns 12, and the 345 ms are lost.
     */
    private long getLearnSecond(){
        long millSec = System.currentTimeMillis();
        long millis = millSec - mLearnStartMiliSeconds;
        mLearnStartMiliSeconds = millSec;
        return millis/1000;
    }

    @Override
    protected void onSaveTopicRecordResult(boolean status,long score) {
        // A failed save leaves the list and the current prompt unchanged.
        if(!status){
            return;
        }
        if (view != null) {
            AiTalkBean talkBean = new AiTalkBean();
            talkBean.setDuration((int) mMiliSeconds);
            talkBean.setAudioUrl(mAudioCachePath);
            talkBean.setType(AiTalkAdapter.TYPE_USER);
            // The search stops at index 1 so it never reaches the header. A user entry always
            // exists here, because the re-answer flag is set only after one was added.
            if (isNeedReAnswer) {
                int index = -1;
                for (int i = mShownDatas.size()-1; i >=1 ; i--) {
                    if (mShownDatas.get(i).getType() == AiTalkAdapter.TYPE_USER) {
                        index = i;
                        break;
                    }
                }

                mShownDatas.remove(index);
                mShownDatas.add(index, talkBean);
            } else {
                // The hint is removed first, so the new reply follows the prompt directly.
                removeLastAnswerHint();
                mShownDatas.add(talkBean);
            }
            // A failing score keeps the same prompt and shows the hint entry, marked as caused by
            // the failure.
            if (!isPass(getAiSuggestScore())) {
                isNeedReAnswer = true;
                this.isHintFromNotPass = true;
                addLastAnswerHint();
            } else {
                isNeedReAnswer = false;
                this.isHintFromNotPass = false;
                removeLastAnswerHint();
                // Pre-increment moves to the next prompt. For example, with 3 prompts an index of
                // 2 becomes 3, which fails the check and ends the dialogue. Progress is reported
                // 1-based.
                if(++mCurrentIndex < mDatas.size()){
                    AiTalkBean nextTalkBean = mDatas.get(mCurrentIndex);
                    mShownDatas.add(nextTalkBean);
                    playAudio(nextTalkBean.getAudioUrl());
                    updateCurrentHintList();
                    view.onAutoPlayNpc();
                    view.updateProgress(mDatas.size(),mCurrentIndex+1);
                }else {
                    view.AiFinished();
                }
            }
            view.updateList(mShownDatas);
        }
    }

    /**
     * Integrity is first multiplied by the option count, and the score peaks when that product is
     * 1. For example, accuracy 80 with integrity 0.25 and 4 options gives 80 × 1 × 1 = 80. With
     * integrity 0.125 it gives 80 × 0.5 × 1.5 = 60.
     */
    private double getAiSuggestScore() {
        double integrity = mIntegrity * mHintList.size();
        return mAccuracy * integrity * (2 - integrity);
    }

    /**
     * Toggles the hint entry at the end of the list, then refreshes the view.
     */
    public void showHint() {
        if (isHintShow) {
            removeLastAnswerHint();
        } else {
            addLastAnswerHint();
        }
        if (view != null) {
            view.updateList(mShownDatas);
        }
    }

    /**
     * Any existing hint is removed first, so at most one hint entry exists. The entry keeps a
     * reference to the current `mHintList`.
     */
    private void addLastAnswerHint() {
        if (isHintShow) {
            removeLastAnswerHint();
        }
        AiTalkBean hintBean = new AiTalkBean();
        hintBean.setType(AiTalkAdapter.TYPE_RECOMMAND);
        hintBean.setHintList(mHintList);
        mShownDatas.add(hintBean);
        isHintShow = true;
    }
    /**
     * A new list is made each time, so a hint entry from an earlier prompt keeps its own options.
     */
    private void updateCurrentHintList() {
        mHintList = new ArrayList<>();
        TopicInfoBean topicInfoBean = mPromptTopics.get(mCurrentIndex);
        List<TopicInfoBean.TopicItemOptionListBean> list = topicInfoBean.getTopicItemOptionList();
        for (TopicInfoBean.TopicItemOptionListBean listBean: list) {
            AiTalkBean talkBean = new AiTalkBean();
            talkBean.setAudioUrl(listBean.getFileUrl());
            talkBean.setTranslation(listBean.getTitle());
            mHintList.add(talkBean);
        }
    }

    /**
     * Removes the last entry only if it is a hint entry. Once shown, the flag is cleared either
     * way.
     */
    private void removeLastAnswerHint() {
        if (!isHintShow) {
            return;
        }else {
            if(mShownDatas.get(mShownDatas.size()-1).getType() ==  AiTalkAdapter.TYPE_RECOMMAND){
                mShownDatas.remove(mShownDatas.size()-1);
            }
        }
        isHintShow = false;
    }
    private boolean isPass(double v) {
        return v >= PASS_SCORE;
    }
    private double getEvaluationLevel(double d) {
        return d < 0 ? 0.0 : d;
    }
}
