/*
 * Shows an evaluation report from a DataBean passed in the launching intent, with level texts, a
 * text per skill and a radar chart of per-skill scores. initData reads the bean and the isHistory
 * flag, hides the next button for history views and calls onGetReportInfoResult, which fills the
 * texts and adds one radar series built by getValue. Only after that does initData set the chart's
 * vertex labels, layer count, per-axis maximums and layer colours. Clicking next records a click
 * event, opens SetGoalActivity and closes this screen, and onResume records a browse event each
 * time the page returns to the foreground.
 */
package com.dorletro.dailyRead;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.EvaluationReportInfoBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.SyvaNoView;
import com.dorletro.common.PointParams;
import com.dorletro.constant.Config;
import com.dorletro.manager.BuryPointManager;
import com.dorletro.widget.dailyRead.radar.RadarData;
import com.dorletro.widget.dailyRead.radar.RadarView;
import com.syvaNo.util.StatusBarUtil;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价报告
 */
public class EvaluationReportActivity extends SyvaNoActivity<SyvaNoPresenter> implements SyvaNoView {

    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.radarView)
    RadarView radarView;
    /**
     * The order of these labels fixes both the radar's vertex order and the order of the score
     * list, since both loops walk this array by index. The same strings must equal the
     * questionsTypeName values in the data, because the switch and getValue both match on them.
     */
    private String[] name = {"口语", "阅读", "听力", "词汇", "语法"};
    @BindView(R.id.backTv)
    UnicodeTextView backTv;
    @BindView(R.id.reportContentLayout)
    RelativeLayout reportContentLayout;
    @BindView(R.id.currLevelTv)
    TextView currLevelTv;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.wordReportTv)
    UnicodeTextView wordReportTv;
    @BindView(R.id.grammarReportTv)
    UnicodeTextView grammarReportTv;
    @BindView(R.id.hearingReportTv)
    UnicodeTextView hearingReportTv;
    @BindView(R.id.readReportTv)
    UnicodeTextView readReportTv;
    @BindView(R.id.spokenReportTv)
    UnicodeTextView spokenReportTv;
    @BindView(R.id.nextBtn)
    UnicodeButtonView nextBtn;
    private int mCrtTtnLevelId = 0;
    /**
     * Set from the intent in initData; when true the next button is hidden, so a history view
     * offers no way on to goal setting.
     */
    private boolean isHistory;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_evaluation_report;
    }

    @Override
    public SyvaNoPresenter initView(Bundle savedInstanceState) {
        // No presenter is created; initView only adjusts the status bar area before initData runs.
        initStatusBarHeight();
        return null;
    }

    /**
     * Sizes the statusBar placeholder to the system status bar height and pushes backTv down by
     * the same amount, so the back text sits below the status bar. Both casts assume the views sit
     * directly in a RelativeLayout.
     */
    private void initStatusBarHeight() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams_statusBar = (RelativeLayout.LayoutParams) statusBar.getLayoutParams();
        layoutParams_statusBar.height = statusBarHeight;
        statusBar.setLayoutParams(layoutParams_statusBar);

        RelativeLayout.LayoutParams layoutParams_logBookLinearLayout = (RelativeLayout.LayoutParams) backTv.getLayoutParams();
        layoutParams_logBookLinearLayout.topMargin = statusBarHeight;
        backTv.setLayoutParams(layoutParams_logBookLinearLayout);
    }

    @Override
    public void initData() {
        // The caller must put a serializable DataBean under "bean"; it is used straight away with
        // no null check.
        EvaluationReportInfoBean.DataBean bean = (EvaluationReportInfoBean.DataBean) getIntent().getSerializableExtra("bean");
        mCrtTtnLevelId = bean.getTLevelId();
        Intent intent = getIntent();
        isHistory = intent.getBooleanExtra("isHistory", false);
        int nextBtnVisibility = isHistory ? View.GONE : View.VISIBLE;
        nextBtn.setVisibility(nextBtnVisibility);
        // Each visibility change is also reported to the VdsAgent analytics hook, here and in
        // onGetReportInfoResult.
        VdsAgent.onSetViewVisibility(nextBtn, nextBtnVisibility);
        onGetReportInfoResult(bean);

        List<String> vertexText = new ArrayList<>();
        List<Float> layerMaxValues = new ArrayList<>();

        // One vertex per label, each with a maximum of 100, so the scores are plotted against a 0
        // to 100 scale.
        for (int i = 0; i < name.length; i++) {
            vertexText.add(name[i]);
            layerMaxValues.add(100f);
        }

        radarView.setVertexText(vertexText);
        // Five layers, matching the five colours below, which alternate white and gray_f6 from the
        // first to the last.
        radarView.setLayer(5);
        radarView.setMaxValues(layerMaxValues);

        List<Integer> layerColor = new ArrayList<>();
        layerColor.add(Color.WHITE);
        layerColor.add(getResources().getColor(R.color.gray_f6));
        layerColor.add(Color.WHITE);
        layerColor.add(getResources().getColor(R.color.gray_f6));
        layerColor.add(Color.WHITE);
        radarView.setLayerColor(layerColor);

    }

    @Override
    public void initEvent() {

    }

    @Instrumented
    @OnClick(R.id.nextBtn)
    public void onClick(View v) {
        // The click is passed to the analytics hook before it is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.nextBtn:
                /**
                 * 埋点：设定目标
                 */
                BuryPointManager.getInstance().saveClickEvent(PointParams.BLOCK_ID.TTN_CLICK_MY_CASE, PointParams.PAGE_ID.TTN_EVALUATION_REPORT);
                Intent intent = new Intent(this, SetGoalActivity.class);
                startActivity(intent);
                // Finishing here means going back from SetGoalActivity does not return to this
                // report.
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BuryPointManager.getInstance().saveBrowseEvent(PointParams.PAGE_ID.TTN_EVALUATION_REPORT);
        setTranslucent(0, true);
    }

    public void onGetReportInfoResult(EvaluationReportInfoBean.DataBean dataBean) {
        // Appending "" means a null level name or honor is shown as the text null instead of
        // throwing.
        currLevelTv.setText(dataBean.getLevelName() + "");
        contentTv.setText(dataBean.getLevelHonor() + "");
        // With no topic list, the whole per-skill section is hidden and the method returns before
        // any radar series is added, so the chart shows only its empty layers.
        if (dataBean.getTopicItem() == null) {
            reportContentLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(reportContentLayout, View.GONE);
            return;
        }
        reportContentLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(reportContentLayout, View.VISIBLE);
        for (EvaluationReportInfoBean.DataBean.TopicItemBean topicItem : dataBean.getTopicItem()) {
            //获取题型类型
            String questionsTypeName = "" + topicItem.getQuestionsTypeName();
            TextView report = null;
            // Maps each known type label to its TextView; unknown types are skipped, and if a type
            // appears twice the later item's text wins.
            switch (questionsTypeName) {
                case "口语":
                    report = spokenReportTv; //口语
                    break;
                case "阅读":
                    report = readReportTv; //阅读
                    break;
                case "听力":
                    report = hearingReportTv; //听力
                    break;
                case "词汇":
                    report = wordReportTv; //词汇
                    break;
                case "语法":
                    report = grammarReportTv; //语法
                    break;
                default:
                    break;
            }
            if (report != null) {
                // A null or empty honor shows the fallback text instead of a blank.
                report.setText(TextUtils.isEmpty(topicItem.getHonor()) ? "暂无" : topicItem.getHonor());
            }
        }
        // Builds one score per label in name order; a skill missing from the list contributes 0.
        List<Float> axisValues = new ArrayList<>();
        for (int i = 0; i < name.length; i++) {
            float value = getValue(dataBean.getTopicItem(), name[i]);
            axisValues.add(value);
        }
        RadarData radarData = new RadarData(axisValues);
        radarData.setLineColor(getResources().getColor(Config.themeColorResId));
        radarData.setLineWidth(getResources().getDimension(R.dimen.x4));
        radarData.setColor(0x484CC09E);
        radarView.addData(radarData);
    }

    /**
     * Returns the score of the first entry whose type equals questionsTypeName, or 0 when the list
     * is null, the name is empty or nothing matches. With duplicates the first one wins: two
     * listening entries scored 80 then 90 give 80, while the text loop above would show the second
     * one's honor.
     */
    public float getValue(List<EvaluationReportInfoBean.DataBean.TopicItemBean> list, String questionsTypeName) {
        if (list == null || TextUtils.isEmpty(questionsTypeName)) {
            return 0;
        }
        float value = 0;
        for (EvaluationReportInfoBean.DataBean.TopicItemBean entity : list) {
            if (questionsTypeName.equals(entity.getQuestionsTypeName())) {
                value = (float) entity.getScore();
                break;
            }
        }
        return value;
    }
}
