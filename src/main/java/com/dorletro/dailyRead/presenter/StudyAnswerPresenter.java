/*
 * Prepares the list of items for a study session and picks the fragment for each item's answer
 * type. loadData uses a topic bean passed in, if there is one, or else requests topic info; both
 * paths end in onTopicInfoListResult. That method records session fields such as cover, code,
 * title, pass score and resume item, then filters the items. For question type 104 the items are
 * split into AI-conversation items (answer type 104) or follow-read items (103); other types
 * resume after the target item. The getters expose the state computed there, such as skipNum.
 */
package com.dorletro.dailyRead.presenter;

import android.support.v4.app.Fragment;

import com.dorletro.bean.TopicInfoBean;
import com.dorletro.bean.TopicListBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.dailyRead.AiConversationFragment;
import com.dorletro.dailyRead.FollowReadFragment;
import com.dorletro.dailyRead.HearingChoiceTopicFragment;
import com.dorletro.dailyRead.ListenAndRepeatFragment;
import com.dorletro.dailyRead.MultipleChoiceMainFragment;
import com.dorletro.dailyRead.OptionsChoiceTopicFragment;
import com.dorletro.dailyRead.SpellFragment;
import com.dorletro.dailyRead.StudyGrammarFragment;
import com.dorletro.dailyRead.view.StudyAnswerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyAnswerPresenter extends DailyReadBasePresenter<StudyAnswerView> {
    private String unite;
    private String className;
    /**
     * Starts from initParams, and for question type 104 it is recomputed in onTopicInfoListResult.
     */
    private boolean isAI = false;
    private String cover;
    private int topicId;
    /**
     * The item to resume after. -1 means there is no resume point, so filterTopic keeps every
     * item.
     */
    private int targetTopicItemId = -1;
    private TopicListBean.DataBean topicBean;
    private double minPassScore;
    /**
     * Counts the items filterTopic dropped, including the target item. It is reset to 0 before
     * each filtering pass.
     */
    private int skipNum = 0;
    private int questionType;
    private boolean lastEndFollow = false;
    private boolean exitAI = true;
    /**
     * Written by getVocabularyFragment: true after answer type 105, false after 103 or 112.
     */
    private boolean isPreviouseTypeMultiChoise = false;

    public StudyAnswerPresenter(StudyAnswerView view) {
        super(view);
    }

    /**
     * Call before loadData. A non-null topicBean skips the network request.
     */
    public void initParams(TopicListBean.DataBean topicBean, int topicId, int questionType, boolean isAI, boolean exitAI) {
        this.topicBean = topicBean;
        this.topicId = topicId;
        this.questionType = questionType;
        this.isAI = isAI;
        this.exitAI = exitAI;
    }


    @Override
    public void loadData() {
        // With a bean already given, no dialog is shown; onTopicInfoListResult still calls
        // cancelLoadingDialog, on a dialog that was never opened.
        if (topicBean != null) {
            onTopicInfoListResult(topicBean);
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                // Same body shape as other topic-info requests: topicType 102, questionsType only
                // when it is not -1, and topId taken from topicId.
                jsonObject.put("topicType", 102);
                if (questionType != -1)
                    jsonObject.put("questionsType", questionType);
                jsonObject.put("topId", topicId);
                jsonObject.put("title", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            addCheckParams(jsonObject);
            if (view != null) {
                view.showLoadingDialog();
            }
            getTopicInfo(jsonObject);
        }
    }

    @Override
    protected void onTopicInfoListResult(TopicListBean.DataBean dataBean) {
        if (view != null) {
            view.cancelLoadingDialog();
        }
        if (dataBean == null) {
            return;
        }
        // Each result overwrites these fields, and topicId is replaced by the id from the server.
        targetTopicItemId = dataBean.getTopicItemId();
        lastEndFollow = dataBean.isLastEndFollow();
        minPassScore = dataBean.getMinPassScore();
        List<TopicInfoBean> topicItemList = dataBean.getTopicItemList();
        cover = dataBean.getCover();
        unite = dataBean.getScode();
        className = dataBean.getTitle();
        topicId = dataBean.getId();
        skipNum = 0;
        // For type 104, AI mode holds when it was already on, when the target item is an AI item,
        // or when lastEndFollow is set.
        if (questionType == 104) {
            isAI = targetTopicIsAI(topicItemList, targetTopicItemId) || lastEndFollow;
            view.onTopicListResult(filterSpeakingTopic(topicItemList, isAI), isAI);
        } else {
            view.onTopicListResult(filterTopic(topicItemList), false);
        }
    }

    private boolean targetTopicIsAI(List<TopicInfoBean> topicItemList, int targetTopicItemId) {
        // Starts from the current field, so the loop can only turn AI mode on, never off.
        boolean isAI = this.isAI;
        for (TopicInfoBean bean : topicItemList) {
            if (bean.getId() == targetTopicItemId && bean.getAnswerType() == 104) {
                isAI = true;
                break;
            }
        }
        return isAI;
    }

    private List<TopicInfoBean> filterSpeakingTopic(List<TopicInfoBean> topicItemList, boolean isAI) {
        List<TopicInfoBean> temp = new ArrayList<>();
        for (TopicInfoBean topicInfoBean : topicItemList) {
            // Example: answer types [103,104,103] with isAI false keeps both 103 items and then
            // applies resume filtering. With isAI true, only the 104 item is returned, unfiltered,
            // and skipNum stays 0.
            if ((isAI) && topicInfoBean.getAnswerType() == 104) {
                temp.add(topicInfoBean);
            } else if ((!isAI) && topicInfoBean.getAnswerType() == 103) {
                temp.add(topicInfoBean);
            }
        }
        // Only follow-read lists resume from the target item; AI lists are returned whole.
        if (!isAI) {
            return filterTopic(temp);
        } else {
            return temp;
        }
    }

    //从上次进度开始学习
    private List<TopicInfoBean> filterTopic(List<TopicInfoBean> topicItemList) {
        List<TopicInfoBean> temp = new ArrayList<>();
        // pos stays -1 until the target is found. Items before it are skipped, the target itself
        // is skipped, and items after it are kept.
        int pos = -1;
        for (int i = 0; i < topicItemList.size(); i++) {
            TopicInfoBean topicInfoBean = topicItemList.get(i);
            // Trace with ids [1,2,3,4] and target 2: item 1 is skipped (skipNum 1), item 2 matches
            // (skipNum 2, pos 1), and items 3 and 4 are kept, giving [3,4]. If the target is
            // absent, nothing is kept and skipNum equals the list size.
            if (topicInfoBean.getId() == targetTopicItemId) {
                skipNum++;
                pos = i;
            } else if (targetTopicItemId == -1 || pos != -1) {
                temp.add(topicInfoBean);
            } else {
                skipNum++;
            }
        }
        return temp;
    }

    public boolean isLastEndFollow() {
        return lastEndFollow;
    }

    public int getSkipNum() {
        return skipNum;
    }

    public int getTopicId() {
        return topicId;
    }

    public boolean isAI() {
        return isAI;
    }

    public String getCover() {
        return cover;
    }

    public String getUnite() {
        return unite;
    }

    public void setUnite(String unite) {
        this.unite = unite;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public double getMinPassScore() {
        return minPassScore;
    }

    /**
     * Answer types 106 and 110 share the hearing-choice screen; any other type gives null.
     */
    public Fragment getListeningTopicFragment(int answerType) {
        switch (answerType) {
            case 106:
            case 110:
                return new HearingChoiceTopicFragment();
            default:
                return null;
        }
    }

    /**
     * 105 maps to option choice and 111 to the grammar screen; any other type gives null.
     */
    public Fragment getGrammarTopicFragment(int answerType) {
        switch (answerType) {
            case 105:
                return new OptionsChoiceTopicFragment();
            case 111:
                return new StudyGrammarFragment();
        }
        return null;
    }

    /**
     * 103 maps to follow-read and 104 to AI conversation; any other type gives null.
     */
    public Fragment getSpeakingTopicFragment(int answerType) {
        SyvaNoFragment syvaNoFragment = null;
        switch (answerType) {
            case 103:
                syvaNoFragment = new FollowReadFragment();
                break;
            case 104:
                syvaNoFragment = new AiConversationFragment();
                break;
            default:
                break;

        }
        return syvaNoFragment;
    }

    /**
     * 103, 105 and 112 each pick a screen and set the multi-choice flag, which is true only for
     * 105. Any other type returns null and leaves the flag as it was.
     */
    public Fragment getVocabularyFragment(int answerType) {
        SyvaNoFragment syvaNoFragment = null;
        switch (answerType) {
            case 103:
                isPreviouseTypeMultiChoise = false;
                syvaNoFragment = new ListenAndRepeatFragment();
                break;
            case 105:
                isPreviouseTypeMultiChoise = true;
                syvaNoFragment = new MultipleChoiceMainFragment();
                break;
            case 112:
                isPreviouseTypeMultiChoise = false;
                syvaNoFragment = new SpellFragment();
                break;
            default:
                break;

        }
        return syvaNoFragment;
    }

    public int getQuestionType() {
        return questionType;
    }
}
