/*
 * Runs one ordering question inside a comprehensive test: `initData` reads the question, its
 * index, the topic id and the question count from the fragment arguments, fills the option list
 * and the answer slots, and starts the countdown. Picking an option adds it to the fill layout,
 * and cancelling a filled slot unselects it in the list; after each such change the next button is
 * enabled only when the fill layout reports it complete. The next button or the end of the
 * countdown saves the answer through the presenter, whose `onSaveResult` callback later asks the
 * hosting activity for the next question.
 */
package com.dorletro.dailyRead;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.TopicInfoBean;
import com.dorletro.bean.TopicRecordDetailBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.dailyRead.presenter.SortTopicPresenter;
import com.dorletro.dailyRead.view.SortTopicView;
import com.dorletro.utils.AudioHandleUtils;
import com.dorletro.widget.dailyRead.OptionFillView;
import com.dorletro.widget.dailyRead.SortTopicOptionListView;
import com.dorletro.widget.dailyRead.TopicCountdownView;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序题
 */

public class SortTopicFragment extends SyvaNoFragment<SortTopicPresenter> implements SortTopicView {

    @BindView(R.id.optionFillLayout)
    OptionFillView optionFillLayout;
    @BindView(R.id.optionView)
    SortTopicOptionListView optionView;
    @BindView(R.id.rightIv)
    ImageView rightIv;

    /**
     * Number of options in the question, passed to the fill layout so it creates one slot per
     * option; it stays 0 when the question has no option list.
     */
    private int optionCount = 0;
    @BindView(R.id.countdownView)
    TopicCountdownView countdownView;
    @BindView(R.id.tipsTv)
    UnicodeTextView tipsTv;
    @BindView(R.id.nextBtn)
    UnicodeButtonView nextBtn;
    private TopicInfoBean topicInfoBean;
    private int questionIndex;
    private int num;

    @Override
    protected SortTopicPresenter initViews() {
        return new SortTopicPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sort_topic_layout;
    }

    @Override
    protected void initData() {
        // Assumes the fragment was created with arguments holding "bean", "index", "topicId" and
        // "num"; without arguments `getArguments()` returns null and these reads fail.
        topicInfoBean = (TopicInfoBean) getArguments().getSerializable("bean");
        questionIndex = getArguments().getInt("index");
        int topicId = getArguments().getInt("topicId");
        num = getArguments().getInt("num");
        presenter.initParams(topicId);
        // Only the last question gets the complete label; for example, with num 5 the question at
        // index 4 shows it.
        if(questionIndex == num - 1)nextBtn.setText(R.string.complete);
        List<TopicInfoBean.TopicItemOptionListBean> optionList = topicInfoBean.getTopicItemOptionList();
        // Without an option list, the slots and the option list stay empty, but the tip text and
        // the countdown still start.
        if (optionList != null) {
            optionCount = optionList.size();
            optionFillLayout.initOption(optionCount, topicInfoBean.getAnswerScode());
            optionView.setData(optionList);
        }
        tipsTv.setText("" + topicInfoBean.getTemindTitle());
        countdownView.start(topicInfoBean.getSeconds());
    }

    @Override
    protected void initEvents() {
        optionFillLayout.setOnOptionCancelListener(new OptionFillView.IOnOptionCancelListener() {
            @Override
            public void onCancel(int pos) {
                // Returns the cancelled option to the list so it can be picked again, then
                // rechecks whether the button may be enabled.
                optionView.unSelect(pos);
                notifyNextBtnStatus();
            }

            @Override
            public void onAnswerMatch(boolean match) {
                // The fill layout decides whether the answer matches; this only shows the right or
                // wrong icon.
                rightIv.setImageResource(match ? R.drawable.right : R.drawable.wrong);
                rightIv.setVisibility(View.VISIBLE);
            }
        });
        optionView.setOnSelectListener(new SortTopicOptionListView.IOnSelectListener() {
            @Override
            public void onSelect(String s, int pos, TopicInfoBean.TopicItemOptionListBean data) {
                optionFillLayout.addChoiceItem(s, pos, data);
                notifyNextBtnStatus();
            }
        });
        countdownView.setOnCountdownEndListener(new TopicCountdownView.IOnCountdownEndListener() {
            @Override
            public void onEnd() {
                // Running out of time submits whatever is filled so far, the same as pressing
                // next.
                nextQuestion();
            }
        });
    }

    private void notifyNextBtnStatus() {
        boolean complete = isComplete();
        nextBtn.setEnabled(complete);
        // The enabled state and the background change together, so the button looks inactive until
        // every slot is filled.
        nextBtn.setBackgroundResource(complete ? R.drawable.btn_green_bg_normal : R.drawable.btn_light_green_bg_enable);
    }

    private boolean isComplete() {
        return optionFillLayout.isComplete();
    }

    @OnClick({R.id.nextBtn, R.id.closeTv})
    @Instrumented
    public void onClick(View view) {
        // The click is first passed to the GrowingIO agent, then dispatched by view id.
        VdsAgent.onClick(this, view);
        int id = view.getId();
        switch (id) {
            case R.id.nextBtn:
                nextQuestion();
                break;
            case R.id.closeTv:
                quitTest();
                break;
        }
    }

    private void quitTest() {
        // Audio is released before the activity is asked to quit.
        AudioHandleUtils.getInstance().release();
        // The `instanceof` check also fails on null, so quitting only happens while the fragment
        // is hosted by `ComprehensiveTestActivity`.
        if (getActivity() != null && getActivity() instanceof ComprehensiveTestActivity) {
            ((ComprehensiveTestActivity) getActivity()).quit();
        }
    }

    private void nextQuestion() {
        List<TopicRecordDetailBean> answerDeatils = new ArrayList<>();
        TopicRecordDetailBean answerDeatil = new TopicRecordDetailBean(optionFillLayout.getAnswer(), topicInfoBean.getId());
        answerDeatils.add(answerDeatil);
        // Used time is the question's seconds minus the time left on the countdown; for example,
        // 60 seconds with 15 left gives 45.
        int useSeconds = answerDeatils.size() == 0 ? topicInfoBean.getSeconds() : topicInfoBean.getSeconds() - countdownView.getFreeTime();
        presenter.save(useSeconds, answerDeatils);
        // The countdown is released after the save is requested.
        countdownView.release();
    }

    @Override
    public void onSaveResult(boolean isQualified, long delayTime) {
        // The switch to the next question is posted on the countdown view and runs after
        // `delayTime` milliseconds.
        countdownView.postDelayed(new Runnable() {
            @Override
            public void run() {
                switchTopic();
            }
        }, delayTime);
    }

    private void switchTopic() {
        if (getActivity() != null && getActivity() instanceof ComprehensiveTestActivity) {
            ((ComprehensiveTestActivity) getActivity()).nextQuestion();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The countdown follows the fragment's lifecycle, pausing in `onPause` and resuming here.
        countdownView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        countdownView.pause();
    }
}
