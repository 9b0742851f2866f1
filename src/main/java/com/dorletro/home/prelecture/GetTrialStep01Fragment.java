/*
 * First step of the flow hosted by GetTrialActivity: its next button asks the presenter for the
 * user's registration status, showing a login dialog first if the stored isLogin flag is false,
 * and registerStatus then decides where the user goes. A completed step 3, or otherwise a
 * StudentStageType of 4 without a purchase, ends the host with ActivityCode as result; a purchase
 * without step 3 done opens DemoCourseListActivity with the record's plineType, levelType and
 * ClassType; anything else moves the host to STEP_02.
 */
package com.dorletro.home.prelecture;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.RegisterStatusBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.home.DemoCourseListActivity;
import com.dorletro.home.prelecture.presenter.GetTrialStep01Presenter;
import com.dorletro.home.prelecture.view.GetTrialStep01View;
import com.syvaNo.util.SPUtils;

/**
 * 获取试听课
 */
public class GetTrialStep01Fragment extends SyvaNoFragment<GetTrialStep01Presenter> implements GetTrialStep01View {
    @Override
    protected GetTrialStep01Presenter initViews() {
        return new GetTrialStep01Presenter(this);
    }

    @Override
    protected void initData() {
        presenter.loadData();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_getprelecture;
    }

    @Override
    protected void initEvents() {

    }

    @OnClick({R.id.iv_next, R.id.backTv})
    public void onClicked(View v) {
        GetTrialActivity activity = (GetTrialActivity) getActivity();
        switch (v.getId()) {
            case R.id.iv_next:
                if (!SPUtils.getInstance("user").getBoolean("isLogin")) {
                    showLoginDialog(); //重新登录dialog
                } else {
                    //判断该用户注册到什么程度
                    presenter.getRegisterStatus();
                }
                break;
            case R.id.backTv:
                finishActivity();
                break;
        }
    }

    @Override
    protected void reLoginSuccess() {
        super.reLoginSuccess();
        // After a successful re-login, the status request the next button could not make is sent
        // here.
        presenter.getRegisterStatus();
    }

    @Override
    public void registerStatus(RegisterStatusBean bean) {
        RegisterStatusBean.RdataBean rdata = bean.getRdata();
        GetTrialActivity activity = (GetTrialActivity) getActivity();
        // Read before the branches but only consulted when step 3 is incomplete and nothing is
        // bought.
        int studentStageType = SPUtils.getInstance("user").getInt("StudentStageType");
        if (rdata.isComplateStep3()) {
            activity.setResult(GetTrialActivity.ActivityCode);
            finishActivity();
        } else if (rdata.isHasBuy() && !rdata.isComplateStep3()) {
            //已经购买，但没填写完全
            Intent intentList = new Intent();
            intentList.setClass(mActivity, DemoCourseListActivity.class);
            intentList.putExtra("plineType", rdata.getPlineType());
            intentList.putExtra("levelType", rdata.getLevelType());
            intentList.putExtra("ClassType", rdata.getClassType());
            // The host is finished here without a result, so this path does not report
            // ActivityCode.
            activity.startActivity(intentList);
            activity.finish();
        } else if (studentStageType == 4) {
            activity.setResult(GetTrialActivity.ActivityCode);
            finishActivity();
        } else {
            //还没填写注册信息
            activity.setCurrentStep(GetTrialActivity.Step.STEP_02);
            // Passing false lets switchFragment apply its start-step check before showing step 2.
            activity.switchFragment(false);
        }
    }
}
