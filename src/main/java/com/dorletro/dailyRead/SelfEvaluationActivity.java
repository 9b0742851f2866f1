/*
 * Shows a list of self-test options, lets the user pick one, submits it and then opens the report
 * page. initData asks the presenter for the list; onConfigGet builds the adapter once and records
 * the tapped position and the chosen entry's id while enabling the next button. onClick submits
 * that id only when a choice exists. The presenter then calls onSaveEvaluationSuccess, which
 * requests the report, and onGetReportInfoResult posts a home reload event, opens
 * EvaluationReportActivity and finishes. onResume and onPause share entryTime to record the browse
 * event and the time spent on the page.
 */
package com.dorletro.dailyRead;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.EvaluationReportInfoBean;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.bean.TtnSelfEvaluationConfigBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.PointParams;
import com.dorletro.dailyRead.adapter.SelfSelectionAdapter;
import com.dorletro.dailyRead.presenter.SelfEvaluationPresenter;
import com.dorletro.dailyRead.view.SelfEvaluationView;
import com.dorletro.manager.BuryPointManager;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.SPUtils;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 自测页面
 */
public class SelfEvaluationActivity extends SyvaNoActivity<SelfEvaluationPresenter> implements SelfEvaluationView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecycler;
    @BindView(R.id.nextBtn)
    UnicodeButtonView mNextBtn;
    @BindView(R.id.tv_hello)
    UnicodeTextView mTvHello;

    private SelfSelectionAdapter mAdapter;
    /**
     * -1 means no option has been tapped yet; onClick will not submit while it holds this value.
     */
    private int mClickedPosition = -1;
    private List<TtnSelfEvaluationConfigBean.DataBean> mDatas;
    /**
     * Id of the chosen entry, copied from mDatas on each tap and sent by saveEvaluationRst.
     */
    private int mTopicId = -1;
    /**
     * Set in onResume and read in onPause to report how long the page was shown.
     */
    private long entryTime;

    @Override
    public SelfEvaluationPresenter initView(Bundle savedInstanceState) {
        setTranslucent(0, false);

        return new SelfEvaluationPresenter(this);
    }

    @Override
    public void initData() {
        presenter.loadData();
        String userName = SPUtils.getInstance("user").getString("EName");
        // The name comes from the "user" preferences store under "EName", not from the presenter.
        mTvHello.setText("Hello! " + userName);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_self_evaluation;
    }

    @Override
    public void initEvent() {

    }

    //点击回显
    private void setSelected(View view) {
        //先只显示之前的背景，后更改当前选择背景
        for (int i = 0; i < mDatas.size(); i++) {
            // getChildAt covers only attached children, so indexes beyond them return null, which
            // the check skips; every visible row is reset before the tapped one is highlighted.
            View itemView = mRecycler.getChildAt(i);
            if (itemView != null) {
                itemView.setBackgroundResource(R.drawable.little_white_bg_normal_r10);
            }
        }
        if (view != null) {
            view.setBackgroundResource(R.drawable.gray_bg_normal_r10);
        }
    }

    @Override
    public void onConfigGet(TtnSelfEvaluationConfigBean bean) {
        //初始化列表
        mDatas = bean.getData();
        // The adapter is built only on the first result; later results only notify the existing
        // adapter.
        if (mAdapter == null) {
            mAdapter = new SelfSelectionAdapter(this, mDatas);
            mRecycler.setLayoutManager(new LinearLayoutManager(this));
            mRecycler.setAdapter(mAdapter);
            // On a tap, the row is highlighted first, then the adapter's selection and this page's
            // position and id are updated, and the next button is enabled last.
            mAdapter.setOnItemViewClickListener((view, position) -> {
                setSelected(view);
                mAdapter.setSelectedPosition(position);
                mClickedPosition = position;
                mTopicId = mDatas.get(mClickedPosition).getId();
                mNextBtn.setEnabled(true);
            });
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveEvaluationSuccess() {
        //提交成功后进入测评报告页面
        presenter.getReportInfo(0);
    }

    @Override
    public void onGetReportInfoResult(EvaluationReportInfoBean.DataBean bean) {
        //刷新首页
        EventBus.getDefault().post(new ReLoadDataEvent(DailyReadHomeFragment.class));
        // The report bean goes under "bean", and finish removes this page so Back does not return
        // to the test.
        Intent intent = new Intent(this, EvaluationReportActivity.class);
        intent.putExtra("bean", bean);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.nextBtn)
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        LogUtils.i("position:" + mClickedPosition);
        // Guards against submitting before any option is chosen.
        if (mClickedPosition != -1) {
            //自测提交按钮 埋点
            BuryPointManager.getInstance().saveClickEvent(PointParams.BLOCK_ID.TTN_SUBMIT_SELF_TEST, PointParams.PAGE_ID.TTN_SELF_TEST);
            presenter.saveEvaluationRst(mTopicId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        entryTime = System.currentTimeMillis();
        BuryPointManager.getInstance().saveBrowseEvent(PointParams.PAGE_ID.TTN_SELF_TEST);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BuryPointManager.getInstance().saveStayTime(PointParams.PAGE_ID.TTN_SELF_TEST, entryTime);
    }
}
