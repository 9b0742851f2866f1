/*
 * Loads the survey options through the presenter, shows them as a single-choice list, and saves
 * the chosen one before opening the main page. initData asks for the options, and
 * onQuestionInfoGet builds the list. The adapter reports taps to onItemClick, and the continue
 * button sends the selection, whose result comes back in onSave.
 */
package com.dorletro.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dorletro.MainActivity;
import com.dorletro.R;
import com.dorletro.bean.RegisterQuestionInfo;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.home.adapter.PlineAdapter;
import com.dorletro.home.presenter.PlineResenter;
import com.dorletro.home.view.PlaceView;
import com.syvaNo.util.ToastUtils;
import com.syvaNo.weight.UnicodeButtonView;

import java.util.List;

/**
 * Survey of the product line the user wants to learn (question 101), shown after login to a user
 * who has not answered it yet. The chosen option is saved, then the main page opens.
 */
public class PlineActivity extends SyvaNoActivity<PlineResenter> implements PlaceView {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.startBtn)
    UnicodeButtonView mBtnContinue;
    /**
     * Options of the current survey; null until onQuestionInfoGet receives a non-empty list.
     */
    private List<RegisterQuestionInfo.DataBean.AppSurveyItemOptionListBean> mData;

    private PlineAdapter mAdapter;
    /**
     * Position of the chosen option; -1 while none is chosen.
     */
    private int mSelected = -1;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_pline;
    }

    @Override
    public PlineResenter initView(Bundle savedInstanceState) {
        setTranslucent(0, false);
        return new PlineResenter(this);
    }

    @Override
    public void initData() {
        presenter.loadData();
    }

    /**
     * Marks only the tapped row as chosen.
     */
    private void onItemClick(int i) {
        mSelected = i;
        // Only rows that have a view holder are updated. findViewHolderForAdapterPosition gives
        // null for the other rows, and those are skipped.
        for (int j = 0; j < mData.size(); j++) {
            PlineAdapter.PlineHolder holder = (PlineAdapter.PlineHolder) mRecycler.findViewHolderForAdapterPosition(j);
            if (holder != null) {
                holder.mBtn.setSelected(i == j);
            }
        }
    }

    @Override
    public void initEvent() {
        mBtnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards a tap that comes before the options arrive or before any row is chosen,
                // for example while mSelected is still -1.
                if (mData == null || mSelected < 0 || mSelected >= mData.size()) {
                    ToastUtils.getInstance().showInCenter(getString(R.string.p6_choose_pline));
                    return;
                }
                RegisterQuestionInfo.DataBean.AppSurveyItemOptionListBean option = mData.get(mSelected);
                // Sends the option's survey item id together with the option's own id.
                presenter.saveAppSurvey(option.getAppSurveyItemId(), option.getId());
            }
        });
    }

    private void go2Main() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing keeps the survey out of the back stack, so back from the main page does not
        // return here.
        finish();
    }

    @Override
    public void onQuestionInfoGet(List<RegisterQuestionInfo.DataBean.AppSurveyItemOptionListBean> data) {
        // Without options there is nothing to answer, so the user goes on to the main page.
        if (data == null || data.isEmpty()) {
            go2Main();
            return;
        }
        mData = data;
        // A new list clears the earlier choice, since the old position may point to a different
        // option.
        mSelected = -1;
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PlineAdapter(this, mData);
        mAdapter.setOnClickListener(this::onItemClick);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onSave(boolean success) {
        if (success) {
            go2Main();
        } else {
            // On failure the screen stays and keeps the choice, so the user can tap continue
            // again.
            showToast(R.string.p6_save_fail);
        }
    }

    @Override
    public void buyAbility(String url) {

    }
}
