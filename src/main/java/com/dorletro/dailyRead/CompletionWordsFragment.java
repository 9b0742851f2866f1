/*
 * Runs one fill-in-the-blank question. Each "*" in the title becomes a "~" blank in the shown
 * text, and tapping an option word in the flex-wrapped list fills the leftmost open blank, while
 * tapping a placed word sends it back. Three structures are kept in step on every change:
 * mQuestionStr holds the text with its words and remaining "~", mAnswerMap maps blank order to the
 * placed option, and mAnswers holds option ids or "*" in blank order. The spans are rebuilt from
 * these after each change. The next button or the end of the countdown saves the time used and the
 * dash-joined ids through the presenter, and go2Next then colours the result before the host moves
 * on.
 */
package com.dorletro.dailyRead;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.TopicInfoBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.dailyRead.adapter.WordsAdapter;
import com.dorletro.dailyRead.presenter.CompletionWordPresenter;
import com.dorletro.dailyRead.view.CompletionWordView;
import com.dorletro.widget.dailyRead.RoundedWordsBackgroundSpan;
import com.dorletro.widget.dailyRead.TopicCountdownView;
import com.dorletro.widget.dailyRead.UndlineSpan;
import com.dorletro.widget.dailyRead.WordClickableSpan;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CompletionWordsFragment extends SyvaNoFragment<CompletionWordPresenter> implements CompletionWordView, TopicCountdownView.IOnCountdownEndListener {
    /**
     * Marks each open blank in mQuestionStr; counting this character is how the code tells how
     * many blanks remain.
     */
    private static final String SPACE_CHAR = "~";
    /**
     * Tag values kept on an option's TextView; the click handler also treats a null tag as
     * enabled.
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
     * Zero-based positions of each "*" in the spaceless title, in order; the same blank sits one
     * place later in mQuestionStr because of the leading ".".
     */
    private Integer[] emptyIndex;
    private int mQuestionCount;//本轮练习共有题目

    private SpannableStringBuilder mSpanBuilder;

    /**
     * Question text as shown: "." then the spaceless title, with "~" for each open blank and
     * option titles in the filled ones.
     */
    private String mQuestionStr = ".~~";

    private WordsAdapter mAdapter;
    private TopicInfoBean mTopicInfoBean;
    private List<TopicInfoBean.TopicItemOptionListBean> mOptionDatas;
    /**
     * Expected finished text built by initRightAnswer; it is compared with mQuestionStr as a whole
     * to decide right or wrong.
     */
    private String mQuestionExp = "";
    private int mQuestionIndex;

    /**
     * Blank order (0 for the first "*") to the option placed there. Keys can have gaps after a
     * word is removed, and insertion order does not follow blank order, so positions are always
     * recomputed with getBlankStart.
     */
    private LinkedHashMap<Integer, TopicInfoBean.TopicItemOptionListBean> mAnswerMap = new LinkedHashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_completion_choise;
    }

    private boolean isLastTopic = false;

    @Override
    protected CompletionWordPresenter initViews() {
        mAnswerCheck.setVisibility(View.INVISIBLE);
        mQuestionView.setTextColor(ResUtil.getColor(getContext(), R.color.bigTransparent));
        return new CompletionWordPresenter(this);
    }

    @Override
    protected void initData() {
        // Reads the arguments set by the host: the topic, its index and count, and whether it is
        // the last topic, which picks the next button's label.
        mTopicInfoBean = (TopicInfoBean) getArguments().getSerializable("bean");
        mQuestionIndex = getArguments().getInt("index");
        mQuestionCount = getArguments().getInt("num");
        isLastTopic = getArguments().getBoolean("isLast");
        // Must run after mTopicInfoBean is set, because it reads the same title and options.
        initRightAnswer();
        //处理题干
        String title = mTopicInfoBean.getTitle();
        ArrayList<Integer> starIndex = new ArrayList<>();
        // Spaces are removed before the "*" positions are recorded, so emptyIndex counts positions
        // in the spaceless title, as mQuestionStr and initRightAnswer do.
        title = title.replaceAll(" ", "");
        for (int i = 0; i < title.length(); i++) {
            String curChar = Character.toString(title.charAt(i));
            if ("*".equals(curChar)) {
                starIndex.add(i);
                // Each "*" adds one "*" slot to mAnswers, so the list has exactly one slot per
                // blank, in order.
                mAnswers.add("*");
            }
        }
        // Example: title "I * a *" becomes "I*a*" with stars at 1 and 3, and mQuestionStr is
        // ".I~a~" with blanks at 2 and 4.
        mQuestionStr = "." + title.replaceAll("\\*", "~");
        emptyIndex = starIndex.toArray(new Integer[starIndex.size()]);
        mSpanBuilder = new SpannableStringBuilder();
        mSpanBuilder.append(mQuestionStr);
        for (Integer item : emptyIndex) {
            int end = item + 2;
            int based = end + mQuestionStr.length() - item;
            int startIndex = item;
            // Underlines the "~" at item + 1, one past the star because of the leading ".". A new
            // span object is made for each blank, since a span set twice on a Spannable keeps only
            // its last range.
            mSpanBuilder.setSpan(getUndLineSpan(), item + 1, item + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) ResUtil.getDimen(getContext(), R.dimen.x60));
        // Enlarges everything after the leading ".", which keeps the default size.
        mSpanBuilder.setSpan(sizeSpan, 1, mQuestionStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mQuestionView.setText(mSpanBuilder);
        mTvTranslation.setText(mTopicInfoBean.getDescription());
        mOptionDatas = mTopicInfoBean.getTopicItemOptionList();
        mAdapter = new WordsAdapter(getContext(), mOptionDatas);
        // Lays the option words out in rows from left to right, wrapping like flowing text.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.STRETCH);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The countdown starts with the topic's seconds; onEnd runs when it reaches zero.
        mClockCountDown.start(mTopicInfoBean.getSeconds());
        mClockCountDown.setOnCountdownEndListener(this);
        if (isLastTopic) {
            mBtnNext.setText(ResUtil.getString(getContext(), R.string.finish_answer));
        } else {
            mBtnNext.setText(ResUtil.getString(getContext(), R.string.continue_answer));
        }
    }

    /**
     * Builds the expected full sentence: "." followed by the title with spaces removed, where each
     * "*" in turn takes the title of the option whose code appears next in the answer code string.
     * The result has no blanks left in it, so it is compared with the filled question string.
     */
    private void initRightAnswer() {
        // Each character of the answer code is one expected option code, taken in blank order.
        // Example: for title "I*a*", code "BA" and options A "boy" and B "am", the blanks fill
        // from the left to give ".Iamaboy". When no "*" is left the title is appended, and from
        // moves past each inserted title so a title containing "*" is not filled again.
        String rightList = mTopicInfoBean.getAnswerScode();
        String title = "." + mTopicInfoBean.getTitle().replaceAll(" ", "");
        int from = 0;
        for (int i = 0; i < rightList.length(); i++) {
            for (TopicInfoBean.TopicItemOptionListBean itemOptionListBean : mTopicInfoBean.getTopicItemOptionList()) {
                if (itemOptionListBean.getAnswerScode().equals(Character.toString(rightList.charAt(i)))) {
                    int star = title.indexOf('*', from);
                    if (star < 0) {
                        title += itemOptionListBean.getTitle();
                    } else {
                        title = title.substring(0, star) + itemOptionListBean.getTitle() + title.substring(star + 1);
                        from = star + itemOptionListBean.getTitle().length();
                    }
                }
            }
        }
        mQuestionExp = title;
    }


    private UndlineSpan getUndLineSpan() {
        return new UndlineSpan(ResUtil.getColor(getContext(), R.color.gr_9797), ResUtil.getColor(getContext(), R.color.transparent), 3, 3, 5, 5, 50);
    }

    /**
     * Background for a placed word; colorId is a colour resource, while the text colour is fixed.
     */
    private RoundedWordsBackgroundSpan getBackgroundColorSpan(int colorId) {
        return new RoundedWordsBackgroundSpan(ResUtil.getColor(getContext(), colorId), ResUtil.getColor(getContext(), R.color.text_333), 8, 8, 8, 8);
    }

    @Override
    protected void initEvents() {
        mAdapter.setOnItemViewClickListener((view, position) -> {
            // Once no "~" remains every blank is filled, so further option taps are ignored.
            if (!mQuestionStr.contains(SPACE_CHAR)) {
                return;
            }
            TextView textView = view.findViewById(R.id.tv_tag);
            // A view with no tag has not been used yet; only a tag other than ENABLE blocks the
            // tap, which stops the same option from being placed twice.
            if (textView.getTag() != null && !ENABLE.equals(textView.getTag())) {
                return;
            }
            // Greys the option out before placing it; tapping the placed word's span turns it back
            // on.
            onTextViewEnable(textView, false);
            TopicInfoBean.TopicItemOptionListBean bean = mAdapter.getItem(position);
            // fillAnswer and fillTheWordsSpace both take the leftmost open blank, so mAnswers and
            // mAnswerMap record this option at the same blank order.
            fillAnswer(bean.getId());
            fillTheWordsSpace(position);
            reRenderNextBtnEnable();
        });
    }

    private void reRenderNextBtnEnable() {
        // The button is enabled only when the number of placed words equals the number of blanks.
        if (getOptionSelectedCount() == emptyIndex.length) {
            mBtnNext.setEnabled(true);
        } else {
            mBtnNext.setEnabled(false);
        }
    }

    private ArrayList<String> mAnswers = new ArrayList<>();

    /**
     * Writes the option id into the first "*" slot of mAnswers; when no "*" is left the list is
     * unchanged.
     */
    private void fillAnswer(int id) {
        int index = -1;
        for (int i = 0; i < mAnswers.size(); i++) {
            if (mAnswers.get(i).equals("*")) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            mAnswers.remove(index);
            mAnswers.add(index, Integer.toString(id));
        }
    }

    private void fillTheWordsSpace(int position) {
        TopicInfoBean.TopicItemOptionListBean data = mOptionDatas.get(position);
        String title = data.getTitle();
        //填之前空格数
        int startSpaceNum = getStrContainsCharNum(mQuestionStr, SPACE_CHAR);
        mQuestionStr = mQuestionStr.replaceFirst(SPACE_CHAR, title);
        //填完后空格数
        int currentStartNum = getStrContainsCharNum(mQuestionStr, SPACE_CHAR);
        // The map is updated only if the count dropped; when no "~" was found the map is left
        // alone, but the spans are still redrawn.
        if (startSpaceNum > currentStartNum) {
            // The blank just filled is the leftmost open one, whose order is the smallest order
            // not yet in the map.
            int index = 0;
            while (mAnswerMap.containsKey(index)) {
                index++;
            }
            mAnswerMap.put(index, mOptionDatas.get(position));
        }
        renderAnswer();
    }

    /**
     * Compares str one character at a time with spaceChar, so only a single-character spaceChar
     * can match.
     */
    private int getStrContainsCharNum(String str, String spaceChar) {
        int rs = 0;
        for (int i = 0; i < str.length(); i++) {
            if (Character.toString(str.charAt(i)).equals(spaceChar)) {
                rs++;
            }
        }
        return rs;
    }

    private int getOptionSelectedCount() {
        return mAnswerMap.size();
    }

    /**
     * Finds where a blank starts in the current mQuestionStr: its star position, plus one for the
     * leading ".", plus the extra length of every word placed in an earlier blank, since each word
     * replaced one "~". Open earlier blanks still hold one "~" and add nothing. Example: in
     * ".I~a~", after "am" fills blank 0, blank 1 starts at 3 + 1 + (2 - 1) = 5 in ".Iama~".
     */
    private int getBlankStart(int order) {
        int start = emptyIndex[order] + 1;
        for (int j = 0; j < order; j++) {
            TopicInfoBean.TopicItemOptionListBean placed = mAnswerMap.get(j);
            if (placed != null) {
                start += placed.getTitle().length() - 1;
            }
        }
        return start;
    }

    /**
     * Returns a new builder with no spans, so renderAnswer and checkAnswer each draw on a clean
     * copy of mQuestionStr.
     */
    private SpannableStringBuilder getSpanBuilder() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(mQuestionStr);
        return builder;
    }

    /**
     * Rebuilds the spans from scratch. Each placed option title is marked at the position of the
     * blank it fills.
     */
    private void renderAnswer() {
        SpannableStringBuilder builder = getSpanBuilder();
        // Each placed word gets a clickable span, whose tap sends the word back, and a grey
        // rounded background, both over the word's own range.
        for (Integer order : mAnswerMap.keySet()) {
            TopicInfoBean.TopicItemOptionListBean bean = mAnswerMap.get(order);
            String title = bean.getTitle();
            int startIndex = getBlankStart(order);
            if (startIndex < 0) {
                continue;
            }
            int endIndex = startIndex + title.length();
            builder.setSpan(getWordClickableSpan(title), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(getBackgroundColorSpan(R.color.gray_d5d9e0), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Every remaining "~" is underlined again, since the new builder holds none of the earlier
        // spans.
        for (int i = 0; i < mQuestionStr.length(); i++) {
            String cur = Character.toString(mQuestionStr.charAt(i));
            if (SPACE_CHAR.equals(cur)) {
                builder.setSpan(getUndLineSpan(), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        mSpanBuilder = builder;
        mQuestionView.setText(mSpanBuilder);
        // LinkMovementMethod passes taps on the text to the ClickableSpans; the transparent
        // highlight hides the colour a tapped span would otherwise show.
        mQuestionView.setMovementMethod(LinkMovementMethod.getInstance());
        mQuestionView.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * Puts "*" back in the slot that holds this option's id; a position of -1, or an id not in the
     * list, leaves mAnswers unchanged.
     */
    private void removeAnswer(int position) {
        if (position == -1) {
            return;
        }
        int id = mOptionDatas.get(position).getId();
        int index = mAnswers.indexOf(Integer.toString(id));
        if (index != -1) {
            mAnswers.remove(index);
            mAnswers.add(index, "*");
        }
    }

    @NotNull
    private WordClickableSpan getWordClickableSpan(String orgTitle) {
        return new WordClickableSpan() {
            @Override
            @Instrumented
            public void onClick(@NonNull View widget) {
                VdsAgent.onClick(this, widget);
                // blankStart stays -1 when the word is not found in any filled blank, and then
                // mQuestionStr is left as it is.
                int blankStart = -1;
                // Options are matched by title, not by id.
                for (int i = 0; i < mOptionDatas.size(); i++) {
                    if (mOptionDatas.get(i).getTitle().equals(orgTitle)) {
                        // The option is found by its list index and its view is looked up by that
                        // adapter position, when it is attached.
                        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                        if (holder != null) {
                            TextView itemTextView = (TextView) holder.itemView.findViewById(R.id.tv_tag);
                            onTextViewEnable(itemTextView, true);
                        }
                        int index = -1;
                        // Searches the blanks in order for the one holding this title;
                        // getBlankStart runs while the word is still in mQuestionStr.
                        for (int j = 0; j < emptyIndex.length; j++) {
                            TopicInfoBean.TopicItemOptionListBean mCurrentBeam = mAnswerMap.get(j);
                            if (mCurrentBeam == null) {
                                continue;
                            }
                            if (orgTitle.equals(mCurrentBeam.getTitle())) {
                                index = j;
                                break;
                            }
                        }
                        if (index != -1) {
                            blankStart = getBlankStart(index);
                        }
                        // remove boxes the int as a key, so -1 removes nothing. The gap this
                        // leaves is the first one fillTheWordsSpace fills again.
                        mAnswerMap.remove(index);
                        removeAnswer(i);
                    }
                }
                String space = SPACE_CHAR;
                // Puts a placeholder back over the word at the blank it filled.
                if (blankStart != -1) {
                    // Example: in ".Iama~" with "am" at 2, the word is replaced to give ".I~a~".
                    mQuestionStr = mQuestionStr.substring(0, blankStart) + space + mQuestionStr.substring(blankStart + orgTitle.length());
                }
                renderAnswer();
                // With a blank open again, the next button becomes disabled.
                reRenderNextBtnEnable();
            }
        };
    }

    /**
     * Colours each filled blank green or orange against the expected option in the same order.
     * Blanks left empty are only underlined again.
     */
    private void checkAnswer() {
        // When nothing is placed, no result icon is shown and nothing is coloured.
        if (getOptionSelectedCount() == 0) {
            return;
        }
        mAnswerCheck.setVisibility(View.VISIBLE);
        // Right or wrong is decided on the whole text, so a sentence with any blank still open
        // counts as wrong.
        if (mQuestionStr.equals(mQuestionExp)) {
            mAnswerCheck.setImageResource(R.drawable.right);
        } else {
            mAnswerCheck.setImageResource(R.drawable.wrong);
        }
        // The new builder carries no clickable spans, so after the check tapping a word no longer
        // sends it back.
        SpannableStringBuilder builder = getSpanBuilder();
        String rightList = mTopicInfoBean.getAnswerScode();
        int endPosition;
        int startPosition = -1;
        int optionSelectedCount = getOptionSelectedCount();
        // One code character per blank; getBlankStart(i) expects a blank i for each character.
        for (int i = 0; i < rightList.length(); i++) {
            if (mAnswerMap.get(i) == null) {
                // An empty blank is underlined again at its own position.
                startPosition = getBlankStart(i);
                // An open blank is one "~" wide.
                endPosition = startPosition + 1;
                builder.setSpan(getUndLineSpan(), startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                startPosition = endPosition;
                continue;
            }
            // Finds the expected option for blank i by its code, then compares titles rather than
            // ids.
            for (TopicInfoBean.TopicItemOptionListBean itemOptionListBean : mTopicInfoBean.getTopicItemOptionList()) {
                if (itemOptionListBean.getAnswerScode().equals(Character.toString(rightList.charAt(i)))) {
                    String title = itemOptionListBean.getTitle();
                    // Looks up the option the user placed in blank i. Empty blanks are handled
                    // above.
                    String answerTitle = mAnswerMap.get(i).getTitle();
                    // Each blank's offset comes from its title position and the words placed
                    // before it.
                    startPosition = getBlankStart(i);
                    endPosition = startPosition + answerTitle.length();
                    if (title.equals(answerTitle)) {
                        builder.setSpan(getBackgroundColorSpan(R.color.green_right_bg), startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        builder.setSpan(getBackgroundColorSpan(R.color.orange_wrong_bg), startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    startPosition = endPosition;
                }
            }
        }
        mSpanBuilder = builder;
        mQuestionView.setText(mSpanBuilder);
    }

    private String getDisableTag() {
        return DISABLE;
    }

    /**
     * Joins the placed option ids in blank order with "-", skipping open blanks. Example: ["3",
     * "*", "7"] gives "3-7", and nothing placed gives "".
     */
    private String getAnswer() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mAnswers.size(); i++) {
            if ("*".equals(mAnswers.get(i))) {
                continue;
            } else {
                sb.append(mAnswers.get(i));
                sb.append("-");
            }
        }
        return sb.length() == 0 ? "" : sb.substring(0, sb.length() - 1);
    }

    @OnClick({R.id.btn_next, R.id.closeTv})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.closeTv:
                ((WordTestActivity) getmActivity()).onQuit();
                break;
            case R.id.btn_next:
                mClockCountDown.release();
                // Time used is the topic's seconds minus what the countdown has left; for example,
                // 30 seconds with 12 left saves 18.
                int seconds = mTopicInfoBean.getSeconds() - mClockCountDown.getFreeTime();
                presenter.save(seconds, mTopicInfoBean.getTopicId(), mTopicInfoBean.getId(), getAnswer());
                // Logs the expected and actual text side by side.
                LogUtils.i(mQuestionExp + " : " + mQuestionStr);
                break;
        }
    }

    /**
     * The tag written here is what the option click handler checks.
     */
    private void onTextViewEnable(TextView textView, boolean enable) {
        if (enable) {
            textView.setTextColor(ResUtil.getColor(getContext(), R.color.text_333));
            textView.setTag(ENABLE);
        } else {
            textView.setTextColor(ResUtil.getColor(getContext(), R.color.gray_ab));
            textView.setTag(getDisableTag());
        }
    }

    @Override
    public void go2Next(long time) {
        checkAnswer();
        ((WordTestActivity) getmActivity()).go2Next(time);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The countdown pauses and resumes together with the fragment.
        mClockCountDown.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mClockCountDown.pause();
    }

    @Override
    public void onEnd() {
        // Does the same save as the next button when time runs out, with whatever blanks are
        // filled; the countdown is not released here.
        int seconds = mTopicInfoBean.getSeconds() - mClockCountDown.getFreeTime();
        presenter.save(seconds, mTopicInfoBean.getTopicId(), mTopicInfoBean.getId(), getAnswer());
    }
}
