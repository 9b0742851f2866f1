/*
 * Shows the outcome of a finished question set. initData passes the intent's parameters to the
 * presenter and starts loading, and the presenter answers through onResult, which fills the score,
 * the count and ratio texts and the list of wrongly answered questions. Tapping an audio view in
 * that list swaps the view for an icon and plays its URL through the shared AudioHandleUtils
 * instance, and playingView remembers which view onCompletion must restore. The buttons open the
 * share screen, finish, or ask the presenter for topic data to start another attempt, while resume
 * and pause record browse and stay-time events.
 */
package com.dorletro.dailyRead;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.AnswerResultInfoBean;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.bean.TopicListBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.PointParams;
import com.dorletro.dailyRead.adapter.WrongQuestionsListAdapter;
import com.dorletro.dailyRead.presenter.AnswerResultPresenter;
import com.dorletro.dailyRead.view.AnswerResultView;
import com.dorletro.manager.BuryPointManager;
import com.dorletro.utils.AudioHandleUtils;
import com.syvaNo.adapter.base.recyclerview.OnItemViewClickListener;
import com.syvaNo.util.StatusBarUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AnswerResultActivity extends SyvaNoActivity<AnswerResultPresenter> implements AnswerResultView, AudioHandleUtils.OnPlayListenter {

    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.shareTv)
    UnicodeTextView shareTv;
    @BindView(R.id.shareTipsIv)
    ImageView shareTipsIv;
    @BindView(R.id.scoreTv)
    TextView scoreTv;
    @BindView(R.id.numTv)
    UnicodeTextView numTv;
    @BindView(R.id.ratioTv)
    UnicodeTextView ratioTv;
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.recyclerView)
    RecyclerViewForScrollView recyclerView;
    @BindView(R.id.continueTv)
    UnicodeButtonView continueTv;
    /**
     * Stays -1 when the intent lacks the extra.
     */
    private int topicId;
    /**
     * Selects the wording in onResult and is handed to the presenter, the adapter, the share
     * screen and the study screen; -1 when the extra is absent.
     */
    private int questionsType;
    /**
     * Defaults to true when the extra is absent; when true, the continue button is shown and a
     * reload event is posted once results arrive.
     */
    private boolean afterAnswer;
    /**
     * The adapter is given this same list instance, so onResult refills it in place and notifies
     * instead of supplying a new list.
     */
    private List<AnswerResultInfoBean.DataBean.ErrorQuestionSummarysBean> mDataList = new ArrayList<>();
    private WrongQuestionsListAdapter listAdapter;
    /**
     * The audio text view currently hidden in favour of its icon, or null before the first tap;
     * replaced on each tap and restored by onCompletion.
     */
    private UnicodeTextView playingView;
    @BindView(R.id.perfectLayout)
    ViewGroup perfectLayout;
    /**
     * Null until onResult runs, which is why sharing does nothing before the result has loaded.
     */
    private AnswerResultInfoBean.DataBean mDataBean;
    /**
     * Stamped on every resume so the stay time saved on pause covers only the latest visible
     * stretch.
     */
    private long entryTime;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_answer_result;
    }

    @Override
    public AnswerResultPresenter initView(Bundle savedInstanceState) {
        initStatusBarHeight();
        return new AnswerResultPresenter(this);
    }

    /**
     * Sizes the placeholder view to the device status bar height; the cast requires that view's
     * parent to be a RelativeLayout.
     */
    private void initStatusBarHeight(){
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusBar.getLayoutParams();
        params.height = statusBarHeight;
        statusBar.setLayoutParams(params);
    }

    /**
     * The adapter is created and attached before loadData, so the list already exists when the
     * presenter's callback notifies it.
     */
    @Override
    public void initData() {
        afterAnswer = getIntent().getBooleanExtra("afterAnswer", true);
        questionsType = getIntent().getIntExtra("questionsType", -1);
        topicId = getIntent().getIntExtra("topicId", -1);
        presenter.initParams(questionsType, topicId, afterAnswer);
        continueTv.setVisibility(afterAnswer ? View.VISIBLE : View.GONE);

        // Disables the list's own vertical scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        listAdapter = new WrongQuestionsListAdapter(this, questionsType, mDataList);
        recyclerView.setAdapter(listAdapter);
        presenter.loadData();
    }

    @Override
    public void initEvent() {
        listAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int dataPos) {
                Object tag = view.getTag();
                // Only taps on an audio text view whose plain tag is a String, the audio URL,
                // start playback; every other click is ignored.
                if (view instanceof UnicodeTextView && tag != null && tag instanceof String) {
                    String audioUrl = (String) tag;
                    // Restores the previously tapped view first, so at most one view shows its
                    // icon at a time.
                    if(playingView != null){
                        playingView.setVisibility(View.VISIBLE);
                        getImageView(playingView).setVisibility(View.GONE);
                    }
                    playingView = (UnicodeTextView) view;
                    playingView.setVisibility(View.INVISIBLE);
                    ImageView imageView = getImageView(playingView);
                    imageView.setVisibility(View.VISIBLE);
                    // Loads an inline base64 image from a data URI into the icon beside the tapped
                    // text, with caching so repeat taps can reuse it.
                    new ImageLoadBuilder(AnswerResultActivity.this)
                            .loadBase64("data:image/gif;base64,R0lGODlhFAAUAOZLAEmpm2u4qwyZiPP5+D+ml1mwohSaienz8u729ff7+nS8sCKdjVGtnyWdjU6snuv19Pn8/Byci+z19FOtoMTi3Ueomrbb1ZXLwonGvMHh2ymej1WuoZbMwnO8sJrMxInGu4bFujyllgSXhvX6+azWzzWjk4vHvSufj4LCt7Xa1Ojz8QGYh0Knmd/v7Obz8Y/Ivu/39vL49xiaijSikj6llq3W0GG0p/7+/q/X0JnOxZ7Px4PDuOHx7ePx7/r9/IzHvV2ypSCcjNzv62S1qM7n4sfj3kGmmEurnHG6rtXq5gCXhv///wAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAACH/C05FVFNDQVBFMi4wAwEAAAAh/wtYTVAgRGF0YVhNUDw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNi1jMTM4IDc5LjE1OTgyNCwgMjAxNi8wOS8xNC0wMTowOTowMSAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvIiB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIgeG1sbnM6c3RSZWY9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZVJlZiMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIDIwMTcgKE1hY2ludG9zaCkiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6Mzk0QUI1MTI5MTdEMTFFOEIyNUNEMkMyQURDMkQ0NjkiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6Mzk0QUI1MTM5MTdEMTFFOEIyNUNEMkMyQURDMkQ0NjkiPiA8eG1wTU06RGVyaXZlZEZyb20gc3RSZWY6aW5zdGFuY2VJRD0ieG1wLmlpZDozOTRBQjUxMDkxN0QxMUU4QjI1Q0QyQzJBREMyRDQ2OSIgc3RSZWY6ZG9jdW1lbnRJRD0ieG1wLmRpZDozOTRBQjUxMTkxN0QxMUU4QjI1Q0QyQzJBREMyRDQ2OSIvPiA8L3JkZjpEZXNjcmlwdGlvbj4gPC9yZGY6UkRGPiA8L3g6eG1wbWV0YT4gPD94cGFja2V0IGVuZD0iciI/PgH//v38+/r5+Pf29fTz8vHw7+7t7Ovq6ejn5uXk4+Lh4N/e3dzb2tnY19bV1NPS0dDPzs3My8rJyMfGxcTDwsHAv769vLu6ubi3trW0s7KxsK+urayrqqmop6alpKOioaCfnp2cm5qZmJeWlZSTkpGQj46NjIuKiYiHhoWEg4KBgH9+fXx7enl4d3Z1dHNycXBvbm1sa2ppaGdmZWRjYmFgX15dXFtaWVhXVlVUU1JRUE9OTUxLSklIR0ZFRENCQUA/Pj08Ozo5ODc2NTQzMjEwLy4tLCsqKSgnJiUkIyIhIB8eHRwbGhkYFxYVFBMSERAPDg0MCwoJCAcGBQQDAgEAACH5BAUAAEsALAAAAAAUABQAAAdigEuCg4IHBQIXhIqLDwRKSgaLkksIAI+Pk4oDDpeYmYIJE52eixkdAQGWo0qTC6ujk6+wkrKdsbWkiri5hLustLuTDcGSFAqoqrOfCRurn4MDDMrPlbbPgxKOkNeEhgIck4EAIfkEBR4ASwAsDQAFAAMACgAAByCAFR5LGAItECUoSy8hSxYrSykCSx8sIycmChEqGiRLgQAh+QQFPABLACwOAAAABgAUAAAHVoA9QT9LhS4LShaFS0UiDQ+LIEo7izELMjCRSjWLREpIixACNItLBAKlR0qlFauLETOLQko2izpKOYU3BEo8hThKQ4YaIklLAw5KGIUMSkA+hUYFA4uBADs=")
                            .into(imageView)
                            .needCache(true)
                            .build();
                    AudioHandleUtils.getInstance().playAudio(AnswerResultActivity.this, audioUrl);
                }
            }
        });
    }

    /**
     * Finds the icon paired with an audio text view: the text view carries its ImageView as a tag
     * keyed by the icon's id, one key for the UK variant and one for the US variant; any other
     * view id yields null.
     */
    private ImageView getImageView(View view) {
        if (view.getId() == R.id.ukAudioTv) {
            return (ImageView) view.getTag(R.id.ukAudioIv);
        } else if (view.getId() == R.id.usAudioTv) {
            return (ImageView) view.getTag(R.id.usAudioIv);
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        entryTime = System.currentTimeMillis();
        BuryPointManager.getInstance().saveBrowseEvent(PointParams.PAGE_ID.TTN_ANSWER_RESULT);
        setTranslucent(0,true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the entryTime stamped in the most recent onResume.
        BuryPointManager.getInstance().saveStayTime(PointParams.PAGE_ID.TTN_ANSWER_RESULT,entryTime);
    }

    @OnClick({R.id.shareTv, R.id.continueTv, R.id.againTv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shareTv:
                // The share screen needs the loaded result, so taps before onResult do nothing.
                if(mDataBean == null){
                    return;
                }
                Intent intent = new Intent(AnswerResultActivity.this, SectionShareActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mDataBean);
                bundle.putInt("questionType",questionsType);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.continueTv:
                // The click is recorded with false for continue and true for retry before leaving
                // or reloading.
                presenter.saveClickEvent(false);
                finish();
                break;
            case R.id.againTv:
                presenter.saveClickEvent(true);
                reAnswer();
                break;

        }
    }

    /**
     * Asks the presenter for topic data of the current question type so another attempt can begin.
     */
    private void reAnswer() {
        presenter.getTopicInfo(questionsType);
    }

    @Override
    public void onResult(AnswerResultInfoBean.DataBean data) {
        this.mDataBean = data;
        // Concatenating with an empty string turns the numeric score into text before it is shown.
        scoreTv.setText("" + data.getScore());
        String src = "学习了" + data.getCompleteCount() + "个英文单词";
        // Types 102 and 103 swap in their own wording; 101 and any other value keep the default
        // set just above.
        switch (questionsType) {
            case 102:
                src = "完成了" + data.getCompleteCount() + "道听力练习题";
                break;
            case 103:
                src = "完成了" + data.getCompleteCount() + "道语法练习题";
                break;
            case 101:
                src = "学习了" + data.getCompleteCount() + "个英文单词";
                break;
        }
        SpannableStringBuilder spBuilder = new SpannableStringBuilder(src);
        // Each prefix is three characters long, so the highlight starts at index 3 and covers only
        // the digits of the count: a count of 12 colours indexes 3 to 5.
        spBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF1EE3C")), 3, 3 + String.valueOf(data.getCompleteCount()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        numTv.setText(spBuilder);
        spBuilder = new SpannableStringBuilder("打败了" + data.getRatio() + "%的同学");
        // The extra one widens the highlight to take in the percent sign: a ratio of 85 colours
        // indexes 3 to 6, the text "85%".
        spBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF1EE3C")), 3, 3 + String.valueOf(data.getRatio()).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ratioTv.setText(spBuilder);
        titleTv.setText(data.getTitle());
        // Clearing first keeps a second result from appending to the first; a null error list
        // leaves the list empty.
        mDataList.clear();
        if (data.getErrorQuestionSummarys() != null) {
            mDataList.addAll(data.getErrorQuestionSummarys());
        }
        listAdapter.notifyDataSetChanged();
        // The perfect-score layout appears only for a score of exactly 100.
        perfectLayout.setVisibility(data.getScore() == 100 ? View.VISIBLE : View.GONE);
        if (afterAnswer) {
            //延迟通知单元页刷新数据
            scoreTv.postDelayed(() -> {
                EventBus.getDefault().post(new ReLoadDataEvent(UnitTaskActivity.class));
            }, 500);
        }
    }

    @Override
    public void toStudy(TopicListBean.DataBean bean) {
        Intent intent = new Intent(this, StudyAnswerActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("topicId", topicId);
        intent.putExtra("questionsType", questionsType);
        startActivity(intent);
        // Finishing removes this screen, so leaving the study screen does not return to the old
        // result.
        finish();
    }


    @Override
    public void onCompletion(String path) {
        // Puts the text back and hides its icon; playingView keeps pointing at this view until the
        // next tap.
        if(playingView != null){
            playingView.setVisibility(View.VISIBLE);
            getImageView(playingView).setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String msg) {
        showToast("播放失败！");
    }

    @Override
    protected void onDestroy() {
        // Releases the shared player before the activity itself is torn down.
        AudioHandleUtils.getInstance().release();
        super.onDestroy();
    }
}
