/*
 * Shows a spoken-practice ranking: the current user's rank, score, beat percentage and likes above
 * a list of top entries, with audio playback, liking, sharing and moves to the next step. initView
 * sizes the status bar spacer and creates the presenter. initData then reads the intent extras,
 * passes them to the presenter and asks it to load, so it relies on the presenter already
 * existing. Results come back through the view callbacks onResultInfo, toStudy and notifyLikeData.
 * onResultInfo fills mDataList, mySelfurls and the share fields, which the click handlers and
 * shareTeacherInfo read later.
 */
package com.dorletro.dailyRead;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.bean.ShareContentBean;
import com.dorletro.bean.SpokenRankingInfoBean;
import com.dorletro.bean.TopicListBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.constant.Constant;
import com.dorletro.constant.UserInstance;
import com.dorletro.dailyRead.adapter.SpokenRankingListAdapter;
import com.dorletro.dailyRead.presenter.SpokenRankingPresenter;
import com.dorletro.dailyRead.view.SpokenRankingView;
import com.dorletro.dialog.ShareTypeSelectWindNew;
import com.dorletro.manager.share.WeChatShareManager;
import com.dorletro.widget.DrawableUnicodeBtn;
import com.syvaNo.adapter.base.recyclerview.OnItemViewClickListener;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.StatusBarUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SpokenRankingActivity extends SyvaNoActivity<SpokenRankingPresenter> implements SpokenRankingView {

    @BindView(R.id.statusBar)
    View statusBar;

    @BindView(R.id.titleTv)
    TextView titleTv;

    @BindView(R.id.completeNumTv)
    UnicodeTextView completeNumTv;

    @BindView(R.id.beatPercentTv)
    TextView beatPercentTv;

    @BindView(R.id.headIv)
    ImageView headIv;

    @BindView(R.id.likeNumBtn)
    DrawableUnicodeBtn likeNumBtn;

    @BindView(R.id.rankTv)
    TextView rankTv;

    @BindView(R.id.scoreTv)
    TextView scoreTv;

    @BindView(R.id.unitNameTv)
    UnicodeTextView unitNameTv;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.nextBtn)
    UnicodeButtonView nextBtn;

    @BindView(R.id.audioIv)
    ImageView audioIv;

    @BindView(R.id.rootLayout)
    RelativeLayout mRootLayout;

    /**
     * Backs the adapter directly. It is cleared and refilled in place so the adapter keeps the
     * same list, and item click positions index into it.
     */
    private List<SpokenRankingInfoBean.DataBean.RankInfoBean> mDataList = new ArrayList<>();
    private SpokenRankingListAdapter listAdapter;

    /**
     * questionsType, answerType and topicId come from the intent, with -1 when absent; answerType
     * 103 or 104 picks titles, texts and next steps throughout the screen.
     */
    private int questionsType;
    private int answerType;
    private int topicId;
    private boolean mAfterAnswer;
    private boolean exitAI;
    private List<String> mySelfurls;
    /**
     * The share fields stay null until onResultInfo runs, and mShareTitle and mShareText are set
     * only when the response includes the user's own entry.
     */
    private String mSharePath;
    private String mShareTitle;
    private String mShareText;

    @Override
    public SpokenRankingPresenter initView(Bundle savedInstanceState) {
        // Sets the spacer view's height to the real status bar height so the content starts below
        // it.
        initStatusBarHeight();
        return new SpokenRankingPresenter(this);
    }

    private void initStatusBarHeight() {
        int statusHeight = StatusBarUtil.getStatusBarHeight(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusBar.getLayoutParams();
        params.height = statusHeight;
        statusBar.setLayoutParams(params);
    }

    @Override
    public void initData() {

        questionsType = getIntent().getIntExtra("questionsType", -1);
        answerType = getIntent().getIntExtra("answerType", -1);
        topicId = getIntent().getIntExtra("topicId", -1);
        mAfterAnswer = getIntent().getBooleanExtra("afterAnswer", false);
        exitAI = getIntent().getBooleanExtra("exitAI", false);
        presenter.initParams(mAfterAnswer, answerType, questionsType, topicId);

        // The text is "继续答题" only when the type is not 104 and exitAI is set, e.g. answerType 103
        // with exitAI true. The button shows only when the screen was opened after answering.
        nextBtn.setText(answerType != 104 && exitAI ? "继续答题" : "完成");
        nextBtn.setVisibility(mAfterAnswer ? View.VISIBLE : View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        listAdapter = new SpokenRankingListAdapter(this, mDataList);
        recyclerView.setAdapter(listAdapter);


        // Any other answer type keeps the title set in the layout.
        switch (answerType) {
            case 104:
                titleTv.setText(R.string.spoken_ai_ranking);
                break;
            case 103:
                titleTv.setText(R.string.spoken_follow_ranking);
                break;
        }
        presenter.loadData();
    }

    @Override
    public void initEvent() {
        listAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Ignores a click for a position no longer in the list, e.g. one arriving just
                // after the list was cleared.
                if (mDataList.size() <= position) {
                    return;
                }
                SpokenRankingInfoBean.DataBean.RankInfoBean data = mDataList.get(position);
                switch (view.getId()) {
                    case R.id.audioLayout:
                        ImageView audioIv = (ImageView) view.findViewById(R.id.audioIv);
                        presenter.playAudioList(data.getUrls(), audioIv);
                        break;
                    case R.id.likeBtn:
                        // Liking one's own entry is ignored. Otherwise the presenter gets the
                        // opposite of the current liked state and the entry's rank id.
                        if (UserInstance.getUser().getId() != data.getUserId()) {
                            presenter.changeLikeStatus(!data.isLiked(), data.getRankId());
                        }
                        break;
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_spoken_ranking;
    }

    @OnClick({R.id.nextBtn, R.id.audioLayout, R.id.againBtn, R.id.shareTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.audioLayout:
                // Plays the user's own recordings; mySelfurls stays null until onResultInfo finds
                // the user's own entry.
                presenter.playAudioList(mySelfurls, audioIv);
                break;
            case R.id.nextBtn:
                next();
                break;
            case R.id.againBtn:
                // For answerType 103 the topic is fetched before answering again; any other type
                // restarts as AI answering.
                skipToAnswer(answerType != 103);
                break;
            case R.id.shareTv:
                new ShareTypeSelectWindNew().show(mRootLayout, this)
                        .setOnSelectTypeListener(shareToPlatform -> {
                            switch (shareToPlatform) {
                                case friend:
                                    shareTeacherInfo(true);
                                    break;
                                case circle:
                                    shareTeacherInfo(false);
                                    break;
                            }
                        });
                break;
        }
    }

    /**
     * Builds a web share from the fields set in onResultInfo.
     */
    private void shareTeacherInfo(boolean isFriend) {
        // There is nothing to share until onResultInfo has stored a share path.
        if (mSharePath == null) {
            return;
        }
        ShareContentBean shareContentBean = new ShareContentBean();
        shareContentBean.setShareType(Constant.ShareType.WEB);
        shareContentBean.setTitle(mShareTitle);
        shareContentBean.setText(mShareText);
        shareContentBean.setThumbImageDrawable(R.drawable.share_thumbnail);
        shareContentBean.setWebpageUrl(urlFormat(mSharePath));//点击后跳转的web页面
        WeChatShareManager.getInstance().share(shareContentBean, isFriend ? WeChatShareManager.SHARE_FRIEND : WeChatShareManager.SHARE_CIRCLE, this);
    }

    //对h5分享的地址公共参数的格式化
    private String urlFormat(String path) {
        // Builds the shared page address. Query parameters go before any '#' so the route after it
        // stays intact, joined with '?' or '&' depending on whether that part already has a query.
        // For example "a?b#c" becomes "a?b&token=...&questionsType=...#c", and "a" becomes
        // "a?token=...". afterAnswer is always sent as false here.
        final String token = UserInstance.getUser().getUserId();
        final String language = "" + UserInstance.getUser().getLanguageType();
        final String timeZone = "" + UserInstance.getUser().getTimeZoneValue();
        final String time = "" + System.currentTimeMillis();
        final String appType = "" + 101;
        final boolean afterAnswer = false;
        // Doubling '%' stops String.format below from reading characters of the path as format
        // specifiers.
        path = path.replace("%", "%%");
        String url;
        if (path.indexOf('#') >= 0) {
            String[] host_params = path.split("#");
            //h5接收的参数前面是路径参数后面#后面是路由参数
            url = host_params[0] + (host_params[0].indexOf('?') < 0 ? '?' : '&') +
                    "token=%1$s&language=%2$s&timeZone=%3$s&t=%4$s&appType=%5$s&afterAnswer=%6$s&topicId=%7$s&answerType=%8$s&questionsType=%9$s" + "#" + host_params[1];
        } else {
            url = path + (path.indexOf('?') < 0 ? '?' : '&') +
                    "token=%1$s&language=%2$s&timeZone=%3$s&t=%4$s&appType=%5$s&afterAnswer=%6$s&topicId=%7$s&answerType=%8$s&questionsType=%9$s";
        }
        // The positional %n$s slots fill in the fixed order token, language, timeZone, t, appType,
        // afterAnswer, topicId, answerType, questionsType. A '%' inside the path was doubled above,
        // so it is kept as it is.
        return String.format(url, token, language, timeZone, time, appType, afterAnswer, topicId, answerType, questionsType);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing recording when the screen leaves the foreground.
        presenter.stopPlay();
    }

    private void next() {
        // Type 103 without exitAI and type 104 go to the unit report, type 103 with exitAI goes on
        // to AI answering, and other types do nothing.
        switch (answerType) {
            case 103:
                if (!exitAI) {
                    skipToReport();
                } else {
                    skipToAnswer(true);
                }
                break;
            case 104:
                skipToReport();
                break;
        }
    }

    private void skipToReport() {
        Intent intent = new Intent(this, UnitReportActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("exitAI", exitAI);
        startActivity(intent);
        // finish removes this screen, so pressing back from the report does not return to the
        // ranking.
        finish();
    }

    /**
     * skipToAnswer sets this before toStudy runs, because toStudy reads it whether it is called
     * directly or after the topic request.
     */
    private boolean nextIsAi = false;

    /**
     * When isAi is true the next step is AI answering, opened at once. When false, the topic is
     * fetched first and toStudy is called back with it.
     */
    private void skipToAnswer(boolean isAi) {
        nextIsAi = isAi;
        if (nextIsAi) {
            toStudy(null);
        } else {
            presenter.getTopicInfo(questionsType);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTranslucent(0, false);
    }

    @Override
    public void onResultInfo(SpokenRankingInfoBean.DataBean data) {
        mSharePath = data.getSharePath();
        completeNumTv.setText("已有" + data.getCompletedCount() + "人完成了" + (answerType == 103 ? "跟读练习" : "会话练习"));
        SpokenRankingInfoBean.DataBean.RankInfoBean myRankInfo = data.getMy();
        if (myRankInfo != null) {
            mySelfurls = myRankInfo.getUrls();
            String beatPercentStr = "打败了" + myRankInfo.getBeatPercent() + "%同学";
            mShareText = "我在示例学堂完成口语练习打败了"+myRankInfo.getBeatPercent()+"%的同学，快来围观我的作品吧~";
            mShareTitle = data.getTopicName()+" "+data.getTopicTitle();
            SpannableStringBuilder style = new SpannableStringBuilder(beatPercentStr);
            // Colors only the number. "打败了" is three characters, so for beatPercent 85 the span
            // runs from 3 to 5 over "85" and leaves "%同学" uncolored.
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.themeColor)), 3, (myRankInfo.getBeatPercent() + "").length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            beatPercentTv.setText(style);

            new ImageLoadBuilder(this)
                    .load(myRankInfo.getUserAvater())
                    .apply(ImageLoadBuilder.Options.Circle)
                    .into(headIv)
                    .build();
            likeNumBtn.setText(myRankInfo.getFavour() + "");
            // A count above zero shows the liked color and icon; zero shows the normal ones.
            likeNumBtn.setTextColor(ResUtil.getColor(this, myRankInfo.getFavour() > 0 ? R.color.red4 : R.color.gr_666));
            likeNumBtn.setLeftDrawable(getDrawable(myRankInfo.getFavour() > 0 ? R.drawable.ttn_ranking_like_icon : R.drawable.ttn_ranking_normal_icon));
            rankTv.setText("第" + myRankInfo.getRank() + "名");
            scoreTv.setText(myRankInfo.getScore() + "分");
            unitNameTv.setText("已完成" + data.getTopicName() + " " + data.getTopicTitle() + "口语练习");
        }
        // The list is refilled whether or not the user's own entry exists, and a null highest list
        // leaves it empty.
        mDataList.clear();
        if (data.getHighest() != null) {
            mDataList.addAll(data.getHighest());
        }
        listAdapter.notifyDataSetChanged();
        // After 300 ms an event asks listeners tied to UnitTaskActivity to reload their data.
        nextBtn.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new ReLoadDataEvent(UnitTaskActivity.class));
            }
        }, 300);
    }

    @Override
    public void toStudy(TopicListBean.DataBean dataBean) {
        Intent intent = new Intent(this, StudyAnswerActivity.class);
        // A null dataBean, as passed for AI answering, leaves out the "bean" extra.
        if (dataBean != null) {
            intent.putExtra("bean", dataBean);
        }
        intent.putExtra("topicId", topicId);
        intent.putExtra("questionsType", questionsType);
        intent.putExtra("isAI", nextIsAi);
        intent.putExtra("exitAI", exitAI);
        startActivity(intent);
        finish();
    }

    @Override
    public void notifyLikeData(boolean isLike, int rankId) {
        // Each entry with the matching rank id gets the new liked flag and its count moved by one,
        // e.g. 4 becomes 5 on like or 3 on unlike. Then the whole list redraws.
        for (SpokenRankingInfoBean.DataBean.RankInfoBean data : mDataList) {
            if (data.getRankId() == rankId) {
                data.setLiked(isLike);
                data.setFavour(isLike ? (data.getFavour() + 1) : (data.getFavour() - 1));
            }
        }
        listAdapter.notifyDataSetChanged();
    }
}
