/*
 * Shows the current and target level names from the launching Intent below a spacer sized to the
 * status bar. The next button records a click event and replaces this page with
 * GuideAttentionActivity. onResume stamps entryTime and onPause hands it to
 * BuryPointManager.saveStayTime with the same page id, so each pause reports time from the latest
 * resume.
 */
package com.dorletro.dailyRead;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.PointParams;
import com.dorletro.dailyRead.presenter.StudyPlanPresenter;
import com.dorletro.dailyRead.view.StudyPlanView;
import com.dorletro.manager.BuryPointManager;
import com.syvaNo.util.StatusBarUtil;
import com.syvaNo.weight.UnicodeTextView;

public class StudyPlanActivity extends SyvaNoActivity<StudyPlanPresenter>
        implements StudyPlanView {


    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.currLevelTv)
    TextView currLevelTv;
    @BindView(R.id.targetLevelTv)
    TextView targetLevelTv;
    @BindView(R.id.backTv)
    UnicodeTextView backTv;

    private long entryTime;



    @Override
    public int getLayoutRes() {
        return R.layout.activity_study_plan;
    }

    @Override
    public StudyPlanPresenter initView(Bundle savedInstanceState) {
        initStatusBarHeight();
        backTv.setTextColor(getResources().getColor(R.color.white));
        return null;
    }

    private void initStatusBarHeight() {
        int height = StatusBarUtil.getStatusBarHeight(this);
        // The cast requires statusBar's parent to be a RelativeLayout; any other parent makes this
        // throw ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)statusBar.getLayoutParams();
        layoutParams.height = height;
        // Reassigning the params makes the view lay out again with the new height.
        statusBar.setLayoutParams(layoutParams);
    }

    @Override
    public void initData() {
        String targetLevelName = getIntent().getStringExtra("targetLevelName");
        String currLevelName = getIntent().getStringExtra("currLevelName");
        // Prefixing "" shows the text "null" when the extra is absent, rather than passing null to
        // setText.
        currLevelTv.setText("" + currLevelName);
        targetLevelTv.setText("" + targetLevelName);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.nextBtn).setOnClickListener(view -> {
            BuryPointManager.getInstance().saveClickEvent(PointParams.BLOCK_ID.TTN_TO_BUY, PointParams.PAGE_ID.TTN_STUDY_PLAN);
            startActivity(new Intent(StudyPlanActivity.this, GuideAttentionActivity.class));
            // Finishing takes this page off the back stack, so going back from the guide screen
            // skips it.
            finish();
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        entryTime = System.currentTimeMillis();
        setTranslucent(0, false);
        BuryPointManager.getInstance().saveBrowseEvent(PointParams.PAGE_ID.TTN_STUDY_PLAN);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BuryPointManager.getInstance().saveStayTime(PointParams.PAGE_ID.TTN_STUDY_PLAN, entryTime);
    }
}
