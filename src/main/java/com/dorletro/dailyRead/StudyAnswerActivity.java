/*
 * Runs one study session for a topic. initData passes the intent extras to StudyAnswerPresenter
 * and asks it to load. onTopicListResult then either hands the whole list to an
 * AiConversationFragment or shows the questions one at a time in the frame layout. Each question's
 * fragment is picked by its question type and answer type, and nextQuestion advances questionIndex
 * until the list runs out. When nothing comes back, or the last question is done, skipResultPage
 * opens a ranking or result screen and finishes. The activity also keeps a combo counter that
 * fragments can read, raise and reset.
 */
package com.dorletro.dailyRead;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.bean.TopicInfoBean;
import com.dorletro.bean.TopicListBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dailyRead.presenter.StudyAnswerPresenter;
import com.dorletro.dailyRead.view.StudyAnswerView;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.utils.AudioHandleUtils;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StudyAnswerActivity extends SyvaNoActivity<StudyAnswerPresenter> implements StudyAnswerView {

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    private List<TopicInfoBean> topicInfoBeans;
    private int questionIndex;
    private boolean exitAI;
    private int mComboCount = 0;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_study_answer;
    }

    @Override
    public StudyAnswerPresenter initView(Bundle savedInstanceState) {
        return new StudyAnswerPresenter(this);
    }


    @Override
    public void initData() {
        // The bean is optional and stays null when the extra is absent. topicId and questionsType
        // default to -1, isAI to false and exitAI to true.
        TopicListBean.DataBean bean = getIntent().getSerializableExtra("bean") == null ? null : (TopicListBean.DataBean) getIntent().getSerializableExtra("bean");
        int topicId = getIntent().getIntExtra("topicId", -1);
        int questionsType = getIntent().getIntExtra("questionsType", -1);
        boolean isAI = getIntent().getBooleanExtra("isAI", false);
        exitAI = getIntent().getBooleanExtra("exitAI", true);
        presenter.initParams(bean, topicId, questionsType, isAI, exitAI);
        presenter.loadData();
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onTopicListResult(List<TopicInfoBean> data, boolean isAI) {
        topicInfoBeans = data;
        // A null or empty list goes straight to the result screen without showing any question.
        if (topicInfoBeans == null || topicInfoBeans.size() == 0) {
            skipResultPage();
            return;
        }
        if (isAI) {
            startAiConversation(data);
        } else {
            start(data);
        }

    }

    @Override
    public void clearCombo() {
        clearComboCount();
    }

    private void startAiConversation(List<TopicInfoBean> data) {
        AiConversationFragment aiConversationFragment = new AiConversationFragment();
        Bundle bundle = new Bundle();
        // The cast requires the list to be Serializable, such as an ArrayList; otherwise it throws
        // ClassCastException.
        bundle.putSerializable("bean", (Serializable) data);
        bundle.putString("cover", presenter.getCover());
        bundle.putString("unite", presenter.getUnite());
        bundle.putString("className", presenter.getClassName());
        // questionIndex is not reset on this path, so it passes whatever value it holds, which is
        // 0 on first load.
        bundle.putInt("index", questionIndex);
        bundle.putInt("num", data.size());
        bundle.putInt("topicId", presenter.getTopicId());
        bundle.putBoolean("isTest", false);
        bundle.putDouble("minPassScore", presenter.getMinPassScore());
        aiConversationFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction replaced = transaction.replace(R.id.frameLayout, aiConversationFragment);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.frameLayout, aiConversationFragment, replaced);
        // commitAllowingStateLoss lets the replace go through even after the activity state is
        // saved, but the change may then not be restored.
        replaced.commitAllowingStateLoss();
    }

    private void start(List<TopicInfoBean> data) {
        questionIndex = 0;
        if (data != null && data.size() > questionIndex) {
            switchQuestion(data.get(questionIndex), questionIndex);
        }
    }

    private void switchQuestion(TopicInfoBean topicInfoBean, int i) {
        Fragment fragment = null;
        // Types other than 101 to 104 leave fragment null, and nothing is shown for that question.
        switch (topicInfoBean.getQuestionsType()) {
            case 101:
                fragment = presenter.getVocabularyFragment(topicInfoBean.getAnswerType());
                break;
            case 102:
                fragment = presenter.getListeningTopicFragment(topicInfoBean.getAnswerType());
                break;
            case 103:
                fragment = presenter.getGrammarTopicFragment(topicInfoBean.getAnswerType());
                break;
            case 104:
                fragment = presenter.getSpeakingTopicFragment(topicInfoBean.getAnswerType());
                break;
        }
        if (fragment != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", topicInfoBean);
            // Index and total are offset by the presenter's skip count, e.g. skip 3, i 0 and 5
            // topics give index 3 of num 8.
            bundle.putInt("index", presenter.getSkipNum() + i);
            bundle.putInt("num", presenter.getSkipNum() + topicInfoBeans.size());
            bundle.putInt("topicId", presenter.getTopicId());
            bundle.putDouble("minPassScore", presenter.getMinPassScore());
            bundle.putBoolean("isTest", false);
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            FragmentTransaction replaced = transaction.replace(R.id.frameLayout, fragment);
            VdsAgent.onFragmentTransactionReplace(transaction, R.id.frameLayout, fragment, replaced);
            replaced.commitAllowingStateLoss();
        }
    }

    public void next(View view) {
        nextQuestion();
    }

    public void nextQuestion() {
        // The index is incremented first, so when the list is exhausted it is one past the last
        // question, which routes to the result page.
        questionIndex++;
        if (topicInfoBeans != null && topicInfoBeans.size() > questionIndex) {
            switchQuestion(topicInfoBeans.get(questionIndex), questionIndex);
        } else {
            skipResultPage();
        }
    }

    private void skipResultPage() {
        if (presenter.getQuestionType() == 104) {  //口语有排名不用走答题结果页面
            // answerType is 104 for an AI session and 103 otherwise. Both branches finish this
            // activity, so back does not return to the questions.
            Intent intent = new Intent(StudyAnswerActivity.this, SpokenRankingActivity.class);
            intent.putExtra("questionsType", presenter.getQuestionType());
            intent.putExtra("answerType", presenter.isAI() ? 104 : 103);
            intent.putExtra("afterAnswer", true);
            intent.putExtra("exitAI", exitAI);
            intent.putExtra("topicId", presenter.getTopicId());
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(StudyAnswerActivity.this, AnswerResultActivity.class);
            intent.putExtra("afterAnswer", true);
            intent.putExtra("questionsType", presenter.getQuestionType());
            intent.putExtra("topicId", presenter.getTopicId());
            startActivity(intent);
            finish();
        }
    }

    public void quit() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back only shows this dialog, and the activity
        // closes only when the user confirms.
        PromptDialog promptDialog = new PromptDialog();
        promptDialog.create(StudyAnswerActivity.this, null, "保持良好的学习频率\n有助于学习效果的提升哦~", "暂时退出", "继续学习");
        promptDialog.setOnClickListener(isOK -> {// 是否确定退出Boolean
            promptDialog.cancel();
            if (isOK) {
                // On confirm, the shared audio is released, the activity finishes and a
                // ReLoadDataEvent for UnitTaskActivity is posted; otherwise the dialog just
                // closes.
                AudioHandleUtils.getInstance().release();
                finish();
                //为了重新加载练习
                EventBus.getDefault().post(new ReLoadDataEvent(UnitTaskActivity.class));
            }
        });
    }

    /**
     * mComboCount starts at 0, rises by one on each addComboCount, and returns to 0 on
     * clearComboCount or the view's clearCombo callback.
     */
    public int getComboCount() {
        return mComboCount;
    }

    public void addComboCount() {
        mComboCount++;
    }

    public void clearComboCount() {
        mComboCount = 0;
    }

}
