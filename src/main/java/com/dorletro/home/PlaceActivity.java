/*
 * Survey screen that asks the user to pick one option from a two-column list supplied by
 * PlacePresenter. The chosen option is stored in WelcomeActivity's static AppSurveyItemId and
 * AppSurveyItemOptionId fields, and the screen closes with RESULT_OK once a choice exists.
 * initData requests the question, and onQuestionInfoGet builds the grid and adapter. Taps reach
 * onItemClick through the adapter, and the continue button checks the static fields before calling
 * exit.
 */
package com.dorletro.home;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.RegisterQuestionInfo;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.home.adapter.PlaceAdapter;
import com.dorletro.home.presenter.PlacePresenter;
import com.dorletro.home.view.PlaceView;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.ToastUtils;
import com.syvaNo.weight.UnicodeButtonView;

import java.util.List;

public class PlaceActivity extends SyvaNoActivity<PlacePresenter> implements PlaceView {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.startBtn)
    UnicodeButtonView mBtnContinue;
    /**
     * Assigned only in onQuestionInfoGet, just before the adapter that triggers onItemClick is
     * created.
     */
    private List<RegisterQuestionInfo.DataBean.AppSurveyItemOptionListBean> mData;

    private PlaceAdapter mAdapter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_place;
    }

    @Override
    public PlacePresenter initView(Bundle savedInstanceState) {
        setTranslucent(0, false);
        return new PlacePresenter(this);
    }

    @Override
    public void initData() {
        // Passes 102 to the presenter; the answer arrives in onQuestionInfoGet.
        presenter.getQuestion(102);
    }

    /**
     * i is the tapped adapter position. The chosen row gets a green background with white text,
     * and every other laid-out row gets the outlined background with grey text.
     */
    private void onItemClick(int i) {
        for (int j = 0; j < mData.size(); j++) {
            // findViewHolderForAdapterPosition returns null for positions that are not laid out.
            // Rows without a holder are skipped.
            PlaceAdapter.PlaceHolder holder = (PlaceAdapter.PlaceHolder) mRecycler.findViewHolderForAdapterPosition(j);
            if (holder == null) {
                continue;
            }
            if (i == j) {
                holder.mBtn.setBackgroundResource(R.drawable.green_bg_shape_r15);
                holder.mBtn.setTextColor(Color.WHITE);
            } else {
                holder.mBtn.setBackgroundResource(R.drawable.gr_stroke_bg_shape_15);
                holder.mBtn.setTextColor(ResUtil.getColor(this, R.color.gr_A5A8A4));
            }
        }
        // These static fields are shared with WelcomeActivity and are read back by the continue
        // button below.
        WelcomeActivity.AppSurveyItemId = mData.get(i).getAppSurveyItemId();
        WelcomeActivity.AppSurveyItemOptionId = mData.get(i).getId();
    }

    @Override
    public void initEvent() {
        mBtnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // A value of -1 in either field is taken as no choice yet, so a centered toast
                // asks the question again instead of closing.
                if (WelcomeActivity.AppSurveyItemId == -1 || WelcomeActivity.AppSurveyItemOptionId == -1) {
                    ToastUtils.getInstance().showInCenter("请问您是从哪里知道「立刻说APP」？");
                } else {
                    exit();
                }
            }
        });
    }

    private void exit() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onQuestionInfoGet(List<RegisterQuestionInfo.DataBean.AppSurveyItemOptionListBean> data) {
        // Null or empty data ends the screen with RESULT_OK, the same result as a normal finish.
        if (data == null || data.isEmpty()) {
            exit();
            return;
        }
        mData = data;
        // Example: with a 1080px screen and x324 resolving to 324px, space is (1080 - 648) / 3 =
        // 144.
        float space = (ScreenUtils.getScreenWidth(getContext()) - ResUtil.getDimen(this, R.dimen.x324) * 2.0F) / 3.0F;
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecycler.setLayoutManager(manager);
        mRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                // Even positions are in the first of the two columns and get the full space on
                // their left; odd positions get half, 72 in the example above.
                if (pos % 2 == 0) {
                    outRect.left += space;
                } else {
                    outRect.left += space / 2;
                }
            }
        });
        mAdapter = new PlaceAdapter(this, mData);
        // The adapter reports a tap as a position, which onItemClick uses to index mData.
        mAdapter.setOnClickListener(this::onItemClick);
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Required by PlaceView; this screen does nothing with the save result.
     */
    @Override
    public void onSave(boolean success) {
    }

    @Override
    public void buyAbility(String url) {

    }
}
