/*
 * Second step of the flow: lists PlinesBean items in a RecyclerView, sends the tapped item's
 * plineType to the presenter and stores it on the host activity, and moves the host back to
 * STEP_01 or on to STEP_03. Every move goes through setCurrentStep followed by
 * switchFragment(false) on GetTrialActivity, which also routes its back key here through
 * go2Previous.
 */
package com.dorletro.home.prelecture;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.PlinesBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.home.prelecture.adapter.PlinesAdapter;
import com.dorletro.home.prelecture.presenter.GetTrialStep02Presenter;
import com.dorletro.home.prelecture.view.GetTrialStep02View;
import com.syvaNo.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class GetTrialStep02Fragment extends SyvaNoFragment<GetTrialStep02Presenter> implements GetTrialStep02View, PlinesAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecycler;
    private List<PlinesBean.DataBean> mDatas;
    private PlinesAdapter mAdapter;

    @Override
    protected GetTrialStep02Presenter initViews() {
        return new GetTrialStep02Presenter(this);
    }

    @Override
    protected void initData() {
        // The adapter is built only once, so a later initData keeps the existing list and only
        // requests the data again.
        if (null == mAdapter) {
            mDatas = new ArrayList<>();
            // A blank DataBean sits at position 0 before any data arrives; fetched items follow
            // it, so their positions start at 1.
            mDatas.add(new PlinesBean.DataBean());
            mAdapter = new PlinesAdapter(getContext(), mDatas);
            mAdapter.setOnItemClickListener(this);
            mRecycler.setHasFixedSize(true);
            mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            // Row spacing comes from the x44 dimension, truncated to whole pixels.
            mRecycler.addItemDecoration(new SpaceItemDecoration((int) ResUtil.getDimen(getContext(), R.dimen.x44)));
            mRecycler.setAdapter(mAdapter);
        }
        presenter.getPlines();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_category;
    }

    @Override
    protected void initEvents() {

    }

    @OnClick(R.id.backTv)
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        GetTrialActivity activity = (GetTrialActivity) getActivity();
        switch (v.getId()) {
            case R.id.backTv:
                go2Previous();
                break;
            default:
                break;
        }

    }

    @Override
    public void go2Next() {
        GetTrialActivity activity = (GetTrialActivity) getActivity();
        activity.setCurrentStep(GetTrialActivity.Step.STEP_03);
        activity.switchFragment(false);
    }

    @Override
    public void onPlinesGet(PlinesBean plinesBean) {
        // Appends rather than replaces, so each getPlines response adds its items after those
        // already listed.
        mDatas.addAll(plinesBean.getData());
        mAdapter.notifyDataSetChanged();
    }


    public void go2Previous() {
        GetTrialActivity activity = (GetTrialActivity) getActivity();
        activity.setCurrentStep(GetTrialActivity.Step.STEP_01);
        activity.switchFragment(false);
    }

    @Override
    public void onItemClick(View view, int position) {
        GetTrialActivity activity = (GetTrialActivity) getActivity();
        // position indexes mDatas directly, counting the blank entry at 0.
        int plineType = mDatas.get(position).getPlineType();
        // The choice is posted and stored on the host, but the step does not change here.
        presenter.postUserChoice(plineType);
        activity.setPlineType(plineType);
    }

    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // No gap below the first row (the blank entry); every other row gets space added below
            // it.
            if (parent.getChildLayoutPosition(view) != 0)
                outRect.bottom += space;
        }
    }
}
