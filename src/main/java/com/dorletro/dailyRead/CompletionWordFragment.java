/*
 * Runs a fill-in-the-blank word question in which each "*" in the topic title is a blank, shown
 * underlined above a three-column grid of options. Tapping an option writes its title into the
 * lowest open blank and stores its id. Tapping a filled blank undoes that choice and restores the
 * underline. mAnswers holds one slot per blank, and the three span maps, keyed by blank position,
 * record which span decorates each blank, so every fill or undo must update the slot, the map and
 * the builder together. Next, or the countdown reaching its end, sends the filled ids to the
 * presenter, and go2Next shows whether the answer is right before the activity moves on.
 */
package com.dorletro.dailyRead;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.TopicInfoBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.dailyRead.adapter.WordAdapter;
import com.dorletro.dailyRead.presenter.CompletionWordPresenter;
import com.dorletro.dailyRead.view.CompletionWordView;
import com.dorletro.widget.dailyRead.RoundedWordBackgroundSpan;
import com.dorletro.widget.dailyRead.TopicCountdownView;
import com.dorletro.widget.dailyRead.UndlineSpan;
import com.dorletro.widget.dailyRead.WordClickableSpan;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CompletionWordFragment extends SyvaNoFragment<CompletionWordPresenter> implements CompletionWordView, TopicCountdownView.IOnCountdownEndListener {
    /**
     * Tag values stored on each option cell's tv_tag view; a cell whose tag is still null is
     * treated as enabled.
     */
    public static final String ENABLE = "enable";
    public static final String DISABLE = "disable";
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_answer_check)
    ImageView mAnswerCheck;
    @BindView(R.id.countdownView)
    TopicCountdownView mClockCountDown;
    @BindView(R.id.tv_question)
    TextView mQuestionView;
    @BindView(R.id.btn_next)
    UnicodeButtonView mBtnNext;
    @BindView(R.id.tv_pronounce)
    UnicodeTextView mTvTranslation;
    /**
     * Character positions of the "*" blanks in the title, in ascending order; entry i pairs with
     * slot i of mAnswers.
     */
    private Integer[] emptyIndex;
    /**
     * Overwritten with the raw title by initRightAnswer before anything is shown; afterwards it
     * mirrors the displayed text so checkAnswer can compare it with mQuestionExp.
     */
    private String mQuestionStr = "Callendar";
    /**
     * The title with each blank replaced by the title of its correct option.
     */
    private String mQuestionExp;
    /**
     * One slot per blank: "*" while the blank is open, otherwise the chosen option's id as a
     * decimal string.
     */
    private ArrayList<String> mAnswers = new ArrayList<>();
    private TopicInfoBean mTopicInfoBean;
    private WordAdapter mAdapter;
    private List<TopicInfoBean.TopicItemOptionListBean> mOptionDatas;
    /**
     * Clickable spans on filled blanks, keyed by blank position, so an undo can remove the right
     * one.
     */
    private HashMap<Integer, WordClickableSpan> mClickSpannables = new HashMap<>();
    /**
     * Background spans on filled blanks; checkAnswer swaps the gray one for a green or orange one.
     */
    private HashMap<Integer, RoundedWordBackgroundSpan> mBgSpannables = new HashMap<>();
    /**
     * Underline spans on open blanks; an empty map means every blank is filled.
     */
    private HashMap<Integer, UndlineSpan> mUnderLineSpannables = new HashMap<>();
    private SpannableStringBuilder mSpanBuilder;

    @Override
    protected CompletionWordPresenter initViews() {
        // Kept hidden until checkAnswer decides between the right and wrong images.
        mAnswerCheck.setVisibility(View.INVISIBLE);
        return new CompletionWordPresenter(this);
    }


    @Override
    protected void initData() {
        // The arguments must hold a TopicInfoBean under "bean"; without one, initRightAnswer fails
        // with a NullPointerException.
        mTopicInfoBean = (TopicInfoBean) getArguments().getSerializable("bean");
        initRightAnswer();
        String title = mTopicInfoBean.getTitle();
        ArrayList<Integer> temp = new ArrayList<>();
        // Example: title "ca*en*ar" gives emptyIndex [2, 5] and mAnswers ["*", "*"].
        for (int i = 0; i < title.length(); i++) {
            String spaceStr = Character.toString(title.charAt(i));
            if ("*".equals(spaceStr)) {
                temp.add(i);
                mAnswers.add("*");
            }
        }
        emptyIndex = temp.toArray(new Integer[temp.size()]);
        //将要填空的地方都用“——”代替
        mSpanBuilder = new SpannableStringBuilder();
        mSpanBuilder.append(mQuestionStr);
        for (Integer aEmptyIndex : emptyIndex) {
            // Each blank gets its own underline span over its single "*", recorded in
            // mUnderLineSpannables.
            mSpanBuilder.setSpan(getUndLineSpan(aEmptyIndex), aEmptyIndex, aEmptyIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mQuestionView.setText(mSpanBuilder);
        mTvTranslation.setText(mTopicInfoBean.getDescription());
        mOptionDatas = mTopicInfoBean.getTopicItemOptionList();
        mAdapter = new WordAdapter(getContext(), mOptionDatas);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // The countdown runs for the topic's seconds and calls onEnd when it finishes.
        mClockCountDown.start(mTopicInfoBean.getSeconds());
        mClockCountDown.setOnCountdownEndListener(this);
    }

    private void initRightAnswer() {
        // Each character of the answer code is the code of the option for the next blank, in
        // order. Example: code "BA", option B titled "d" and option A titled "l" turn "ca*en*ar"
        // into "cadenlar".
        String exp = mTopicInfoBean.getAnswerScode();
        String title = mTopicInfoBean.getTitle();
        for (int i = 0; i < exp.length(); i++) {
            String scode = Character.toString(exp.charAt(i));
            for (TopicInfoBean.TopicItemOptionListBean itemOption : mTopicInfoBean.getTopicItemOptionList()) {
                if (itemOption.getAnswerScode().equals(scode)) {
                    // replaceFirst always fills the leftmost remaining "*", so the code's order
                    // decides which blank gets which option.
                    title = title.replaceFirst("\\*", itemOption.getTitle());
                }
            }
        }
        mQuestionStr = mTopicInfoBean.getTitle();
        mQuestionExp = title;
    }

    private UndlineSpan getUndLineSpan(int aEmptyIndex) {
        UndlineSpan undlineSpan = new UndlineSpan(ResUtil.getColor(getContext(), R.color.gr_9797),
                ResUtil.getColor(getContext(), R.color.transparent),
                8, 8, 8, 8, 60);
        mUnderLineSpannables.put(aEmptyIndex, undlineSpan);
        return undlineSpan;
    }

    private RoundedWordBackgroundSpan getBackgroundColorSpan(int aEmptyIndex, int resColor) {
        RoundedWordBackgroundSpan roundedWordBackgroundSpan = new RoundedWordBackgroundSpan(
                ResUtil.getColor(getContext(), resColor),
                ResUtil.getColor(getContext(), R.color.text_333),
                8, 8, 8, 8, 60);
        mBgSpannables.put(aEmptyIndex, roundedWordBackgroundSpan);
        return roundedWordBackgroundSpan;
    }

    @Override
    protected void initEvents() {
        // Once mUnderLineSpannables is empty there is no open blank left, so further option taps
        // do nothing.
        mAdapter.setOnItemViewClickListener((view, position) -> {
            if (mUnderLineSpannables.isEmpty()) {
                return;
            }
            TextView tvTag = view.findViewById(R.id.tv_tag);
            // Only enabled cells react; the cell is greyed out first so that a second tap on it is
            // ignored.
            if (tvTag.getTag() == null || ENABLE.equals(tvTag.getTag())) {
                onTextViewEnable(tvTag, false);
                //填空
                fillAnswer(mAdapter.getItem(position).getId());
                fillTheSpace(position);
                reRenderNextBtnEnable();
            }
        });
    }

    private void reRenderNextBtnEnable() {
        // getOptionSelectedCount counts the filled blanks.
        if (getOptionSelectedCount() == emptyIndex.length) {
            mBtnNext.setEnabled(true);
        } else {
            mBtnNext.setEnabled(false);
        }
    }

    /**
     * 填充答案
     */
    private void fillAnswer(int answerId) {
        //将optionId 存入 到指定的index中，
        int index = -1;
        // Takes the first open slot. fillTheSpace also takes the first open blank, so slot i stays
        // paired with emptyIndex[i].
        for (int i = 0; i < mAnswers.size(); i++) {
            if (mAnswers.get(i).equals("*")) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return;
        }
        // The id replaces "*" at the same index, which keeps slot order aligned with blank order.
        mAnswers.remove(index);
        mAnswers.add(index, Integer.toString(answerId));
    }


    /**
     * 填空并设置点击事件
     */
    private void fillTheSpace(int index) {
        if (mUnderLineSpannables.isEmpty()) {
            return;
        }
        // Picks the first blank, in emptyIndex order, that still carries an underline.
        for (int aEmptyIndex : emptyIndex) {
            UndlineSpan undlineSpan = mUnderLineSpannables.get(aEmptyIndex);
            if (undlineSpan != null) {
                mUnderLineSpannables.remove(aEmptyIndex);
                mSpanBuilder.removeSpan(undlineSpan);
                mSpanBuilder.replace(aEmptyIndex, aEmptyIndex + 1, mOptionDatas.get(index).getTitle());
                // The clickable span lets a tap on the filled word undo it, and the gray
                // background marks the blank as filled.
                WordClickableSpan clickableSpan = getWordClickableSpan(mSpanBuilder, aEmptyIndex);
                mSpanBuilder.setSpan(clickableSpan, aEmptyIndex, aEmptyIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                RoundedWordBackgroundSpan backgroundColorSpan = getBackgroundColorSpan(aEmptyIndex, R.color.gray_d5d9e0);
                mSpanBuilder.setSpan(backgroundColorSpan, aEmptyIndex, aEmptyIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mQuestionView.setText(mSpanBuilder);
                // LinkMovementMethod is needed for the clickable spans to receive taps; the
                // transparent highlight keeps a tapped word from being tinted.
                mQuestionView.setMovementMethod(LinkMovementMethod.getInstance());
                mQuestionView.setHighlightColor(getResources().getColor(android.R.color.transparent));
                break;
            }
        }
        // Keeps mQuestionStr equal to the shown text so that checkAnswer compares what the user
        // sees.
        mQuestionStr = mSpanBuilder.toString();
    }

    /**
     * 判断当前的题目是否正确并标注颜色
     */
    private void checkAnswer() {
        // With no blank filled, nothing is marked and the check image stays hidden.
        if (getOptionSelectedCount() == 0) {
            return;
        }

        mAnswerCheck.setVisibility(View.VISIBLE);
        //先判断所有的子项是正确还是错误，有一个错就给个错的图片，全对，就给个对的图片
        if (mQuestionStr.equals(mQuestionExp)) {
            mAnswerCheck.setImageResource(R.drawable.right);
        } else {
            mAnswerCheck.setImageResource(R.drawable.wrong);
        }

        //个别子项进行标记颜色
        int optionSelectedCount = getOptionSelectedCount();
        // Colors only the first optionSelectedCount entries of emptyIndex, comparing the single
        // character at each blank with the expected text.
        for (int i = 0; i < emptyIndex.length; i++) {
            if (i < optionSelectedCount) {
                Integer currentWrong = emptyIndex[i];
                // The gray span is removed before the green or orange one is added;
                // getBackgroundColorSpan then replaces the map entry for that blank.
                mSpanBuilder.removeSpan(mBgSpannables.get(currentWrong));
                RoundedWordBackgroundSpan colorSpan;
                if (mQuestionExp.charAt(currentWrong) == mQuestionStr.charAt(currentWrong)) {
                    colorSpan = getBackgroundColorSpan(currentWrong, R.color.green_right_bg);
                } else {
                    colorSpan = getBackgroundColorSpan(currentWrong, R.color.orange_wrong_bg);
                }
                mSpanBuilder.setSpan(colorSpan, currentWrong, currentWrong + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        mQuestionView.setText(mSpanBuilder);
    }

    @NotNull
    private WordClickableSpan getWordClickableSpan(SpannableStringBuilder spanBuilder, int aEmptyIndex) {
        WordClickableSpan clickableSpan = new WordClickableSpan() {
            @Override
            @Instrumented
            public void onClick(@NonNull View widget) {
                VdsAgent.onClick(this, widget);
                //设置可用
                String filledId = mAnswers.get(Arrays.asList(emptyIndex).indexOf(aEmptyIndex));
                for (int i = 0; i < mOptionDatas.size(); i++) {
                    TopicInfoBean.TopicItemOptionListBean itemOption = mOptionDatas.get(i);
                    // Matches the option by the id stored for this blank.
                    if (Integer.toString(itemOption.getId()).equals(filledId)) {
                        // The option's cell is looked up by its adapter position, when it is
                        // attached.
                        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                        // A cell that is not attached has no holder, so its text view is left
                        // unchanged.
                        if (holder != null) {
                            TextView tvTag = holder.itemView.findViewById(R.id.tv_tag);
                            onTextViewEnable(tvTag, true);
                        }
                        removeAnswer(i);
                        break;
                    }
                }
                spanBuilder.removeSpan(mClickSpannables.get(aEmptyIndex));
                spanBuilder.removeSpan(mBgSpannables.get(aEmptyIndex));
                // The clicked blank's text is reset to "*", and mQuestionStr follows it.
                spanBuilder.replace(aEmptyIndex, aEmptyIndex + 1, "*");
                mQuestionStr = spanBuilder.toString();
                // The new underline is registered in mUnderLineSpannables again, so the next
                // option tap can fill this blank.
                spanBuilder.setSpan(getUndLineSpan(aEmptyIndex), aEmptyIndex, aEmptyIndex + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mQuestionView.setText(spanBuilder);
                reRenderNextBtnEnable();
            }
        };
        mClickSpannables.put(aEmptyIndex, clickableSpan);
        return clickableSpan;
    }


    /**
     * 移除答案
     */
    private void removeAnswer(int position) {
        // Clears the first slot holding this option's id back to "*"; if no slot holds it, nothing
        // changes.
        int id = mOptionDatas.get(position).getId();
        String answer = Integer.toString(id);
        int idIndex = mAnswers.indexOf(answer);
        if (idIndex != -1) {
            mAnswers.remove(idIndex);
            mAnswers.add(idIndex, "*");
        }
    }

    @OnClick({R.id.btn_next, R.id.closeTv})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.btn_next:
                mClockCountDown.release();
                // Time spent is the topic's seconds minus getFreeTime(), which is read after the
                // countdown has been released.
                int freeTime = mTopicInfoBean.getSeconds() - mClockCountDown.getFreeTime();
                presenter.save(freeTime, mTopicInfoBean.getTopicId(), mTopicInfoBean.getId(), getAnswer());
                break;
            case R.id.closeTv:
                ((WordTestActivity) getmActivity()).onQuit();
                break;
        }
    }


    private int getOptionSelectedCount() {
        int count = 0;
        for (int i = 0; i < mAnswers.size(); i++) {
            if (!"*".equals(mAnswers.get(i))) {
                count++;
            }
        }
        return count;
    }

    /**
     * 传给服务器的答案
     */
    private String getAnswer() {
        // Joins filled ids with "-": ["12", "*", "7"] gives "12-7", and no filled slot gives "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mAnswers.size(); i++) {
            if (!"*".equals(mAnswers.get(i))) {
                sb.append(mAnswers.get(i));
                sb.append("-");
            }
        }
        if (sb.length() == 0)
            return "";
        return sb.substring(0, sb.length() - 1);
    }


    /**
     * Sets the cell's color and its tag together, because the tag is the only state the option tap
     * handler reads.
     */
    private void onTextViewEnable(TextView textView, boolean isEnable) {
        if (isEnable) {
            textView.setTextColor(ResUtil.getColor(getContext(), R.color.text_333));
            // The tag doubles as selection state. The tap handler reads ENABLE/DISABLE from it.
            textView.setTag(ENABLE);
        } else {
            textView.setTextColor(ResUtil.getColor(getContext(), R.color.gray_ab));
            textView.setTag(DISABLE);
        }
    }

    @Override
    public void go2Next(long timeConsuming) {
        // The result is shown on this fragment before the activity moves on.
        checkAnswer();
        ((WordTestActivity) getmActivity()).go2Next(timeConsuming);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The countdown follows the fragment's lifecycle and is paused in onPause.
        mClockCountDown.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mClockCountDown.pause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_completion_choise;
    }


    @Override
    public void onEnd() {
        // Runs the same save as the Next button when the time runs out.
        int freeTime = mTopicInfoBean.getSeconds() - mClockCountDown.getFreeTime();
        presenter.save(freeTime, mTopicInfoBean.getTopicId(), mTopicInfoBean.getId(), getAnswer());
    }
}
