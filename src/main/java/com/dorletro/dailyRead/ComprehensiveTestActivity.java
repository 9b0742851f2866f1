/*
 * Runs a mixed test. While SpokenCountDownFragment is shown, the presenter loads the topic list,
 * and the first question appears only when both the list has arrived and go2Test has been called,
 * in either order. Each topic is shown in a fragment picked by its question and answer type codes,
 * and nextQuestion walks the list until it runs out, then asks the presenter for the report. When
 * the report arrives the home screen is told to reload and the report screen replaces this one.
 * Back presses always go through a confirmation dialog.
 */
package com.dorletro.dailyRead;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.bean.EvaluationReportInfoBean;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.bean.TopicInfoBean;
import com.dorletro.bean.TopicListBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dailyRead.presenter.ComprehensiveTestPresenter;
import com.dorletro.dailyRead.view.ComprehensiveTestView;
import com.dorletro.dialog.PromptDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ComprehensiveTestActivity extends SyvaNoActivity<ComprehensiveTestPresenter> implements ComprehensiveTestView {
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    private List<TopicInfoBean> topicInfoBeans;
    private int questionIndex;
    private boolean hasInit = false;
    /**
     * Stays true until go2Test is called; it decides whether a list result starts the test at once
     * or waits.
     */
    private boolean isCountdowning = true;

    @Override
    public ComprehensiveTestPresenter initView(Bundle savedInstanceState) {
        return new ComprehensiveTestPresenter(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_comprehensive_test;
    }

    @Override
    public void initData() {
        // Without a bean extra, initParams is skipped and loadData still runs; targetTopicItemId
        // is -1 when the extra is absent.
        if (getIntent().getSerializableExtra("bean") != null) {
            TopicListBean.DataBean dataBean = (TopicListBean.DataBean) getIntent().getSerializableExtra("bean");
            int targetTopicItemId = getIntent().getIntExtra("targetTopicItemId", -1);
            presenter.initParams(dataBean, targetTopicItemId);
        }
        presenter.loadData();
        // The countdown fragment is added first, and switchQuestion later replaces it in the same
        // container.
        SpokenCountDownFragment spokenCountDownFragment = new SpokenCountDownFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction addTransaction = transaction.add(R.id.frameLayout, spokenCountDownFragment);
        // VdsAgent is told of each add and show step, with the transaction before and after it.
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.frameLayout, spokenCountDownFragment, addTransaction);
        FragmentTransaction showTransaction = addTransaction.show(spokenCountDownFragment);
        VdsAgent.onFragmentShow(addTransaction, spokenCountDownFragment, showTransaction);
        // commitAllowingStateLoss lets the commit go through even after the activity state is
        // saved, at the cost of the change being lost if that state is restored.
        showTransaction.commitAllowingStateLoss();
    }

    @Override
    public void initEvent() {

    }

    /**
     * If the list has already arrived the test starts now; otherwise clearing isCountdowning lets
     * onTopicListResult start it.
     */
    public void go2Test() {
        if (topicInfoBeans != null) {
            start(topicInfoBeans);
        }
        isCountdowning = false;
    }

    @Override
    public void onTopicListResult(List<TopicInfoBean> topicInfoBeans) {
        // The list is kept in either case so that go2Test can start it later.
        this.topicInfoBeans = topicInfoBeans;
        if (!isCountdowning) {
            start(topicInfoBeans);
        }
    }

    @Override
    public void onGetReportInfoResult(EvaluationReportInfoBean.DataBean dataBean) {
        // The home fragment is asked to reload before the report opens, and finish removes this
        // screen.
        EventBus.getDefault().post(new ReLoadDataEvent(DailyReadHomeFragment.class));
        Intent intent = new Intent(this, EvaluationReportActivity.class);
        intent.putExtra("bean", dataBean);
        startActivity(intent);
        finish();
    }

    private void start(List<TopicInfoBean> datas) {
        if (hasInit) {
            return;
        }
        // Always begins at the first topic; a null or empty list shows nothing.
        questionIndex = 0;
        if (datas != null && datas.size() > questionIndex) {
            switchQuestion(datas.get(questionIndex), questionIndex);
        }
    }

    /**
     * Shows the fragment matching the question type and answer type.
     *
     * @param topicInfoBean
     */
    private void switchQuestion(TopicInfoBean topicInfoBean, int i) {
        Fragment fragment = null;
        // Types 102 and 103 each map to one fragment, and type 105 picks by answer type 108 or
        // 106. Any other combination leaves fragment null, and the current screen stays.
        switch (topicInfoBean.getQuestionsType()) {
            case 102:
                fragment = new HearingChoiceTopicFragment();
                break;
            case 103:
                fragment = new OptionsChoiceTopicFragment();
                break;
            case 105:
                if (topicInfoBean.getAnswerType() == 108) {
                    fragment = new SortTopicFragment();
                } else if (topicInfoBean.getAnswerType() == 106) {
                    fragment = new ReadingComprehensionTopicFragment();
                }
                break;
        }
        if (fragment != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", topicInfoBean);
            bundle.putInt("index", i);
            // num is the size of the whole stored list, so the list field must be set before a
            // switch.
            bundle.putInt("num", topicInfoBeans.size());
            bundle.putInt("topicId", presenter.getTopicId());
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // replace removes whatever fragment is in the container, whether the countdown or the
            // previous question.
            FragmentTransaction replaceTransaction = transaction.replace(R.id.frameLayout, fragment);
            VdsAgent.onFragmentTransactionReplace(transaction, R.id.frameLayout, fragment, replaceTransaction);
            replaceTransaction.commitAllowingStateLoss();
        }
    }

    public void nextQuestion() {
        // Example: with 3 topics, moving on from index 2 gives 3, which is not below the size, so
        // the report is requested.
        questionIndex++;
        if (topicInfoBeans != null && (topicInfoBeans.size() > questionIndex)) {
            switchQuestion(topicInfoBeans.get(questionIndex), questionIndex);
        } else {
            presenter.getReportInfo(presenter.getTopicId());
        }
    }

    public void quit() {
        // Quitting from a question goes through the same confirmation as the back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back alone never closes the screen; only a true
        // result from the dialog finishes it and tells the home fragment to reload.
        PromptDialog dialog = new PromptDialog();
        dialog.create(this, "你有未完成的测试，确认退出吗？", "暂时退出", "继续测试");
        dialog.setOnClickListener((aBoolean -> {
            dialog.cancel();
            if (aBoolean) {
                finish();
                EventBus.getDefault().post(new ReLoadDataEvent(DailyReadHomeFragment.class));
            }
        }));
    }
}
