/*
 * Shows one choice question, records the first answer picked, and hands control to the host
 * activity for the next question. initData reads the topic and position from the arguments and
 * picks a timing mode. In test mode a countdown runs; otherwise the start time is noted and a
 * progress bar shows the position. It then adds one tappable view per option. A tap, or the
 * countdown ending, goes through nextQuestion, which saves once through the presenter. The
 * presenter's onSaveResult then triggers a delayed switch to the next question in whichever
 * activity hosts this fragment.
 */
package com.dorletro.dailyRead;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.TopicInfoBean;
import com.dorletro.bean.TopicRecordDetailBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.dailyRead.presenter.OptionsChoiceTopicPresenter;
import com.dorletro.dailyRead.view.OptionsChoiceTopicView;
import com.dorletro.utils.ImageResUtil;
import com.dorletro.widget.dailyRead.TopicCountdownView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择题 fragment
 *
 */

public class OptionsChoiceTopicFragment extends SyvaNoFragment<OptionsChoiceTopicPresenter> implements
        OptionsChoiceTopicView {

    /**
     * Filled by the ButterKnife binding before initData runs.
     */
    @BindView(R.id.optionsLayout)
    LinearLayout optionsLayout;
    @BindView(R.id.countdownView)
    TopicCountdownView countdownView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.topicTv)
    TextView topicTv;
    @BindView(R.id.rightIv)
    ImageView rightIv;
    @BindView(R.id.ll_answer_check_combo)
    LinearLayout comboLayout;//连击布局
    @BindView(R.id.iv_combo_num_1)
    ImageView comboNumIV1;//连击数字
    @BindView(R.id.iv_combo_num_2)
    ImageView comboNumIV2;//连击数字
    @BindView(R.id.closeTv)
    UnicodeTextView closeTv;

    private TopicInfoBean topicInfoBean;
    private int questionIndex;//第几题
    private int num;//一共几题
    /**
     * Picks the timing mode: true runs the countdown, false times with the wall clock and shows
     * the progress bar instead.
     */
    private boolean isTest;
    private String title;
    private int spaceStartIndex;//占位开始
    private int spaceEndIndex;//占位结束
    /**
     * Only set in non-test mode; nextQuestion subtracts it from the current time.
     */
    private long startTime;
    /**
     * Set once by nextQuestion and never cleared in this class, so both option taps and the
     * countdown end are ignored afterwards.
     */
    private boolean answered;//已作答

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_options_choice_topic_layout;
    }

    @Override
    protected OptionsChoiceTopicPresenter initViews() {
        return new OptionsChoiceTopicPresenter(this);
    }

    @Override
    protected void initData() {
        topicInfoBean = (TopicInfoBean) getArguments().getSerializable("bean");
        questionIndex = getArguments().getInt("index");
        num = getArguments().getInt("num");
        // A missing "isTest" argument counts as test mode.
        isTest = getArguments().getBoolean("isTest", true);
        int topicId = getArguments().getInt("topicId");

        // The topic id goes to the presenter before any answer can be saved.
        presenter.initParams(topicId);
        title = topicInfoBean.getTitle();
        topicTv.setText("" + title);

        //倒计时
        if (isTest) {
            countdownView.start(topicInfoBean.getSeconds());
        } else {
            startTime = System.currentTimeMillis();
            progressBar.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(progressBar, View.VISIBLE);
            countdownView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(countdownView, View.GONE);
            // The index is zero-based, so with num 5 the first question (index 0) shows progress 1
            // of 5.
            progressBar.setMax(num);
            progressBar.setProgress(questionIndex + 1);
        }

        //初始化选项
        for (int i = 0; i < topicInfoBean.getTopicItemOptionList().size(); i++) {
            View view = createOptions(topicInfoBean.getTopicItemOptionList().get(i));
            optionsLayout.addView(view);
        }
    }

    @Override
    protected void initEvents() {
        // When time runs out, nextQuestion gets null, which is recorded as an empty answer.
        countdownView.setOnCountdownEndListener(new TopicCountdownView.IOnCountdownEndListener() {
            @Override
            public void onEnd() {
                nextQuestion(null);
            }
        });

    }

    @OnClick(R.id.closeTv)
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.closeTv:
                quitTest();
                break;
        }
    }

    /**
     * 创建选项
     */
    private View createOptions(TopicInfoBean.TopicItemOptionListBean itemOptionListBean) {

        // With a null parent the inflated root's layout attributes are not applied; addView then
        // gives it default parameters.
        View optionsView = LayoutInflater.from(getActivity()).inflate(R.layout.option_view_layout, null);
        UnicodeTextView contentTv = (UnicodeTextView) optionsView.findViewById(R.id.contentTv);

        contentTv.setText("" + itemOptionListBean.getTitle());


        optionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Stops later taps on any option once an answer has been taken.
                if (answered)
                    return;
                UnicodeTextView contentTv = (UnicodeTextView) v.findViewById(R.id.contentTv);
                StudyAnswerActivity studyAnswerActivity = null;
                // Combo counting needs the study activity, so in test mode studyAnswerActivity
                // stays null and no combo is kept.
                if (!isTest) {
                    studyAnswerActivity = (StudyAnswerActivity) getActivity();
                }

                if (itemOptionListBean.isIsAnswer()) {
                    contentTv.setBackgroundResource(R.drawable.option_select_bg_shape_green);
                    if (studyAnswerActivity != null)
                        studyAnswerActivity.addComboCount();

                    // A combo shows only from the second consecutive right answer; a first right
                    // answer shows the plain tick instead.
                    if (studyAnswerActivity != null && studyAnswerActivity.getComboCount() > 1) {
                        int comboCount = studyAnswerActivity.getComboCount();
                        comboLayout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(comboLayout, View.VISIBLE);
                        comboCheck(comboCount);
                    } else {
                        rightIv.setVisibility(View.VISIBLE);
                        rightIv.setImageResource(R.drawable.right);
                    }
                } else {
                    contentTv.setBackgroundResource(R.drawable.option_select_bg_shape_red);
                    rightIv.setVisibility(View.VISIBLE);
                    rightIv.setImageResource(R.drawable.wrong);

                    // A wrong answer resets the streak, so the next right answer starts again at
                    // one.
                    if (studyAnswerActivity != null)
                        studyAnswerActivity.clearComboCount();
                }

                contentTv.setTextColor(getResources().getColor(R.color.white));
                // Only the first answer is saved; later taps are ignored.
                nextQuestion(itemOptionListBean);
            }
        });
        return optionsView;
    }

    /**
     * 连击XX
     */
    private void comboCheck(int comboCount) {
        // Counts under 10 use one digit image; for example, 23 gives tens 2 and ones 3 across the
        // two images.
        if (comboCount < 10) {
            comboNumIV1.setImageResource(ImageResUtil.getComboRes(comboCount));
        } else if (comboCount >= 10) {
            comboNumIV2.setVisibility(View.VISIBLE);
            int tens = comboCount / 10;
            int ones = comboCount % 10;
            comboNumIV1.setImageResource(ImageResUtil.getComboRes(tens));
            comboNumIV2.setImageResource(ImageResUtil.getComboRes(ones));
        }
    }

    private void nextQuestion(TopicInfoBean.TopicItemOptionListBean itemOptionListBean) {
        if (answered)
            return;
        answered = true;
        ArrayList<TopicRecordDetailBean> answerList = new ArrayList<>();

        // A timeout passes null, which is stored as an empty answer string next to the topic id.
        String answer = itemOptionListBean == null ? "" : itemOptionListBean.getId() + "";
        answerList.add(new TopicRecordDetailBean(answer, topicInfoBean.getId()));
        int remainingTime;//用时（做题速度）
        if (isTest) {
            // The time is the topic's seconds minus getFreeTime; for example, 30 minus 12 gives
            // 18.
            remainingTime = topicInfoBean.getSeconds() - countdownView.getFreeTime();
        } else {
            // Elapsed milliseconds are truncated to whole seconds, so 4,700 ms becomes 4.
            remainingTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
        }
        presenter.saveAnswer(remainingTime, answerList);
        // The countdown is released after saving, so it cannot fire onEnd again for this question.
        countdownView.release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown is released again when the view goes away, covering the case where no
        // answer was given.
        countdownView.release();
    }

    /**
     * Quitting goes to whichever of the two activity types hosts this fragment; with any other
     * host it does nothing.
     */
    private void quitTest() {
        if (getActivity() == null)
            return;
        //综合提测试
        if (getActivity() instanceof ComprehensiveTestActivity) {
            ((ComprehensiveTestActivity) getActivity()).quit();
        } else if (getActivity() instanceof StudyAnswerActivity) { //综合题目
            ((StudyAnswerActivity) getActivity()).quit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The countdown pauses and resumes with the fragment, so time off screen is not counted.
        countdownView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        countdownView.pause();
    }

    @Override
    public void onSaveResult(boolean isTestEnd, long duration) {
        // The switch waits duration milliseconds on the countdown view's handler, which leaves the
        // answer colours visible until the next question.
        countdownView.postDelayed(()->{ switchTopic();}, duration);
    }

    private void switchTopic() {
        // The posted switch may run after the fragment is detached, so a null activity is checked
        // before the cast.
        if (getActivity() == null)
            return;
        //综合提测试
        if (getActivity() instanceof ComprehensiveTestActivity) {
            ((ComprehensiveTestActivity) getActivity()).nextQuestion();
        } else if (getActivity() instanceof StudyAnswerActivity) { //综合题目
            ((StudyAnswerActivity) getActivity()).nextQuestion();
        }
    }
}
