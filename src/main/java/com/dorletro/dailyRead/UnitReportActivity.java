/*
 * Shows the report for one unit topic. initData passes the topicId extra to the presenter and
 * starts loading, and the presenter delivers the result to onReportInfo. That method stores the
 * report, sets stars, per-skill grade names, pass or fail visuals and the button label, and posts
 * delayed reload events. The stored report then drives the buttons. Next relearns the unit, closes
 * back to the main screen after the last topic or level, or opens the next topic. Share forwards
 * the report, and the follow and AI cards play the audio lists kept from a passing report.
 */
package com.dorletro.dailyRead;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.LksApplication;
import com.dorletro.R;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.bean.UnitReportInfoBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dailyRead.presenter.UnitReportPresenter;
import com.dorletro.dailyRead.view.UnitReportView;
import com.dorletro.utils.Util;
import com.dorletro.widget.DrawableUnicodeBtn;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UnitReportActivity extends SyvaNoActivity<UnitReportPresenter> implements UnitReportView {

    @BindView(R.id.star1)
    ImageView star1;
    @BindView(R.id.star2)
    ImageView star2;
    @BindView(R.id.star3)
    ImageView star3;
    @BindView(R.id.completeBgIv)
    ImageView completeBgIv;
    @BindView(R.id.unlockBgIv)
    ImageView unlockBgIv;
    @BindView(R.id.unitNameTv)
    UnicodeTextView unitNameTv;
    @BindView(R.id.unlockTipsIv)
    ImageView unlockTipsIv;
    @BindView(R.id.completeTipsIv)
    ImageView completeTipsIv;
    @BindView(R.id.wordTv)
    UnicodeTextView wordTv;
    @BindView(R.id.hearingTv)
    UnicodeTextView hearingTv;
    @BindView(R.id.spokenTv)
    UnicodeTextView spokenTv;
    @BindView(R.id.grammarTv)
    UnicodeTextView grammarTv;
    @BindView(R.id.nextBtn)
    UnicodeButtonView nextBtn;
    @BindView(R.id.aiAudioIv)
    ImageView aiAudioIv;
    @BindView(R.id.aiLayout)
    ViewGroup aiLayout;
    @BindView(R.id.followAudioIv)
    ImageView followAudioIv;
    @BindView(R.id.followLayout)
    ViewGroup followLayout;
    @BindView(R.id.completeTipsTv)
    DrawableUnicodeBtn completeTipsTv;

    /**
     * Indexed in star order and filled in initView, so onReportInfo can light the first getStar()
     * entries.
     */
    private ImageView[] stars = new ImageView[3];

    private UnitReportInfoBean.DataBean reportInfoBean;
    /**
     * Set only by a passing report; until then these stay null and are still passed to
     * playAudioList on tap.
     */
    private List<String> aiAttachmentList;
    private List<String> followAttachmentList;

    /**退出ai，这个参数决定是否显示ai外教打卡*/
    private boolean exitAI;
    /**是完成训练后进入*/
    private boolean afterAnswer;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_unit_report;
    }

    @Override
    public UnitReportPresenter initView(Bundle savedInstanceState) {
        stars[0] = star1;
        stars[1] = star2;
        stars[2] = star3;
        return new UnitReportPresenter(this);
    }

    @Override
    public void initData() {
        // A missing topicId extra reaches the presenter as -1; both flags default to true when
        // absent.
        int topicId = getIntent().getIntExtra("topicId", -1);
        exitAI = getIntent().getBooleanExtra("exitAI", true);
        afterAnswer = getIntent().getBooleanExtra("afterAnswer", true);
        presenter.initParams(topicId);
        presenter.loadData();
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.nextBtn, R.id.followLayout, R.id.aiLayout,R.id.shareTv,R.id.backTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nextBtn:
                next();
                break;
            case R.id.followLayout:
                presenter.playAudioList(followAttachmentList, followAudioIv);
                break;
            case R.id.aiLayout:
                presenter.playAudioList(aiAttachmentList, aiAudioIv);
                break;
            case R.id.shareTv:
                shareHandler();
                break;
            default:
                break;
        }
    }

    private void shareHandler(){
        // Sends the current report as the Serializable extra "data"; tapped before onReportInfo,
        // that value is null.
        Intent intent = new Intent(UnitReportActivity.this, UniteShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",reportInfoBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void next() {
        // Taps before the report arrives do nothing.
        if (reportInfoBean == null) {
            return;
        }
        // A failed unit posts a ReLoadDataEvent addressed to UnitTaskActivity and closes this
        // page.
        if (!reportInfoBean.isPass()) {
            //重新学习
            EventBus.getDefault().post(new ReLoadDataEvent(UnitTaskActivity.class));
            finish();
            return;
        }

        // After the last topic or level, this sets the application flag, closes every activity
        // except the main one and asks DailyReadHomeFragment to reload.
        if (reportInfoBean.isLastLevelId() || reportInfoBean.isLastTopic()) {
            //重新刷新每日朗读首页
            LksApplication.ttn_show_last_fragment = true;
            Util.closeActivitysOtherThanMain();
            EventBus.getDefault().post(new ReLoadDataEvent(DailyReadHomeFragment.class));
        } else {
            // With no next topic id above zero the tap does nothing and the page stays.
            if (reportInfoBean.getNextTopicId() > 0) {
                //启动下一课
                Util.closeActivity(UnitTaskActivity.class);
                Intent intent = new Intent(UnitReportActivity.this, UnitTaskActivity.class);
                intent.putExtra("topicId", reportInfoBean.getNextTopicId());
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onReportInfo(UnitReportInfoBean.DataBean bean) {
        reportInfoBean = bean;
        if (reportInfoBean.isPass()) {
            unlockTipsIv.setVisibility(View.GONE);
            completeTipsIv.setVisibility(View.VISIBLE);
            unlockBgIv.setVisibility(View.GONE);
            completeBgIv.setVisibility(View.VISIBLE);
            followLayout.setVisibility(View.VISIBLE);
            // The AI card shows only while exitAI is true, which is the default.
            aiLayout.setVisibility(exitAI ? View.VISIBLE:View.GONE);

            followAttachmentList = reportInfoBean.getFollowAttachmentList();
            aiAttachmentList = reportInfoBean.getAiAttachmentList();
            nextBtn.setText(reportInfoBean.isLastTopic()?"完成":"继续学习");
        } else {
            // A failed report changes only the button label. Tips, backgrounds and the follow and
            // AI cards keep their layout state, and the audio lists stay unset.
            nextBtn.setText("重新学习");
        }

        unitNameTv.setText(reportInfoBean.getTopicName() + "\n" + reportInfoBean.getTopicDescription());
        // Example: getStar() 2 fills stars 0 and 1 and leaves star 2 empty; 0 or less leaves all
        // three empty, and 3 or more fills all three.
        for (int i = 0; i < stars.length; i++) {
            if (reportInfoBean.getStar() > i) {
                stars[i].setImageResource(R.drawable.ttn_unit_report_star);
            } else {
                stars[i].setImageResource(R.drawable.ttn_unit_report_empty_star);
            }
        }
        List<UnitReportInfoBean.DataBean.QuestionsTypesBean> questionsTypes = reportInfoBean.getQuestionsTypes();
        // Maps types 101 word, 102 hearing, 103 grammar and 104 spoken to their text views. Other
        // types are skipped, a repeated type keeps the last name, and the list must not be null.
        for (UnitReportInfoBean.DataBean.QuestionsTypesBean typeBean : questionsTypes) {
            switch (typeBean.getQuestionsType()) {
                case 101:
                    // Appending "" shows a null grade name as the text "null".
                    wordTv.setText(typeBean.getQuestionsTypeGradeName() + "");
                    break;
                case 102:
                    hearingTv.setText(typeBean.getQuestionsTypeGradeName() + "");
                    break;
                case 103:
                    grammarTv.setText(typeBean.getQuestionsTypeGradeName() + "");
                    break;
                case 104:
                    spokenTv.setText(typeBean.getQuestionsTypeGradeName() + "");
                    break;
            }
        }

        //返回每日朗读要刷新界面
        if (reportInfoBean.isLastLevelId() || reportInfoBean.isLastTopic()) {
            // Both reload posts run 300 ms after this call, and both can fire for one report.
            nextBtn.postDelayed(() -> EventBus.getDefault().post(new ReLoadDataEvent(DailyReadHomeFragment.class)), 300);
        }

        if (afterAnswer) {
            nextBtn.postDelayed(() -> EventBus.getDefault().post(new ReLoadDataEvent(UnitTaskActivity.class)), 300);
        }
    }
}
