/*
 * Shows a greeting and the current level from a status object passed in the fragment arguments,
 * and routes two buttons. The start button opens the goal-setting screen with the purchase URL.
 * When the arguments mark the account as frozen, it instead raises a prompt whose confirmation
 * asks the presenter to execute. A successful result posts a reload event aimed at
 * DailyReadHomeFragment. The record button asks the presenter for a report, and the callback opens
 * the report screen with the returned data.
 */
package com.dorletro.dailyRead;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.DailyReadStatusBean;
import com.dorletro.bean.EvaluationReportInfoBean;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.dailyRead.presenter.DailyReadHomeLevelPresenter;
import com.dorletro.dailyRead.view.DailyReadHomeLevelView;
import com.dorletro.dialog.ExecutePromptDialog;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

import org.greenrobot.eventbus.EventBus;

public class DailyReadHomeLevelFragment extends SyvaNoFragment<DailyReadHomeLevelPresenter> implements DailyReadHomeLevelView {
    @BindView(R.id.tv_title)
    UnicodeTextView mTitle;
    @BindView(R.id.tv_level)
    UnicodeTextView mCurrentLv;
    /**
     * Filled only from the "bean" argument, which must be present because initData dereferences it
     * at once for the name and level text.
     */
    private DailyReadStatusBean.DataBean mStatusData;
    private String mBuyUrl = "";
    private boolean mFreeze = false;
    private String mFreezeTime = "";


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_daily_level;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected DailyReadHomeLevelPresenter initViews() {
        return new DailyReadHomeLevelPresenter(this);
    }

    @Override
    protected void initData() {
        // All four values come from the arguments bundle, so the fragment must be created with
        // arguments set; a missing "freeze" boolean reads as false, leaving the fragment unfrozen.
        mStatusData = (DailyReadStatusBean.DataBean) getArguments().getSerializable("bean");
        mBuyUrl = getArguments().getString("buyUrl");
        mFreeze = getArguments().getBoolean("freeze");
        mFreezeTime = getArguments().getString("freezeTime");
        // The title is the localized greeting, one space, then the English name from the status
        // object; the level line below follows the same pattern.
        mTitle.setText(ResUtil.getString(getContext(),R.string.daily_read_hello_quote) + " " + mStatusData.getEName());
        mCurrentLv.setText(ResUtil.getString(getContext(),R.string.daily_read_current_level) + " " + mStatusData.getTLevelName());
    }

    @OnClick({R.id.btn_start_test, R.id.iv_record})
    @Instrumented
    public void onClick(View view) {
        // Passes the click to the GrowingIO agent before the switch, so every branch, including
        // default, is reported.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.btn_start_test:
                // Frozen accounts go through the prompt instead of goal setting, and the
                // presenter's answer arrives later in onExecute.
                if (mFreeze) {
                    ExecutePromptDialog executePromptDialog = new ExecutePromptDialog();
                    executePromptDialog.create(getContext(), mFreezeTime);
                    executePromptDialog.setOnClickListener(new ExecutePromptDialog.IOnClickListener() {
                        @Override
                        public void onClick(boolean isCancel) {
                            if (!isCancel) {
                                presenter.executeTtn();
                            }
                            // The dialog is cancelled on both choices, so each dialog triggers
                            // executeTtn at most once.
                            executePromptDialog.cancel();
                        }
                    });
                } else {
                    Intent intent = new Intent(getmActivity(), SetGoalActivity.class);
                    intent.putExtra("buyUrl", mBuyUrl);
                    startActivity(intent);
                }
                break;
            case R.id.iv_record:
                // The report comes back asynchronously through onGetReportInfoResult, which opens
                // the report screen.
                presenter.getReport();
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetReportInfoResult(EvaluationReportInfoBean.DataBean dataBean) {
        Intent intent = new Intent(getContext(), EvaluationReportActivity.class);
        intent.putExtra("bean", dataBean);
        startActivity(intent);
    }

    @Override
    public void onExecute(boolean isSuccess) {
        if (isSuccess) {
            // Failures are ignored; only a success tells the home fragment to reload its data.
            EventBus.getDefault().post(new ReLoadDataEvent(DailyReadHomeFragment.class));
        }
    }
}
