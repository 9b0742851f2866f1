/*
 * Lets the user pick how many days a week and how many minutes a day to study, saves that plan,
 * and then opens a payment web page. The presenter's loadData call returns two option lists
 * through onStudyPlanResult. Each option becomes a radio button whose view id is the option id, so
 * the check listeners and onNextClick can match a checked id back to its option. A save reported
 * through saveSuccess opens the pay page for a result, and a successful payment seen in
 * onActivityResult posts a home reload event and closes the screen. When the shared ttnStatus
 * reports the course, the save and payment steps are skipped.
 */
package com.dorletro.dailyRead;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.bean.StudyPlanBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.PointParams;
import com.dorletro.dailyRead.presenter.DailyReadHomePresenter;
import com.dorletro.dailyRead.presenter.LearningFrequencyPresenter;
import com.dorletro.dailyRead.view.LearningFrequencyView;
import com.dorletro.manager.BuryPointManager;
import com.dorletro.pay.WebViewPayUtilActivity;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.SPUtils;
import com.syvaNo.util.SizeUtils;
import com.syvaNo.weight.UnicodeButtonView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LearningFrequencyActivity extends SyvaNoActivity<LearningFrequencyPresenter> implements LearningFrequencyView {
    private String currLevelName, targetLevelName;
    /**
     * Request code for the pay page started in saveSuccess; onActivityResult compares against the
     * same value written as a literal.
     */
    public static final int ActivityCode = 10002;

    @BindView(R.id.dayRG)
    RadioGroup dayRG;

    @BindView(R.id.minRG)
    RadioGroup minRG;

    @BindView(R.id.nextBtn)
    UnicodeButtonView nextBtn;


    /**
     * weekBeanList holds the days-per-week options drawn in dayRG, and dayBeanList holds the
     * minutes-per-day options drawn in minRG. Both stay null until onStudyPlanResult runs, which
     * onNextClick checks.
     */
    private List<StudyPlanBean.DataBean.ValueBean> weekBeanList, dayBeanList;
    /**
     * Each flag turns true on the first check in its group and is never reset, so the next button
     * acts only after both groups have a choice.
     */
    private boolean minHasCheck = false, dayHasCheck = false;
    /**
     * Pay page address taken from the intent; saveSuccess falls back to a stored value when it is
     * empty.
     */
    private String mBuyUrl = "";


    @Override
    public int getLayoutRes() {
        return R.layout.activity_learning_frequency;
    }

    /**
     * 初始化控件
     */
    @Override
    public LearningFrequencyPresenter initView(Bundle savedInstanceState) {
        return new LearningFrequencyPresenter(this);
    }

    /**
     * 加载内容
     */
    @Override
    public void initData() {
        targetLevelName = getIntent().getStringExtra("targetLevelName");
        currLevelName = getIntent().getStringExtra("currLevelName");
        mBuyUrl = getIntent().getStringExtra("buyUrl");
        // ttnStatus is static state shared with the home presenter. When it reports the course,
        // the button is relabelled, because onNextClick will then only return to the home screen.
        if(DailyReadHomePresenter.ttnStatus!=null && DailyReadHomePresenter.ttnStatus.isTtnCourse()){
            nextBtn.setText(ResUtil.getString(this,R.string.daily_start));
        }
        // The options arrive later through onStudyPlanResult, so no radio buttons exist until
        // then.
        presenter.loadData();
    }

    /**
     * 初始化listener
     */
    @Override
    public void initEvent() {
        findViewById(R.id.nextBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClick(v);
            }
        });
        dayRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The button turns green only when the other group was already checked. Picking
                // days first leaves it unchanged; picking minutes afterwards finds dayHasCheck
                // true and turns it green.
                if(minHasCheck){
                    nextBtn.setBackgroundResource(R.drawable.btn_green_bg_normal);
                }
                dayHasCheck = true;
                // Button ids equal option ids (set in setRaidBtnAttribute), so each option's
                // button is found by its id. The checked button is drawn white and the rest gray.
                for (int j = 0; j < weekBeanList.size(); j++) {
                    StudyPlanBean.DataBean.ValueBean dayBean = weekBeanList.get(j);
                    RadioButton rbTemp = dayRG.findViewById(dayBean.getId());
                    if (dayBean.getId() == i) {
                        rbTemp.setTextColor(Color.WHITE);
                    } else {
                        rbTemp.setTextColor(getResources().getColor(R.color.gr_333));
                    }
                }
            }
        });
        minRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Same rule as the day group, with the flags swapped.
                if(dayHasCheck){
                    nextBtn.setBackgroundResource(R.drawable.btn_green_bg_normal);
                }
                minHasCheck = true;
                for (int j = 0; j < dayBeanList.size(); j++) {
                    StudyPlanBean.DataBean.ValueBean valueBean = dayBeanList.get(j);
                    RadioButton rbTemp = minRG.findViewById(valueBean.getId());
                    if (valueBean.getId() == i) {
                        rbTemp.setTextColor(Color.WHITE);
                    } else {
                        rbTemp.setTextColor(getResources().getColor(R.color.gr_333));
                    }
                }
            }
        });
    }

    /**
     * 下一步
     */
    final void onNextClick(View v) {
        // Returns quietly until the options have loaded and both groups have been checked.
        if (weekBeanList == null || dayBeanList == null) {
            return;
        }
        if (!minHasCheck || !dayHasCheck) {
            return;
        }
        // minIndex holds the checked id from dayRG and dayIndex the checked id from minRG. Each is
        // matched against the list drawn in that group, so daysNum comes from the day options and
        // minsNum from the minute options. For example, checked day id 7 with value 5 gives
        // daysNum 5, and an id with no match leaves 0.
        int minIndex = dayRG.getCheckedRadioButtonId();
        int dayIndex = minRG.getCheckedRadioButtonId();
        int daysNum = 0, minsNum = 0;
        for (StudyPlanBean.DataBean.ValueBean weekBean : weekBeanList) {
            if (minIndex == weekBean.getId()) {
                daysNum = weekBean.getValue();
            }
        }
        for (StudyPlanBean.DataBean.ValueBean dayBean : dayBeanList) {
            if (dayIndex == dayBean.getId()) {
                minsNum = dayBean.getValue();
            }
        }
        // The click is logged before the branch, so it is counted whether the plan is saved or
        // skipped.
        BuryPointManager.getInstance().saveClickEvent(PointParams.BLOCK_ID.TTN_STUDY_PLAN,
                PointParams.PAGE_ID.TTN_LEARNING_FREQUENCY);
        // When the course is already held, no plan is saved: the home data is flagged for refresh,
        // the home fragment is told to reload, and the screen closes.
        if(DailyReadHomePresenter.ttnStatus!=null && DailyReadHomePresenter.ttnStatus.isTtnCourse()){
            DailyReadHomePresenter.isRefreshHomeData = true;
            EventBus.getDefault().post(new ReLoadDataEvent(DailyReadHomeFragment.class));
            finish();
        }else{
            // A successful save comes back through saveSuccess, which continues to payment.
            presenter.savePlan(minsNum, daysNum);
        }
    }

    /**
     * 初始化每周阅读天数
     */
    private void initDayBtn(List<StudyPlanBean.DataBean.ValueBean> weekList) {
        for (int i = 0; i < weekList.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            StudyPlanBean.DataBean.ValueBean weekBean = weekList.get(i);
            // Each label is the option value followed by the unit for days.
            setRaidBtnAttribute(radioButton, weekBean.getValue() + "天", weekBean.getId());
            dayRG.addView(radioButton);
        }
    }

    /**
     * 初始化每日阅读时长
     */
    private void initMinBtn(List<StudyPlanBean.DataBean.ValueBean> dayList) {
        // A null list adds no minute buttons.
        if (dayList == null) {
            return;
        }
        for (int i = 0; i < dayList.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            StudyPlanBean.DataBean.ValueBean dayBean = dayList.get(i);
            // Each label is the option value followed by the unit for minutes.
            setRaidBtnAttribute(radioButton, dayBean.getValue() + "分钟", dayBean.getId());
            minRG.addView(radioButton);
        }
    }

    /**
     * 设置按钮属性
     */
    private void setRaidBtnAttribute(RadioButton radioButton, String text
            , int id) {
        if (radioButton == null) {
            return;
        }
        radioButton.setBackgroundResource(R.drawable.learning_frequency_btn_selector);
        radioButton.setTextColor(getResources().getColor(R.color.gr_333));
        // The transparent button drawable hides the radio circle, so the selector background alone
        // shows the checked state.
        radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The x32 dimension is converted by px2dp before being used as the text size.
        radioButton.setTextSize(SizeUtils.px2dp(ResUtil.getDimen(this, R.dimen.x32)));
        // The option id becomes the view id, which the check listeners and onNextClick rely on to
        // map a checked button back to its option.
        radioButton.setId(id);
        radioButton.setText(text);
        radioButton.setGravity(Gravity.CENTER);
        // Each button is full width and y120 high, with an x32 gap below it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                (int) ResUtil.getDimen(this, R.dimen.y120));
        params.bottomMargin = (int) ResUtil.getDimen(this, R.dimen.x32);
        radioButton.setLayoutParams(params);
    }


    @Override
    public void onStudyPlanResult(List<StudyPlanBean.DataBean.ValueBean> minList, List<StudyPlanBean.DataBean.ValueBean> dayList) {
        // minList feeds minRG and dayList feeds dayRG. The lists are kept so that checked ids can
        // later be mapped back to values.
        weekBeanList = dayList;
        dayBeanList = minList;
        initDayBtn(dayList);
        initMinBtn(minList);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the pay page started from saveSuccess returns RESULT_OK with isPaySuccess
        // true; any other result leaves the screen open.
        if(10002 == requestCode
                && RESULT_OK == resultCode){
            boolean isPaySuccess = data.getBooleanExtra("isPaySuccess",false);
            if(isPaySuccess){
                EventBus.getDefault().post(new ReLoadDataEvent(DailyReadHomeFragment.class));
                finish();
            }
        }
    }

    @Override
    public void saveSuccess() {
        Intent intent = new Intent(getContext(), WebViewPayUtilActivity.class);
        // Falls back to the ttnBuyUrl entry in the user preferences when the intent gave no
        // address.
        if(TextUtils.isEmpty(mBuyUrl)){
            mBuyUrl = SPUtils.getInstance("user").getString("ttnBuyUrl");
        }
        // The address gets renew=0 appended as a query string. The page is opened for a result so
        // that onActivityResult can see whether payment succeeded.
        intent.putExtra("url", mBuyUrl+"?renew=0");
        intent.putExtra("title", "");
        intent.putExtra("isTitle", true);
        intent.putExtra("isWebpack", true);
        intent.putExtra("needReturn", true);
        startActivityForResult(intent,ActivityCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on each resume, including the return from the pay page.
        BuryPointManager.getInstance().saveBrowseEvent(PointParams.PAGE_ID.TTN_LEARNING_FREQUENCY);
    }
}
