/*
 * Shows one reading-comprehension question inside ComprehensiveTestActivity: a passage, a list of
 * single-choice sub-questions, a countdown and a next button. initData reads the topic and its
 * position from the arguments, builds one SingleChoiceTopicItemView per child topic and starts the
 * countdown. Each selection calls onSelect, which enables next only when every item has a choice.
 * Tapping next or reaching the end of the countdown calls nextQuestion, which collects the answers
 * and passes them with the time spent to the presenter. switchNextTopic, from the view interface,
 * then moves the activity on after a delay. The countdown pauses and resumes with the fragment.
 */
package com.dorletro.dailyRead;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.Interface.IOnSelectListener;
import com.dorletro.R;
import com.dorletro.bean.TopicInfoBean;
import com.dorletro.bean.TopicRecordDetailBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.dailyRead.presenter.ReadingComprehensionTopicPresenter;
import com.dorletro.dailyRead.view.ReadingComprehensionTopicView;
import com.dorletro.widget.dailyRead.SingleChoiceTopicItemView;
import com.dorletro.widget.dailyRead.TopicCountdownView;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class ReadingComprehensionTopicFragment extends SyvaNoFragment<ReadingComprehensionTopicPresenter> implements ReadingComprehensionTopicView, IOnSelectListener {
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.countdownView)
    TopicCountdownView countdownView;
    @BindView(R.id.nextBtn)
    UnicodeButtonView nextBtn;
    @BindView(R.id.contentTv)
    UnicodeTextView contentTv;
    @BindView(R.id.tipsTv)
    UnicodeTextView tipsTv;
    /**
     * The total number of questions; together with questionIndex it tells whether this is the last
     * one.
     */
    private int num;
    private int questionIndex;
    private TopicInfoBean topicInfoBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reading_comprehension_topic_layout;
    }

    @Override
    protected ReadingComprehensionTopicPresenter initViews() {
        return new ReadingComprehensionTopicPresenter(this);
    }

    @Override
    protected void initData() {
        // The arguments must carry "bean", "index", "topicId" and "num"; getInt returns 0 for any
        // missing int.
        topicInfoBean = (TopicInfoBean) getArguments().getSerializable("bean");
        questionIndex = getArguments().getInt("index");
        int topicId = getArguments().getInt("topicId");
        num = getArguments().getInt("num");
        presenter.initParams(topicId);
        // Indices start at 0, so with num 5 the question at index 4 shows the complete label
        // instead of next.
        if (questionIndex == num - 1) {
            nextBtn.setText(R.string.complete);
        }
        List<TopicInfoBean> childTopicItems = topicInfoBean.getChildTopicItems();
        // Each child's position i is passed to setData, and the views are added in list order;
        // getAnswer and onSelect later walk them in that order.
        for (int i = 0; i < childTopicItems.size(); i++) {
            TopicInfoBean topicItem = childTopicItems.get(i);
            SingleChoiceTopicItemView view = new SingleChoiceTopicItemView(getmActivity());
            view.setOnSelectListener(this);
            view.setData(topicItem, i);
            contentLayout.addView(view);
        }
        // Appending "" turns a null title into the text "null" rather than passing null to
        // setText.
        tipsTv.setText(topicInfoBean.getTemindTitle() + "");
        contentTv.setText(topicInfoBean.getTitle() + "");
        countdownView.start(topicInfoBean.getSeconds());
    }

    @Override
    protected void initEvents() {
        // Running out of time submits whatever is selected, exactly as tapping next does.
        countdownView.setOnCountdownEndListener(new TopicCountdownView.IOnCountdownEndListener() {
            @Override
            public void onEnd() {
                nextQuestion();
            }
        });
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.nextBtn, R.id.closeTv})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.closeTv:
                quitTest();
                break;
            case R.id.nextBtn:
                nextQuestion();
                break;
            default:
                break;
        }
    }

    private void quitTest() {
        if (getActivity() != null && getActivity() instanceof ComprehensiveTestActivity) {
            ((ComprehensiveTestActivity) getActivity()).quit();
        }
    }

    private void nextQuestion() {
        // Only items that have a choice return an answer, so the list can be shorter than the
        // number of sub-questions, or empty.
        List<TopicRecordDetailBean> answers = getAnswer();
        //若不选择，默认答错，则所有秒数记录在costTime中
        int costTime = answers.size() == 0 ? topicInfoBean.getSeconds()
                //若选择，costTime = 总时间 - 剩余时间
                : topicInfoBean.getSeconds() - countdownView.getFreeTime();
        // With a 60-second limit and 45 seconds left, an answered question saves costTime 15, and
        // an unanswered one saves 60.
        presenter.save(costTime, answers);
        countdownView.release();
    }

    private List<TopicRecordDetailBean> getAnswer() {
        List<TopicRecordDetailBean> records = new ArrayList<>();
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            // The cast relies on contentLayout holding only the item views added in initData.
            SingleChoiceTopicItemView view = (SingleChoiceTopicItemView) contentLayout.getChildAt(i);
            TopicRecordDetailBean answer = view.getAnswer();
            if (answer != null) {
                records.add(answer);
            }
        }
        return records;
    }

    @Override
    public void switchNextTopic(long time) {
        // postDelayed runs the switch on the main thread after time milliseconds, which leaves a
        // pause before the next question appears.
        countdownView.postDelayed(new Runnable() {
            @Override
            public void run() {
                switchTopic();
            }
        }, time);
    }

    private void switchTopic() {
        // The instanceof test is false for a null activity, so it covers both a detached fragment
        // and a host of another type.
        if (getActivity() != null && getActivity() instanceof ComprehensiveTestActivity) {
            ((ComprehensiveTestActivity) getActivity()).nextQuestion();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming here and pausing in onPause keep the countdown in step with the fragment being
        // in front.
        countdownView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        countdownView.pause();
    }

    @Override
    public void onSelect() {
        // Starts true, so with no items the loop never runs and next stays enabled.
        boolean select = true;
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            SingleChoiceTopicItemView view = (SingleChoiceTopicItemView) contentLayout.getChildAt(i);
            if (!view.isSelect()) {
                select = false;
                break;
            }
        }
        nextBtn.setEnabled(select);
        // The background follows the enabled state; for example, two of three items chosen leaves
        // next disabled with the light background.
        nextBtn.setBackgroundResource(select ? R.drawable.btn_green_bg_normal : R.drawable.btn_light_green_bg_enable);
    }
}
