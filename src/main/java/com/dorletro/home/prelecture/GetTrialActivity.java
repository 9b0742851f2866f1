/*
 * Hosts a four-step flow as fragments inside one container, showing one step at a time and letting
 * the step fragments drive it. A fragment calls setCurrentStep and then switchFragment(false);
 * switchFragment creates that step's fragment on first use, adds it hidden, then hides every
 * tracked fragment and shows the chosen one. initData reads a RegisterStatusBean from the intent
 * and may start the flow at step 2 or 3 instead of step 1; mSkipInitStep then marks the earliest
 * step the user may return to, and both switchFragment and onBackPressed compare against it.
 * Fragments also share mPlineType, mClassTypeValue and the mPostKeyValue map through this
 * activity.
 */
package com.dorletro.home.prelecture;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.bean.ProblemsBean;
import com.dorletro.bean.RegisterStatusBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.home.prelecture.presenter.GetGrialPresenter;
import com.dorletro.home.prelecture.view.GetPrelectureView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetTrialActivity extends SyvaNoActivity<GetGrialPresenter> implements GetPrelectureView {
    /**
     * Intent extra key for the RegisterStatusBean read in initData; the extra may be absent.
     */
    public static final String INIT_DATA = "initData";
    /**
     * Result code set by GetTrialStep01Fragment before it finishes this activity.
     */
    public static final int ActivityCode = 10001;

    private List<ProblemsBean.DataBean> mProblemDatas;

    public List<ProblemsBean.DataBean> getProblemDatas() {
        return mProblemDatas;
    }

    public void setProblemDatas(List<ProblemsBean.DataBean> problemDatas) {
        this.mProblemDatas = problemDatas;
    }

    /**
     * Returns false when no initial data came with the intent; otherwise reads the purchase flag
     * from its rdata.
     */
    public boolean isHasBuy() {
        if (mInitData == null) {
            return false;
        }
        RegisterStatusBean.RdataBean rdata = mInitData.getRdata();

        return rdata.isHasBuy();
    }

    // step
    public enum Step {STEP_01, STEP_02, STEP_03, STEP_04}

    private RegisterStatusBean mInitData;
    /**
     * Every step fragment added so far, in add order; showFragment hides each of them before
     * showing one, and removeFragment drops entries.
     */
    private List<SyvaNoFragment> mFragmentList = new ArrayList<>();
    /**
     * Pairs the step fragments collect through addPostKeyValue; a repeated key replaces the
     * earlier value.
     */
    private HashMap<String,String> mPostKeyValue = new HashMap<>();
    private GetTrialStep01Fragment mStep01Fragment;
    private GetTrialStep02Fragment mStep02Fragment;
    private GetTrialStep03Fragment mStep03Fragment;
    private GetTrialStep04Fragment mStep04Fragment;
    /**
     * Starts at 1 and is replaced by a positive value from the initial data or by setPlineType.
     */
    public int mPlineType = 1;
    public String mClassTypeValue = "";//默认班型
    private Step mCurrentStep = Step.STEP_01;
    /**
     * Set only in initData when the flow starts past step 1; mSkipInitStep is assigned in exactly
     * those branches, so it is non-null whenever this is true.
     */
    private boolean isSkipStep = false;
    private Step mSkipInitStep;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_get_trial;
    }

    @Override
    public GetGrialPresenter initView(Bundle savedInstanceState) {
        return new GetGrialPresenter(this);
    }

    @Override
    public void initData() {
        presenter.loadData();
        Serializable dataSerializable = getIntent().getSerializableExtra(INIT_DATA);
        mInitData = dataSerializable == null ? null : (RegisterStatusBean) dataSerializable;
        if (null != mInitData) {
            RegisterStatusBean.RdataBean rdata = mInitData.getRdata();
            // Example: a bought record with plineType 2 starts at STEP_03 with mPlineType 2; a
            // bought record with plineType 0 starts at STEP_02 and keeps mPlineType 1; an unbought
            // record with a positive plineType also starts at STEP_03; otherwise the flow starts
            // at step 1.
            if (rdata.isHasBuy()) {
                int plineType = rdata.getPlineType();
                isSkipStep = true;
                if (plineType > 0) {
                    mCurrentStep = Step.STEP_03;
                    mPlineType = plineType;
                } else {
                    mCurrentStep = Step.STEP_02;
                }
                mSkipInitStep = mCurrentStep;
            } else if(rdata.getPlineType() > 0){
                mPlineType = rdata.getPlineType();
                isSkipStep = true;
                mCurrentStep = Step.STEP_03;
                mSkipInitStep = mCurrentStep;
            }else {
                mCurrentStep = Step.STEP_01;
            }
        }

        // Passing true skips the start-step check for this first display.
        switchFragment(true);
    }

    @Override
    public void initEvent() {

    }

    public void switchFragment(boolean isInit) {
        // Steps compare by enum order, so if the caller moved to a step before the one the flow
        // started at (e.g. STEP_02 after starting at STEP_03), the activity closes instead of
        // showing it.
        if (!isInit && isSkipStep && mSkipInitStep.compareTo(mCurrentStep) > 0) {
            this.finish();
            return;
        }
        SyvaNoFragment showFragment = null;

        switch (mCurrentStep) {
            case STEP_01:
                // Each step's fragment is created and added once, then reused until removeFragment
                // clears its field.
                if (null == mStep01Fragment) {
                    mStep01Fragment = new GetTrialStep01Fragment();
                    addFragment(mStep01Fragment);
                }
                showFragment = mStep01Fragment;
                break;
            case STEP_02:
                if (null == mStep02Fragment) {
                    mStep02Fragment = new GetTrialStep02Fragment();
                    addFragment(mStep02Fragment);
                }
                showFragment = mStep02Fragment;
                break;
            case STEP_03:
                if (null == mStep03Fragment) {
                    mStep03Fragment = new GetTrialStep03Fragment();
                    addFragment(mStep03Fragment);
                }
                showFragment = mStep03Fragment;
                break;
            case STEP_04:
                if (null == mStep04Fragment) {
                    mStep04Fragment = new GetTrialStep04Fragment();
                    addFragment(mStep04Fragment);
                }
                showFragment = mStep04Fragment;
                break;
        }
        if (null != showFragment) {
            showFragment(showFragment);
        }
    }

    public String getClassTypeValue() {
        return mClassTypeValue;
    }

    public void setClassTypeValue(String mClassTypeValue) {
        this.mClassTypeValue = mClassTypeValue;
    }

    public void setPlineType(int plineType) {
        this.mPlineType = plineType;
    }

    public int getPlineType() {
        return mPlineType;
    }

    public void setCurrentStep(Step currentStep) {
        this.mCurrentStep = currentStep;
    }

    public void addPostKeyValue(String key, String value) {
        mPostKeyValue.put(key, value);
    }

    public void removePostKeyValue(String key) {
        mPostKeyValue.remove(key);
    }

    public HashMap<String, String> getPostKeyValue() {
        return mPostKeyValue;
    }

    private void showFragment(SyvaNoFragment fragment) {
        // Hiding all tracked fragments, including the one about to be shown, leaves only the shown
        // fragment visible; each hide is its own transaction, and commitAllowingStateLoss lets it
        // commit even after the activity state is saved.
        for (SyvaNoFragment listFragment : mFragmentList) {
            getSupportFragmentManager().beginTransaction().hide(listFragment).commitAllowingStateLoss();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction showTransaction = transaction.show(fragment);
        VdsAgent.onFragmentShow(transaction, fragment, showTransaction);
        showTransaction.commitAllowingStateLoss();
    }

    private void addFragment(SyvaNoFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction addTransaction = transaction.add(R.id.fl_container, fragment);
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_container, fragment, addTransaction);
        // The fragment is added already hidden, so it appears only when showFragment shows it.
        addTransaction.hide(fragment).commitAllowingStateLoss();
        mFragmentList.add(fragment);
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the current step is earlier than the step the flow started at;
        // at the start step itself it falls through to the switch.
        if (isSkipStep && mSkipInitStep.compareTo(mCurrentStep) > 0) {
            return;
        }
        switch (mCurrentStep) {
            case STEP_01:
                this.finish();
                break;
            // From step 2 on, back is handed to that step's fragment, whose go2Previous sets the
            // previous step and calls switchFragment.
            case STEP_02:
                mStep02Fragment.go2Previous();
                break;
            case STEP_03:
                mStep03Fragment.go2Previous();
                break;
            case STEP_04:
                mStep04Fragment.go2Previous();
                break;
        }
    }


    /**
     * Forgets a fragment entirely: drops it from the tracked list and the container and clears the
     * field for the given step, so the next switchFragment to that step builds a new one; the step
     * argument alone picks which field is cleared.
     */
    public void removeFragment(SyvaNoFragment fragment, Step step) {
        mFragmentList.remove(fragment);
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        switch (step) {
            case STEP_01:
                mStep01Fragment = null;
                break;
            case STEP_02:
                mStep02Fragment = null;
                break;
            case STEP_03:
                mStep03Fragment = null;
                break;
            case STEP_04:
                mStep04Fragment = null;
                break;
        }
    }
}
