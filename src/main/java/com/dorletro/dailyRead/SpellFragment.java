/*
 * Shows one spelling question. The answer words in the sentence are blanked out with "~"
 * placeholders, and their letters are shuffled into a four-column grid of tiles. Tapping a tile
 * fills the leftmost blank; tapping a filled letter empties it and re-enables a matching tile.
 * initData locates each answer word, then calls initQuestion, renderAnswer and initOptions in that
 * order, because each needs what the one before built. mQuestionStr is the shared state: every
 * fill or clear rewrites it at the same length, and renderAnswer redraws it. The next button
 * checks the assembled sentence, shows a right or wrong mark and hands the filled letters to the
 * presenter; go2Next then colours each letter and moves on after a delay.
 */
package com.dorletro.dailyRead;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.dorletro.R;
import com.dorletro.bean.TopicInfoBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.dailyRead.adapter.Word1Adapter;
import com.dorletro.dailyRead.presenter.SpellPresenter;
import com.dorletro.dailyRead.view.SpellView;
import com.dorletro.home.cover.ControllerCover;
import com.dorletro.home.cover.LoadingCover;
import com.dorletro.widget.dailyRead.RoundedSpellBackgroundSpan;
import com.dorletro.widget.dailyRead.TopicCountdownView;
import com.dorletro.widget.dailyRead.UndlineSpan;
import com.dorletro.widget.dailyRead.WordClickableSpan;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.ToastUtils;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;
import com.lzy.imagepicker.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class SpellFragment extends SyvaNoFragment<SpellPresenter> implements OnPlayerEventListener , OnReceiverEventListener ,SpellView {

    /**
     * Tag values stored on each tile's tv_tag view; a tile tagged DISABLE has already filled a
     * blank and ignores further taps.
     */
    public static final String DISABLE = "disable";
    public static final String ENABLE = "enable";
    /**
     * Receiver key for the loading cover.
     */
    public static String KEY_LOADING_COVER = "loading_cover";
    /**
     * Receiver key for the controller cover.
     */
    public static String KEY_CONTROLLER_COVER = "controller_cover";
    @BindView(R.id.videoView)
    BaseVideoView mVideoView;
    @BindView(R.id.countdownView)
    TopicCountdownView mClockCountDown;//倒计时组件
    @BindView(R.id.progressBar)
    ProgressBar mProgress;
    @BindView(R.id.tv_question)
    UnicodeTextView mTvQuestion;//题目问题
    @BindView(R.id.btn_next)
    UnicodeButtonView mNextBtn;//下一题按钮
    @BindView(R.id.recyclerView)
    RecyclerView mRecycler;
    @BindView(R.id.iv_answer_check)
    ImageView mAnswerCheck;

    private int mScreenWidth = 0, mScreenHeight = 0, mSpancount = 4;

    /**
     * Placeholder for an unfilled letter; the next button stays disabled while any remains in
     * mQuestionStr.
     */
    private static final String SPACE_CHAR = "~";
    private TopicInfoBean mTopicInfo;
    private String mQuestionStr;//题目
    private String mKeyWord;//答案
    private LinkedHashMap<String,Integer> mKeyIndexsMap;//答案单词及其在题目中的起始位置
    private SpannableStringBuilder mSpanBuilder;
    private Word1Adapter mAdapter;
    private ArrayList<String> mWordList;//题目拼写数组
    private int mKeyStartIndex = 0;
    private String mQuestionStrExcludeAnswer;//答案字母替换为占位符后、未填写的题目
    private boolean isFinished = false;


    @Override
    protected SpellPresenter initViews() {
        mScreenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        mProgress.setVisibility(View.VISIBLE);
        mClockCountDown.setVisibility(View.GONE);
        Typeface mFontFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/SourceHanSansCN-Medium.ttf");
        return new SpellPresenter(this);
    }

    @Override
    protected void initData() {
        mTopicInfo = (TopicInfoBean) getArguments().getSerializable("bean");
        // index is zero-based, so the bar shows index + 1 of num, and the last question gets the
        // finish label on the next button.
        int currentIndex = getArguments().getInt("index");
        int totalNum = getArguments().getInt("num");
        mProgress.setVisibility(View.VISIBLE);
        mProgress.setMax(totalNum);
        mProgress.setProgress(currentIndex + 1);
        mClockCountDown.setVisibility(View.GONE);
        if(currentIndex + 1 >= totalNum) {
            mNextBtn.setText("完成");
        }

        List<TopicInfoBean.TopicItemAttachmentListBean> topicItemAttachmentList = mTopicInfo.getTopicItemAttachmentList();
        // Only the first attachment is played, with loading and controller covers whose requests
        // arrive in onReceiverEvent. With no attachment the video is hidden and the grid gets a
        // top margin instead, wrapping its layout params in MarginLayoutParams if they carry no
        // margins.
        if (topicItemAttachmentList != null && topicItemAttachmentList.size() > 0) {
            TopicInfoBean.TopicItemAttachmentListBean topicItemAttachmentListBean = topicItemAttachmentList.get(0);
            ReceiverGroup receiverGroup = new ReceiverGroup();
            receiverGroup.addReceiver(KEY_LOADING_COVER, new LoadingCover(getContext()));
            receiverGroup.addReceiver(KEY_CONTROLLER_COVER, new ControllerCover(getContext()));
            mVideoView.setReceiverGroup(receiverGroup);
            mVideoView.setDataSource(new DataSource(topicItemAttachmentListBean.getFileUrl()));
            mVideoView.start();
        } else {
            mVideoView.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = mRecycler.getLayoutParams();
            ViewGroup.MarginLayoutParams marlp = null;
            if (params instanceof ViewGroup.MarginLayoutParams) {
                marlp = (ViewGroup.MarginLayoutParams) params;
            } else {
                marlp = new ViewGroup.MarginLayoutParams(params);
            }
            marlp.setMargins(0, (int) ResUtil.getDimen(getContext(),R.dimen.y100), 0, 10);
            mRecycler.setLayoutParams(marlp);
        }
        mQuestionStr = mTopicInfo.getExample();
        mKeyWord = mTopicInfo.getAnswerScode();
        mTvQuestion.setText(mQuestionStr);
        String lowerQuestion = mQuestionStr.toLowerCase();
        // Answer words are split on single spaces and searched in lower case, so matching ignores
        // the question's capitals.
        String[] keyArray = mKeyWord.toLowerCase().split(" ");
        mKeyIndexsMap = new LinkedHashMap<>();
        // 标点替换为空格，仅用于定位答案单词
        String plainQuestion = lowerQuestion.replaceAll("[,.?;:!'\"]"," ");
        // A trailing space lets the last word match the space-wrapped search below.
        if (plainQuestion.charAt(plainQuestion.length()-1) != ' ')
            plainQuestion += " ";
        for (int i=0;i<keyArray.length;i++){
            // Wrapping the word in spaces matches whole words only, and the +1 skips the leading
            // space. Example: in "i like apples " the text " apples " is found at 6, so apples
            // starts at 7. A word at the very start has no leading space, so the search returns -1
            // and the +1 gives 0, its true position; any other miss also gives 0. A repeated
            // answer word keeps one map entry at its first occurrence.
            String keyword = " "+keyArray[i].replaceAll("[,.?;:!'\"]"," ")+" ";
            mKeyIndexsMap.put(keyArray[i],plainQuestion.indexOf(keyword) + 1);
        }
        initQuestion();
        renderAnswer();
        initOptions();
    }

    private void initOptions() {
        // The letters are shuffled in place, so tile positions no longer follow answer order;
        // fillTheSpace reads the letter by the clicked position.
        Collections.shuffle(mWordList);
        mAdapter = new Word1Adapter(getContext(),mWordList,mScreenWidth,mScreenHeight);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),mSpancount);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.addItemDecoration(new GridSpacingItemDecoration(mSpancount, (int) ResUtil.getDimen(getContext(),R.dimen.x32),false));
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * 初始化下划线题目
     */
    private void initQuestion() {
        String splitStr = "";
        mWordList = new ArrayList<>();
        StringBuilder builder = new StringBuilder(mQuestionStr);
        for (String dataStr : mKeyIndexsMap.keySet()){
            for (int j=0;j<dataStr.length();j++){
                String ch = String.valueOf(dataStr.charAt(j));
                mWordList.add(ch);
                splitStr += SPACE_CHAR;
            }
            int start = mKeyIndexsMap.get(dataStr);
            int end = start + dataStr.length();
            builder = builder.replace(start,end , splitStr);
            splitStr = "";
        }
        mQuestionStr = builder.toString();
        // The blanked copy is kept unchanged so that getAnswer can tell which characters the user
        // filled.
        mQuestionStrExcludeAnswer = mQuestionStr;
    }

    @Override
    protected void initEvents() {
        if(isFinished) {
            return;
        }
        mVideoView.setOnPlayerEventListener(this);
        mVideoView.setOnReceiverEventListener(this);
        mAdapter.setOnItemViewClickListener((itemView, postion) -> {
            TextView view = (TextView) itemView.findViewById(R.id.tv_tag);
            // A tile with no tag yet counts as enabled; a used tile is greyed and tagged DISABLE
            // before its letter is placed.
            if(view.getTag() != null && !ENABLE.equals(view.getTag())){
                return;
            }
            onTextViewEnable(view,false);
            fillTheSpace(postion);
            reRenderNextBtnEnable();
        });
    }

    /**
     * 填空
     * @param postion
     */
    private void fillTheSpace(int postion) {
        String replacement = mWordList.get(postion);
        // Fills the leftmost blank, whichever word it belongs to; the string length does not
        // change.
        mQuestionStr = mQuestionStr.replaceFirst(SPACE_CHAR, replacement);//get current answer
        renderAnswer();
    }

    /**
     * Rebuilds the question text from mQuestionStr. Filled letters get a grey rounded background
     * and a click span that clears them, blanks get an underline, and spaces inside a key word are
     * left plain.
     */
    private void renderAnswer(){
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append(mQuestionStr);
        for (String dataStr : mKeyIndexsMap.keySet()){
            for (int j=0;j<dataStr.length();j++){
                int j1 = mKeyIndexsMap.get(dataStr)+j;
                String ch = String.valueOf(mQuestionStr.charAt(j1));
                if(" ".equals(ch)){
                    continue;
                }
                if (!ch.equals(SPACE_CHAR)){
                    WordClickableSpan wordClickableSpan = getWordClickableSpan(String.valueOf(mQuestionStr.charAt(j1)),j1);
                    spanBuilder.setSpan(wordClickableSpan, j1, j1+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//单词变色，并且可点击
                    spanBuilder.setSpan(getBackgroundColorSpan(R.color.gray_d5d9e0),j1,j1+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//单词颜色
                }else{
                    spanBuilder.setSpan(getUndLineSpan(0),j1,j1+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//单词下划线
                }
            }
        }
        // Inserts one space after every answer character so the letters display apart. j3 counts
        // the spaces already inserted, and each position is shifted by that count: for apples at 7
        // the spaces go at 8, 10, 12, 14, 16, 18. This holds only while map entries come in
        // left-to-right order. Spans were set before the inserts, so they move with their letters,
        // and j1 in the click spans still indexes mQuestionStr without the spaces.
        int j3 = 0;
        for (String dataStr : mKeyIndexsMap.keySet()){
            for (int j=0;j<dataStr.length();j++){
                int j1 = mKeyIndexsMap.get(dataStr)+j;
                spanBuilder.insert(j1+ ++j3," ");
            }
        }
        mTvQuestion.setText(spanBuilder);
        mTvQuestion.setMovementMethod(LinkMovementMethod.getInstance());
        mTvQuestion.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    private RoundedSpellBackgroundSpan getBackgroundColorSpan(int color) {
        RoundedSpellBackgroundSpan spellBackgroundSpan = new RoundedSpellBackgroundSpan(ResUtil.getColor(getContext(),color),ResUtil.getColor(getContext(),R.color.text_333), 8, 8, 0, 0, 60 );
        return spellBackgroundSpan;
    }

    /**
     * 重新渲染下一题按钮状态
     */
    private void reRenderNextBtnEnable() {
        if(mQuestionStr.contains(SPACE_CHAR)){
            mNextBtn.setEnabled(false);
        }else{
            mNextBtn.setEnabled(true);
        }
    }

    /**
     * j1 is the letter's index in mQuestionStr, captured when the span is built.
     */
    private WordClickableSpan getWordClickableSpan(final String wordChar,final int j1) {
        return new WordClickableSpan(){
            @Override
            @Instrumented
            public void onClick(@NonNull View widget) {
                VdsAgent.onClick(this, widget);
                // Only one tile is re-enabled so the letter can be used again; then a blank goes
                // back at j1 and the text is redrawn.
                for (int i=0;i<mWordList.size();i++){
                    // The first attached disabled tile holding the same letter is re-enabled.
                    // Tiles are looked up by adapter position; tiles off screen are skipped.
                    RecyclerView.ViewHolder holder = mRecycler.findViewHolderForAdapterPosition(i);
                    if (holder == null) {
                        continue;
                    }
                    TextView item = (TextView) holder.itemView.findViewById(R.id.tv_tag);
                    // Comparing the tag by reference works because onTextViewEnable stores the
                    // DISABLE constant itself.
                    if(mWordList.get(i).equals(wordChar) && item.getTag() == DISABLE){
                        onTextViewEnable(item,true);
                        break;
                    }
                }
                StringBuilder builder = new StringBuilder(mQuestionStr);
                builder = builder.replace(j1,j1+1 , SPACE_CHAR);
                mQuestionStr = builder.toString();
                renderAnswer();
                reRenderNextBtnEnable();
            }
        };
    }

    /**
     * textview 是否可点击状态
     * @param view
     * @param flag
     */
    private void onTextViewEnable(TextView view, boolean flag) {
        if(flag){
            view.setTextColor(ResUtil.getColor(getContext(),R.color.text_333));
            view.setTag(ENABLE);
        }else{
            view.setTextColor(ResUtil.getColor(getContext(),R.color.gray_ab));
            view.setTag(DISABLE);
        }
    }

    private String getAnswer() {
        StringBuilder stringBuilder = new StringBuilder();
        boolean startSplitFlag = false;
        for(int i=0;i<mQuestionStrExcludeAnswer.length();i++){
            char ch = mQuestionStrExcludeAnswer.charAt(i);
            char chh = mQuestionStr.charAt(i);
            if(ch != chh){
                stringBuilder.append(mQuestionStr.charAt(i));
                startSplitFlag = true;
            }else if(startSplitFlag){
                stringBuilder.append(" ");
                startSplitFlag = !startSplitFlag;
            }
        }
        return stringBuilder.toString().trim();
    }

    @OnClick({R.id.closeTv,R.id.btn_next})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.closeTv:
                releaseSrc();
                ((StudyAnswerActivity) getmActivity()).quit();
                break;
            case R.id.btn_next:
                releaseSrc();
                // The video is paused before this check, so it stays paused when blanks remain.
                if(mQuestionStr.contains(SPACE_CHAR)){
                    ToastUtils.getInstance().showInCenter("请完成题目！");
                    return;
                }
                // The displayed text has a space after each answer letter. Deleting at start + 1,
                // start + 2 and so on removes them one by one, because each deletion shifts the
                // next space to the following index. Example: "a p p l e s" at 7 loses spaces at
                // 8, 9, 10, 11, 12, 13. Later words line up again because the earlier spaces are
                // already gone.
                String question = mTvQuestion.getText().toString();
                StringBuilder stringBuilder = new StringBuilder(question);
                for (String dataStr: mKeyIndexsMap.keySet()){
                    for(int i=1;i<=dataStr.length();i++) {
                        stringBuilder = stringBuilder.deleteCharAt(mKeyIndexsMap.get(dataStr) + i);
                    }
                }
                String userAnswer = stringBuilder.toString();
                // Tiles are lower case, so the sentence is compared with the example ignoring
                // case.
                boolean isCorrect = userAnswer.equalsIgnoreCase(mTopicInfo.getExample());
                answerCheck(isCorrect);
                // The presenter receives the filled letters grouped into words by getAnswer, not
                // the whole sentence.
                presenter.save(mTopicInfo.getTopicId(),mTopicInfo.getId(),getAnswer());
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    public void releaseSrc() {
        if(mVideoView != null){
            mVideoView.pause();
        }
    }

    /**
     * Redraws the question after submission. Each answer letter equal to the lower-case key letter
     * at the same offset gets a green background, and any other letter gets an orange background
     * and an underline. Spaces are then inserted as in renderAnswer, and no click spans are added.
     */
    private void checkAnswer() {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append(mQuestionStr);
        for (String dataStr : mKeyIndexsMap.keySet()){
            for(int j=0;j<dataStr.length();j++) {
                int j1 = mKeyIndexsMap.get(dataStr) + j;
                RoundedSpellBackgroundSpan backgroundColorSpan = null;
                char ch = mQuestionStr.charAt(j1);
                if (ch != ' '){
                    if (ch == dataStr.charAt(j)){
                        backgroundColorSpan = getBackgroundColorSpan(R.color.green_right_bg);
                    }else{
                        spanBuilder.setSpan(getUndLineSpan(0),j1,j1+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体下划线
                        backgroundColorSpan = getBackgroundColorSpan(R.color.orange_wrong_bg);
                    }
                    spanBuilder.setSpan(backgroundColorSpan, j1,j1+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体颜色
                }
            }
        }
        int j3 = 0;
        for (String dataStr : mKeyIndexsMap.keySet()){
            for (int j=0;j<dataStr.length();j++){
                int j1 = mKeyIndexsMap.get(dataStr)+j;
                spanBuilder.insert(j1+ ++j3," ");
            }
        }
        mTvQuestion.setText(spanBuilder);
    }

    private UndlineSpan getUndLineSpan(int color) {
        UndlineSpan UndlineSpan = new UndlineSpan(ResUtil.getColor(getContext(),R.color.gr_9797),ResUtil.getColor(getContext(),R.color.transparent), 8, 8, 0, 0, 60 );
        return UndlineSpan;
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        // Maps the covers' pause, resume and replay requests onto the video view; replay restarts
        // from position 0.
        switch (eventCode) {
            case OnReceiverEventListener.EVENT_CODE_REQUEST_PAUSE:
                mVideoView.pause();
                break;
            case OnReceiverEventListener.EVENT_CODE_REQUEST_RESUME:
                mVideoView.resume();
                break;
            case OnReceiverEventListener.EVENT_CODE_REQUEST_REPLAY:
                mVideoView.rePlay(0);
                break;
        }
    }

    @Override
    public void go2Next() {
        // Marks letters right or wrong and stops the video. After 500 ms it asks the host for the
        // next question, but only if the fragment is still attached to a StudyAnswerActivity.
        checkAnswer();
        mVideoView.stopPlayback();
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getActivity() != null && getActivity() instanceof StudyAnswerActivity){
                    ((StudyAnswerActivity) getActivity()).nextQuestion();
                }
            }
        },500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_spell;
    }

    /**
     * 答案正确与否的提示
     * @param isCorrect
     */
    private void answerCheck(boolean isCorrect) {
        mAnswerCheck.setVisibility(View.VISIBLE);
        if(isCorrect){
            mAnswerCheck.setImageResource(R.drawable.right);
        }else{
            mAnswerCheck.setImageResource(R.drawable.wrong);
        }
    }
}
