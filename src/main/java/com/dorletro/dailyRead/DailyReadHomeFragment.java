/*
 * Hosts the daily-read home and fills fl_container with a child chosen from the user's status.
 * initData, reloadData and reLoginSuccess ask the presenter for status. onDailyReadStatus then
 * shows the default start child for null or non-level data, a level child for level users without
 * a course, or requests study status for course users. onStudyStatus shows either a one-time Lks
 * child or a course child, reusing an already-added course child. The word, self and spoken
 * buttons open their test screens, and the comprehensive button opens SetGoalActivity.
 */
package com.dorletro.dailyRead;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.LksApplication;
import com.dorletro.R;
import com.dorletro.bean.DailyReadStatusBean;
import com.dorletro.bean.TtnStudyStatusBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.dailyRead.presenter.DailyReadHomePresenter;
import com.dorletro.dailyRead.view.DailyReadHomeView;
import com.dorletro.dialog.TtnLastLevelDialog;
import com.syvaNo.util.SPUtils;
import com.syvaNo.weight.UnicodeButtonView;

public class DailyReadHomeFragment extends SyvaNoFragment<DailyReadHomePresenter> implements DailyReadHomeView {

    @BindView(R.id.fl_container)
    FrameLayout mContainer;
    @BindView(R.id.btn_word)
    Button mBtnWord;//单词测
    @BindView(R.id.btn_self)
    Button mBtnSelf;//自我评估
    @BindView(R.id.btn_spoken)
    Button mBtnSpoken;//口语自测
    @BindView(R.id.comprehensiveTestBtn)
    UnicodeButtonView mBtnComprehensive;
    /**
     * Last child created by onStudyStatus, either a course or an Lks fragment.
     */
    private SyvaNoFragment fragment;
    private DailyReadStatusBean.DataBean mTtnStatusBean;
    /**
     * Default child created by go2Next; onStudyStatus removes it before showing a course or Lks
     * child.
     */
    private DailyReadHomeDefaultFragment mCurrentFragment;
    /**
     * Loading flag from the latest status callback, reused for the study-status request and passed
     * to children.
     */
    private boolean mIsLoading=false;

    @Override
    protected DailyReadHomePresenter initViews() {
        return new DailyReadHomePresenter(this);
    }

    @Override
    protected void initEvents() {
        // This button gets its listener here, not through @OnClick, so onClick below never sees
        // it.
        root.findViewById(R.id.comprehensiveTestBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent  intent=new Intent(getActivity(), SetGoalActivity.class);
                startActivity(intent);
            }
        });
    }
    @Override
    protected void initData() {
        // The first request passes true; reloadData passes false and reLoginSuccess passes true.
        presenter.getTtnStatus(true);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_daily_read_home_layout;
    }

    @OnClick({R.id.btn_word, R.id.btn_self, R.id.btn_spoken})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.btn_word:
                startActivity(new Intent(getContext(), WordTestActivity.class));
                break;
            case R.id.btn_self:
                startActivity(new Intent(getContext(), SelfEvaluationActivity.class));
                break;
            case R.id.btn_spoken:
                startActivity(new Intent(getContext(), SpokenTestActivity.class));
                break;
        }
    }

    @Override
    public void onDailyReadStatus(DailyReadStatusBean bean,boolean isLoading) {
        // Stored before the null check so both go2Next and a later onStudyStatus use this call's
        // flag.
        this.mIsLoading=isLoading;
        if (bean == null) {
            go2Next(null,mIsLoading);
            return;
        }
        Bundle extras=new Bundle();
        extras.putSerializable("isLoading",isLoading);
        mTtnStatusBean = bean.getData();
        // The buy URL is saved on every non-null status, before any branch is taken.
        SPUtils.getInstance("user").put("ttnBuyUrl", mTtnStatusBean.getBuyUrl());
        if (mTtnStatusBean.isTLevel()) {//学习等级
            if (!mTtnStatusBean.isTtnCourse()) {//等级首页
                DailyReadHomeLevelFragment levelFragment = new DailyReadHomeLevelFragment();
                extras.putSerializable("bean", mTtnStatusBean);
                extras.putString("buyUrl",mTtnStatusBean.getBuyUrl());
                extras.putBoolean("freeze",bean.getData().getFreeze());
                extras.putString("freezeTime",bean.getData().getFreezeBeginDate());
                levelFragment.setArguments(extras);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                // Adding and then replacing with the same fragment in one transaction leaves
                // levelFragment as the only child of fl_container. commitAllowingStateLoss avoids
                // an exception if state was already saved.
                FragmentTransaction addTransaction = transaction.add(R.id.fl_container,levelFragment);
                VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_container, levelFragment, addTransaction);
                FragmentTransaction replaceTransaction = addTransaction.replace(R.id.fl_container,levelFragment);
                VdsAgent.onFragmentTransactionReplace(addTransaction, R.id.fl_container, levelFragment, replaceTransaction);
                replaceTransaction.commitAllowingStateLoss();
            } else {//课程首页
                // Course users get their child only after onStudyStatus answers.
                presenter.getStudyStatus(mIsLoading);
            }
        } else {
            go2Next(mTtnStatusBean,mIsLoading);
        }
    }

    @Override
    public void onStudyStatus(TtnStudyStatusBean.DataBean bean) {
        Bundle extras=new Bundle();
        // A one-time application-wide flag, cleared at once, so only the next study-status
        // callback shows the Lks child; every later one takes the course path.
        if(LksApplication.ttn_show_last_fragment){
            LksApplication.ttn_show_last_fragment = false;
            fragment = new DailyReadHomeLksFragment();
            extras.putSerializable("qrcode",bean.getCode());
            extras.putSerializable("level",bean.getTLevelName());
            extras.putSerializable("studyLevel",bean.getStudyLevelName());
            extras.putSerializable("preLevel",bean.getPrevLevelName());
            extras.putSerializable("nextLevel",bean.getNextLevelName());
            extras.putSerializable("description",bean.getLastLevelDescription());
            extras.putSerializable("lks",false);
        }else {
            // An already-added course child is reloaded in place, and the method returns without
            // removing the default child or adding another.
            if(fragment!=null&&fragment instanceof DailyReadHomeCourseFragment&&fragment.isAdded()){
                ((DailyReadHomeCourseFragment)fragment).reloadData(mIsLoading);
                return;
            }
            // The last-level dialog is shown at most once per stored flag, only for non-expired
            // users with a level id above 11. For example, level 12 shows it and level 11 does
            // not.
            boolean isShow = SPUtils.getInstance("user").getBoolean("ttnShowLastLevel",false);
            if (!bean.isExpire() && bean.getTLevelId() > 11 && !isShow) {
                new TtnLastLevelDialog().show(getContext());
                SPUtils.getInstance("user").put("ttnShowLastLevel", true);
            }
            fragment = new DailyReadHomeCourseFragment();
            extras.putSerializable("isLoading",mIsLoading);
            extras.putBoolean("freeze",bean.getFreeze());
            extras.putString("freezeTime",bean.getFreezeBeginDate());
        }
        fragment.setArguments(extras);
        // The default child is removed in its own transaction before the new child is added.
        if(mCurrentFragment!=null){
            getChildFragmentManager().beginTransaction().hide(mCurrentFragment).remove(mCurrentFragment).commitAllowingStateLoss();
            mCurrentFragment=null;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        FragmentTransaction addTransaction = transaction.add(R.id.fl_container,fragment);
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_container, fragment, addTransaction);
        FragmentTransaction replaceTransaction = addTransaction.replace(R.id.fl_container,fragment);
        VdsAgent.onFragmentTransactionReplace(addTransaction, R.id.fl_container, fragment, replaceTransaction);
        replaceTransaction.commitAllowingStateLoss();
    }

    //无T数据/非T数据首页
    private void go2Next(DailyReadStatusBean.DataBean data,boolean isLoading) {
        // Each call builds a new default child; data is null when the status bean was null, and
        // the child reads it back as "bean" in initData.
        mCurrentFragment = new DailyReadHomeDefaultFragment();
        Bundle extras=new Bundle();
        extras.putSerializable("bean",data);
        extras.putSerializable("isLoading",isLoading);

        mCurrentFragment.setArguments(extras);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        FragmentTransaction addTransaction = transaction.add(R.id.fl_container,mCurrentFragment);
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_container, mCurrentFragment, addTransaction);
        FragmentTransaction replaceTransaction = addTransaction.replace(R.id.fl_container,mCurrentFragment);
        VdsAgent.onFragmentTransactionReplace(addTransaction, R.id.fl_container, mCurrentFragment, replaceTransaction);
        replaceTransaction.commitAllowingStateLoss();
    }


    @Override
    public void reloadData() {
        super.reloadData();
        // Refreshes with loading false, unlike the initial and re-login requests.
        presenter.getTtnStatus(false);
    }

    @Override
    protected void reLoginSuccess() {
        super.reLoginSuccess();
        presenter.getTtnStatus(true);
    }
}
