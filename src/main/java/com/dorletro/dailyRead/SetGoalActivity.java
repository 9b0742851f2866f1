/*
 * Lets the user choose a target level on ChooseLearningGoalsView, saves it and moves on to the
 * learning frequency page. initData keeps "buyUrl" and asks the presenter for level configs.
 * onQueryConfigResutl either skips ahead when the user is already at the last level, or stores the
 * configs and preselects the entry whose id equals the saved level id. Moving the view refreshes
 * the button, tips and level text from the config at that index. Tapping next matches the selected
 * level number to a config named "L" plus the number and saves its id. onSaveTargetSuccess
 * forwards both level names and buyUrl.
 */
package com.dorletro.dailyRead;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.StudyTargetBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.PointParams;
import com.dorletro.dailyRead.presenter.SetGoalPresenter;
import com.dorletro.dailyRead.view.SetGoalView;
import com.dorletro.manager.BuryPointManager;
import com.dorletro.widget.dailyRead.ChooseLearningGoalsView;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

/**
 * 设定目标页面
 */
public class SetGoalActivity extends SyvaNoActivity<SetGoalPresenter> implements SetGoalView {

    @BindView(R.id.nextBtn)
    UnicodeButtonView nextBtn;
    @BindView(R.id.tipsTv)
    UnicodeTextView tipsTv;
    @BindView(R.id.goalsView)
    ChooseLearningGoalsView goalsView;
    @BindView(R.id.targetLevelTv)
    UnicodeTextView targetLevelTv;
    /**
     * Filled only while handling the config result; passed on as an extra.
     */
    private String currLevelName = "";
    /**
     * Set only in the next-button handler, so it keeps its initial value if the page skips ahead.
     */
    private String targetLevelName = "";
    private long entryTime;

    //学习目标配置列表
    private List<StudyTargetBean.DataBean.LevelConfigsBean> levelConfigList;
    /**
     * Taken from the intent and forwarded unchanged to the next page.
     */
    private String mBuyUrl ="";

    @Override
    public SetGoalPresenter initView(Bundle savedInstanceState) {
        return new SetGoalPresenter(this);
    }

    @Override
    public void initData() {
        mBuyUrl = getIntent().getStringExtra("buyUrl");
        presenter.loadData();
    }

    @Override
    public void initEvent() {
        nextBtn.setOnClickListener(v -> {
            // Taps that arrive before the configs load are ignored.
            if (levelConfigList == null) {
                return;
            }
            //拿到当前level的id,进行保存
            int levelId = 0;
            // Example: getTargetLevel() 3 matches a config named "L3"; there is no break, so the
            // last match wins, and with no match levelId stays 0.
            for (StudyTargetBean.DataBean.LevelConfigsBean bean : levelConfigList) {
                if (("L" + goalsView.getTargetLevel()).equals(bean.getName())) {
                    levelId = bean.getId();
                    targetLevelName = bean.getName();
                }
            }
            //设定目标按钮点击 埋点
            BuryPointManager.getInstance().saveClickEvent(PointParams.BLOCK_ID.TTN_TARGET_LEVEL,PointParams.PAGE_ID.TTN_SET_A_GOAL);

            presenter.saveTarget(levelId);
        });

        //进度调节刷新
        goalsView.setOnTargetChangeListener(new ChooseLearningGoalsView.OnTargetChangeListener() {
            @Override
            public void onChange(int progress) {
                // progress is used as a list index; with 5 configs, a progress of 5 or more is
                // ignored.
                if (levelConfigList == null || progress >= levelConfigList.size()) {
                    return;
                }
                StudyTargetBean.DataBean.LevelConfigsBean bean = levelConfigList.get(progress);
                nextBtn.setText("我希望达到的水平是 " + bean.getName());
                tipsTv.setText("" + bean.getCIntroduction());
                targetLevelTv.setText("" + bean.getName());
            }
        });
    }

    @Override
    public void onQueryConfigResutl(StudyTargetBean.DataBean bean) {
        //已经是最高级别,不用设定目标,直接进入下一页面
        if (bean.isLastLevelId()) {
            // Skips straight to the next page without saving, and both level names keep their
            // initial values.
            onSaveTargetSuccess();
        } else {
            //已设定的等级,默认初始化选中这个
            int levelId = bean.getTLevelId();
            levelConfigList = bean.getLevelConfigs();
            // If no id matches the saved level, position 0 is preselected and currLevelName is not
            // changed.
            int currPos = 0;
            for (int i = 0; i < levelConfigList.size(); i++) {
                StudyTargetBean.DataBean.LevelConfigsBean levelsBean = levelConfigList.get(i);
                //已有等级id配置,自动选中
                if (levelsBean.getId() == levelId) {
                    currLevelName = levelsBean.getName();
                    currPos = i;
                    break;
                }
            }
            goalsView.initData(currPos,levelConfigList);
        }
    }

    @Override
    public void onSaveTargetSuccess() {
        //进入学习频率页面
        Intent intent = new Intent(this, LearningFrequencyActivity.class);
        // The target name comes from the last next-button tap; the current name comes from the
        // config result.
        intent.putExtra("targetLevelName", targetLevelName);
        intent.putExtra("currLevelName", currLevelName);
        intent.putExtra("buyUrl",mBuyUrl);
        startActivity(intent);
        finish();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_set_goal;
    }

    @Override
    protected void onResume() {
        super.onResume();
        entryTime = System.currentTimeMillis();
        BuryPointManager.getInstance().saveBrowseEvent(PointParams.PAGE_ID.TTN_SET_A_GOAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BuryPointManager.getInstance().saveStayTime(PointParams.PAGE_ID.TTN_SET_A_GOAL,entryTime);
    }
}
