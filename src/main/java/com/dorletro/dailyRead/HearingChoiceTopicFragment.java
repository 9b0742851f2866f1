/*
 * Shows one group of listening questions and collects the answers to them. `initData` reads the
 * question data from the fragment arguments, adds one item view per child question to
 * `contentLayout`, and plays the first audio attachment after one second. In test mode the
 * countdown starts when that audio completes, and its end submits the answers just as the next
 * button does. In practice mode a linear progress bar shows the position and elapsed wall-clock
 * time is measured instead. The item views call `onSelect` to update the next button, and
 * `switchNextTopic` asks the hosting activity for the next question after a delay.
 */
package com.dorletro.dailyRead;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.Interface.IOnSelectListener;
import com.dorletro.R;
import com.dorletro.bean.TopicInfoBean;
import com.dorletro.bean.TopicRecordDetailBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.dailyRead.presenter.HearingChoiceTopicPresenter;
import com.dorletro.dailyRead.view.HearingChoiceTopicView;
import com.dorletro.utils.AudioHandleUtils;
import com.dorletro.widget.HearingInputTopicItemView;
import com.dorletro.widget.dailyRead.RingProgressBar;
import com.dorletro.widget.dailyRead.SingleChoiceImageTopicItemView;
import com.dorletro.widget.dailyRead.SingleChoiceTopicItemView;
import com.dorletro.widget.dailyRead.TopicCountdownView;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class HearingChoiceTopicFragment extends SyvaNoFragment<HearingChoiceTopicPresenter>
        implements HearingChoiceTopicView, AudioHandleUtils.OnPlayProgressListener, IOnSelectListener,
        HearingInputTopicItemView.IOnKeyBoardChangeListener {
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.countdownView)
    TopicCountdownView countdownView;
    @BindView(R.id.closeTv)
    UnicodeTextView closeTv;
    @BindView(R.id.nextBtn)
    UnicodeButtonView nextBtn;
    @BindView(R.id.tipsTv)
    UnicodeTextView tipsTv;
    @BindView(R.id.ringProgressBar)
    RingProgressBar ringProgressBar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rootLayout)
    ViewGroup rootLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Set only in practice mode; `nextQuestion` subtracts it from the current time to get whole
     * seconds spent.
     */
    private long startTime;

    private TopicInfoBean topicInfoBean;
    /**
     * Zero-based position among `num` questions: with num 5, index 4 shows progress 5 of 5 and the
     * button reads complete.
     */
    private int questionIndex;
    /**
     * True only when `onPause` actually paused playback, so `onResume` replays audio only in that
     * case.
     */
    private boolean isPause = false;
    /**
     * Cleared once the first playback completes or fails; until then the play area ignores replay
     * taps.
     */
    private boolean isFirst = true;
    private int num;
    private boolean isTest;
    /**
     * Spacer added lazily after the last item to leave room for the soft keyboard.
     */
    private View bottomview;

    @Override
    protected HearingChoiceTopicPresenter initViews() {
        return new HearingChoiceTopicPresenter(this);
    }

    @Override
    protected void initData() {
        topicInfoBean = (TopicInfoBean) getArguments().getSerializable("bean");
        questionIndex = getArguments().getInt("index");
        int topicId = getArguments().getInt("topicId");
        num = getArguments().getInt("num");
        // A missing flag means test mode.
        isTest = getArguments().getBoolean("isTest", true);
        presenter.initParams(topicId);

        if (isTest) {
            // The countdown is only configured here; it is started from the audio completion
            // callback.
            countdownView.setCountDownTime(topicInfoBean.getSeconds());
        } else {
            startTime = System.currentTimeMillis();
            progressBar.setVisibility(View.VISIBLE);
            countdownView.setVisibility(View.GONE);
            progressBar.setMax(num);
            // Progress is one-based: index 2 of 5 shows 3.
            progressBar.setProgress(questionIndex + 1);
        }

        if (questionIndex == num - 1) {
            nextBtn.setText(R.string.complete);
        }
        tipsTv.setText(TextUtils.isEmpty(topicInfoBean.getTemindTitle()) ? "" : topicInfoBean.getTemindTitle().replace("\\\n", "a"));

        // Each child's list index is passed to its item view; `onChange` compares the index it
        // gets back against the last child index.
        for (int i = 0; i < topicInfoBean.getChildTopicItems().size(); i++) {
            TopicInfoBean childTopic = topicInfoBean.getChildTopicItems().get(i);
            boolean isImageTopic = presenter.isImageTopic(childTopic);
            if (childTopic.getAnswerType() == 110) { //听力填空
                HearingInputTopicItemView itemView = new HearingInputTopicItemView(getmActivity());
                itemView.setData(childTopic, i);
                itemView.setParentView(rootLayout);
                itemView.setOnSelectListener(this);
                itemView.setOnKeyBoardChangeListener(this);
                contentLayout.addView(itemView);
            } else {
                // Children whose answer type is not 110 become choice items, image or text as the
                // presenter decides.
                if (isImageTopic) {
                    SingleChoiceImageTopicItemView itemView = new SingleChoiceImageTopicItemView(getmActivity());
                    itemView.setData(childTopic, i);
                    itemView.setOnSelectListener(this);
                    contentLayout.addView(itemView);
                } else {
                    SingleChoiceTopicItemView itemView = new SingleChoiceTopicItemView(getmActivity());
                    itemView.setData(childTopic, i);
                    itemView.setOnSelectListener(this);
                    contentLayout.addView(itemView);
                }
            }
        }

        playAudio(topicInfoBean.getTopicItemAttachmentList());
    }

    private void playAudio(List<TopicInfoBean.TopicItemAttachmentListBean> topicItemAttachmentList) {
        // With no attachment nothing plays, so `isFirst` stays true and in test mode the countdown
        // is not started by this path.
        if (topicItemAttachmentList != null && topicItemAttachmentList.size() >= 1) {
            String filePath = topicItemAttachmentList.get(0).getFileUrl();
            // The one-second delay is posted on `countdownView`. This fragment is passed as the
            // progress listener, so playback progress reaches `ringProgressBar` through
            // `onProgress`.
            countdownView
                    .postDelayed(() -> AudioHandleUtils.getInstance().playAudio(new AudioHandleUtils.OnPlayListenter() {
                        @Override
                        public void onCompletion(String path) {
                            if (isTest) {
                                countdownView.start();
                            }
                            isFirst = false;
                        }

                        @Override
                        public void onError(String path) {
                            // An error clears `isFirst` but does not start the countdown.
                            isFirst = false;
                        }
                    }, this, filePath), 1000);
        }
    }

    @Override
    protected void initEvents() {
        countdownView.setOnCountdownEndListener(new TopicCountdownView.IOnCountdownEndListener() {
            @Override
            public void onEnd() {
                // Timeout submits whatever has been answered, the same way the next button does.
                nextQuestion();
            }
        });
    }

    private void nextQuestion() {
        // Stops playback before the answers are saved.
        AudioHandleUtils.getInstance().release();
        List<TopicRecordDetailBean> list = getAnswer();
        int spendTime = 0;
        if (isTest) {
            // In test mode with no answers the full limit is charged; otherwise the limit minus
            // `getFreeTime()` is charged, so 60 and 45 give 15.
            spendTime = list.size() == 0 ? topicInfoBean.getSeconds() :
                    topicInfoBean.getSeconds() - countdownView.getFreeTime();
        } else {
            long endTime = System.currentTimeMillis();
            // Integer division truncates: 12,900 ms gives 12.
            spendTime = (int) ((endTime - startTime) / 1000);
        }
        presenter.save(spendTime, list);
        countdownView.release();
    }

    private List<TopicRecordDetailBean> getAnswer() {
        // Walks the item views in layout order. The spacer view and any null answer add nothing,
        // so the list can be shorter than the child count.
        List<TopicRecordDetailBean> list = new ArrayList<>();
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View childAt = contentLayout.getChildAt(i);
            TopicRecordDetailBean answer = null;
            if (childAt instanceof SingleChoiceTopicItemView) {
                answer = ((SingleChoiceTopicItemView) childAt).getAnswer();
            } else if (childAt instanceof SingleChoiceImageTopicItemView) {
                answer = ((SingleChoiceImageTopicItemView) childAt).getAnswer();
            } else if (childAt instanceof HearingInputTopicItemView) {
                answer = ((HearingInputTopicItemView) childAt).getAnswer();
            }
            if (answer != null) {
                list.add(answer);
            }
        }
        return list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hearing_choice_topic_layout;
    }

    @OnClick({R.id.nextBtn, R.id.closeTv, R.id.playLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.closeTv:
                quitTest();
                break;
            case R.id.nextBtn:
                nextQuestion();
                break;
            case R.id.playLayout:
                // Replay is allowed only in practice mode and only after the first playback has
                // finished.
                if (!isTest && topicInfoBean != null && !isFirst) {
                    playAudio(topicInfoBean.getTopicItemAttachmentList());
                }
                break;
        }
    }

    private void quitTest() {
        // A detached fragment has no activity; hosts of any other activity type are left
        // untouched.
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof ComprehensiveTestActivity) {
            ((ComprehensiveTestActivity) getActivity()).quit();
        } else if (getActivity() instanceof StudyAnswerActivity) {
            ((StudyAnswerActivity) getActivity()).quit();
        }
    }


    @Override
    public void onProgress(int progress) {
        // Playback progress goes straight to the ring without scaling.
        ringProgressBar.setProgress(progress);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPause) {
            AudioHandleUtils.getInstance().rePlay();
            isPause = false;
        }
        countdownView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The boolean returned by `pausePlay()` is stored so that `onResume` calls `rePlay()` only
        // when it was true.
        boolean result = AudioHandleUtils.getInstance().pausePlay();
        isPause = result;
        countdownView.pause();
    }

    @Override
    public void switchNextTopic(long delay) {
        // Posting on `nextBtn` runs the switch on the UI thread after `delay` milliseconds.
        nextBtn.postDelayed(new Runnable() {
            @Override
            public void run() {
                switchTopic();
            }
        }, delay);
    }

    private void switchTopic() {
        // Dispatches to the host activity the same way `quitTest` does.
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof ComprehensiveTestActivity) {
            ((ComprehensiveTestActivity) getActivity()).nextQuestion();
        } else if (getActivity() instanceof StudyAnswerActivity) {
            ((StudyAnswerActivity) getActivity()).nextQuestion();
        }
    }

    @Override
    public void onSelect() {
        // Starts as true and drops to false at the first unselected choice item or incomplete
        // input item; views of other types, such as the spacer, are skipped.
        boolean isSelectAll = true;
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View view = contentLayout.getChildAt(i);
            if (view instanceof SingleChoiceTopicItemView) {
                boolean select = ((SingleChoiceTopicItemView) view).isSelect();
                if (!select) {
                    isSelectAll = false;
                    break;
                }
            } else if (view instanceof SingleChoiceImageTopicItemView) {
                boolean select = ((SingleChoiceImageTopicItemView) view).isSelect();
                if (!select) {
                    isSelectAll = false;
                    break;
                }
            } else if (view instanceof HearingInputTopicItemView) {
                boolean select = ((HearingInputTopicItemView) view).isComplete();
                if (!select) {
                    isSelectAll = false;
                    break;
                }
            }
        }
        nextBtn.setEnabled(isSelectAll);
        // The drawable swap mirrors the enabled state, since only the enabled flag is set
        // otherwise.
        nextBtn.setBackgroundResource(isSelectAll ? R.drawable.btn_green_bg_normal :
                R.drawable.btn_light_green_bg_enable);
    }

    @Override
    public void onChange(boolean isOnpen, int questionIndex, int virtualHeight, View editText) {
        // The last item has nothing below it to scroll to, so padding is added; any other item is
        // scrolled into view directly.
        if (questionIndex == topicInfoBean.getChildTopicItems().size() - 1) {
            // Height is read before the spacer is shown, so the scroll target is the old bottom of
            // the content.
            int height = contentLayout.getHeight();
            if (bottomview == null) {
                // The spacer takes its height from the first call's `virtualHeight`; later calls
                // only toggle its visibility.
                bottomview = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        virtualHeight);
                bottomview.setLayoutParams(params);
                contentLayout.addView(bottomview);
            }
            bottomview.setVisibility(isOnpen ? View.VISIBLE : View.GONE);
            if (isOnpen) {
                // The 300 ms delay lets the spacer take part in layout before scrolling.
                bottomview.postDelayed(() -> scrollView.scrollTo(0, height), 300);
            }
        } else {
            editText.postDelayed(() -> {
                // `getY()` is relative to the edit text's own parent, and that value is used as
                // the scroll offset.
                float y = editText.getY();
                scrollView.scrollTo(0, (int) y);
            }, 300);
        }
    }
}
