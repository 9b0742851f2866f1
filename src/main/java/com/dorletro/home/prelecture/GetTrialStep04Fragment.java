/*
 * Shows the second page of questions, a learning goal and a level, taken from entries 1 and 2 of
 * the problem list that step 03 stored on GetTrialActivity. Each pick clears the visible
 * selections, records the answer on the activity under its question text, and updates mGoal or
 * mLevel. Once both are set, the level is sent to the presenter. The checkHasClass callback then
 * shows either the next button or the buy button. The buy path checks register status and then
 * opens a payment chooser or a notice dialog. The next path opens the demo course list with pline
 * type, level and class type. isCreateOrder decides whether closing the chooser re-enables the buy
 * button.
 */
package com.dorletro.home.prelecture;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.ProblemsBean;
import com.dorletro.bean.RegisterStatusBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.dialog.ChoosePaymentWind;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.home.DemoCourseListActivity;
import com.dorletro.home.prelecture.adapter.Step41Adapter;
import com.dorletro.home.prelecture.adapter.Step41SpaceItemDecoration;
import com.dorletro.home.prelecture.adapter.Step42Adapter;
import com.dorletro.home.prelecture.presenter.GetTrialStep04Presenter;
import com.dorletro.home.prelecture.view.GetTrialStep04View;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

/**
 * description:领取课程-学习目标
 */

public class GetTrialStep04Fragment extends SyvaNoFragment<GetTrialStep04Presenter> implements GetTrialStep04View {

    @BindView(R.id.recycler_step41)
    RecyclerView mRecycler1;
    @BindView(R.id.recycler_step42)
    RecyclerView mRecycler2;
    @BindView(R.id.bt_get)
    UnicodeButtonView mBtnGet;
    @BindView(R.id.cl_root)
    LinearLayout mRootLayout;
    @BindView(R.id.tv_price)
    UnicodeTextView mPrice;
    @BindView(R.id.cl_btn_next)
    ConstraintLayout mBtnNext;
    @BindView(R.id.cl_btn_buy)
    ConstraintLayout mBtnBuy;
    @BindView(R.id.tv_ques)
    UnicodeTextView mTvQuestion1;
    @BindView(R.id.tv_ques_level)
    UnicodeTextView mTvLevelQuestion2;
    private Step41Adapter mAdapter1;
    private Step42Adapter mAdapter2;
    /**
     * These hold entries 1 and 2 of the activity's list, so that list needs at least three
     * entries.
     */
    private ProblemsBean.DataBean mQst01;
    private ProblemsBean.DataBean mQst02;
    /**
     * Question texts used as keys for the answers stored on the activity, and shown in the toast
     * when a question is unanswered.
     */
    private String mQuestion1 = "";
    private String mQuestion2 = "";
    /**
     * mGoal holds the chosen goal's answer text and mLevel the chosen level's answer value. Both
     * stay empty until picked, and canGo2Next and checkBtnShow test exactly that.
     */
    public String mLevel = "";
    public String mGoal = "";
    /**
     * Becomes true once a payment method is chosen, which keeps the dismiss listener from
     * re-enabling the buy button. onBtnEnable(true) resets it.
     */
    private boolean isCreateOrder = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leaning_goals;
    }

    @Override
    protected GetTrialStep04Presenter initViews() {
        GetTrialActivity mActivity = (GetTrialActivity) getActivity();
        // With a sorted list [A, B, C, D] this reads B and C. For pline type 4, step 03 rotated
        // the list to [D, A, B, C], so this reads A and B.
        mQst01 = mActivity.getProblemDatas().get(1);
        mQst02 = mActivity.getProblemDatas().get(2);

        mTvQuestion1.setText(mQst01.getProblem());
        mQuestion1 = mQst01.getProblem();
        mTvLevelQuestion2.setText(mQst02.getProblem());
        mQuestion2 = mQst02.getProblem();

        // 学习目标
        mRecycler1.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mAdapter1 = new Step41Adapter(mActivity, mQst01.getAnswerVOs());
        // A goal pick clears holders that are laid out, records the answer text under mQuestion1,
        // and keeps that text in mGoal.
        mAdapter1.setOnClickedListener((view, position) -> {
            for (int i = 0; i < mAdapter1.getItemCount(); i++) {
                Step41Adapter.Step41Holder mHolder = (Step41Adapter.Step41Holder) mRecycler1
                        .findViewHolderForAdapterPosition(i);
                if (null != mHolder) {
                    mHolder.mMark.setVisibility(View.INVISIBLE);
                    mHolder.mButton.setSelected(false);
                }
            }
            mActivity.addPostKeyValue(mQuestion1, mQst01.getAnswerVOs()
                    .get(position).getAnswerText());
            mGoal = mQst01.getAnswerVOs().get(position).getAnswerText();
            checkBtnShow(mActivity.getPlineType());
        });
        mRecycler1.setAdapter(mAdapter1);
        mRecycler1.addItemDecoration(new Step41SpaceItemDecoration(mActivity));

        // 学习水平
        mRecycler2.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter2 = new Step42Adapter(mActivity, mQst02.getAnswerVOs());
        mAdapter2.setOnClickedListener((view, position) -> {
            for (int i = 0; i < mAdapter2.getItemCount(); i++) {
                RecyclerView.ViewHolder viewHolder = mRecycler2
                        .findViewHolderForAdapterPosition(i);
                // Like the goal grid, this loop skips holders that are not laid out, so rows
                // scrolled off screen keep their old state.
                if (null != viewHolder) {
                    Step42Adapter.Step42Holder mHolder = (Step42Adapter.Step42Holder) viewHolder;
                    mHolder.mMark.setVisibility(View.INVISIBLE);
                    mHolder.mButton.setSelected(false);
                }
            }
            // The class type is set before the level answer is recorded. For pline type 4 it is
            // left as step 03 set it.
            setClassTypeValue(mActivity);
            mActivity.addPostKeyValue(mQuestion2, mQst02.getAnswerVOs()
                    .get(position).getAnswerText());
            // The answer value is kept rather than the text, because go2Booking parses mLevel with
            // Long.parseLong.
            mLevel = "" + mQst02.getAnswerVOs().get(position).getAnswerValue();
            checkBtnShow(mActivity.getPlineType());
        });
        mRecycler2.setAdapter(mAdapter2);
        return new GetTrialStep04Presenter(this);
    }

    /**
     * This runs on every pick. After both answers exist, each later change sends the current level
     * again.
     */
    private void checkBtnShow(int type) {
        if (!TextUtils.isEmpty(mGoal) && !TextUtils.isEmpty(mLevel)) {
            presenter.postUserChoice(mLevel, type);
        }
    }

    /**
     * Uses the last level answer's class type whatever position was picked. For example, answers
     * with class types 1 and 3 give "3".
     */
    private void setClassTypeValue(GetTrialActivity mActivity) {
        if (mActivity.getPlineType() == 4) {
            return;
        }
        List<ProblemsBean.DataBean.AnswerVOsBean> answerVOs = mQst02.getAnswerVOs();
        mActivity.setClassTypeValue("" + answerVOs.get(answerVOs.size() - 1).getClassType());
    }

    @Override
    protected void initData() {
        presenter.loadData();
    }

    @Override
    protected void initEvents() {
    }

    @OnClick({R.id.backTv, R.id.iv_next, R.id.bt_get})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // The buy path first asks for register status, and onRegisterStatus then chooses
            // between payment and a notice.
            case R.id.bt_get:
                if (!canGo2Next()) return;
                presenter.getRegisterStatus();
                break;
            // The next path goes straight to the course list once both answers are present.
            case R.id.iv_next:
                if (!canGo2Next()) return;
                go2Booking();
                break;
            case R.id.backTv:
                go2Previous();
                break;
            default:
                break;
        }
    }

    /**
     * The goal is checked before the level, so when both are missing only the goal question is
     * toasted.
     */
    private boolean canGo2Next() {
        if (TextUtils.isEmpty(mGoal)) {
            showToast(mQuestion1);
            return false;
        }
        if (TextUtils.isEmpty(mLevel)) {
            showToast(mQuestion2);
            return false;
        }
        return true;
    }

    /**
     * Both answers of this step are removed before returning to step 03. The class type already
     * stored on the activity is not cleared here.
     */
    public void go2Previous() {
        GetTrialActivity mActivity = (GetTrialActivity) getActivity();
        mActivity.removePostKeyValue(mQuestion1);
        mActivity.removePostKeyValue(mQuestion2);
        mActivity.removeFragment(this, GetTrialActivity.Step.STEP_04);
        mActivity.setCurrentStep(GetTrialActivity.Step.STEP_03);
        mActivity.switchFragment(false);
    }


    public void setPrice(String price) {
        getActivity().runOnUiThread(() -> {
            // Replaces only the first run of digits in the current label. For example, "Price 99
            // only" with price "199" becomes "Price 199 only". The price is a replacement string,
            // so any '$' or backslash in it is treated specially by replaceFirst.
            String priceStr = mPrice.getText().toString().replaceFirst("\\d+", price);
            mPrice.setText(priceStr);
        });
    }

    public void go2Pay() {
        GetTrialActivity mActivity = (GetTrialActivity) getActivity();
        ChoosePaymentWind chooosePaymentWind = new ChoosePaymentWind();
        // The buy button is disabled before the chooser opens, so it cannot start a second flow
        // while one is showing.
        onBtnEnable(false);
        chooosePaymentWind.show(mRootLayout, mActivity);
        chooosePaymentWind.setOnPaymentChooseListener(index -> {
            isCreateOrder = true;
            presenter.createOrder(index);
        });
        // Dismissing without choosing a method re-enables the button. After a choice it stays
        // disabled until onBtnEnable(true).
        chooosePaymentWind.setOnDismissListener(() -> {
            if (!isCreateOrder) {
                onBtnEnable(true);
            }
        });
    }

    public void go2Booking() {
        GetTrialActivity mActivity = (GetTrialActivity) getActivity();
        Intent intent = new Intent();
        intent.putExtra("plineType", mActivity.getPlineType());
        // mLevel passed canGo2Next, so it is non-empty. The class type comes from step 03 or
        // setClassTypeValue and must also be numeric.
        intent.putExtra("levelType", Long.parseLong(mLevel));
        intent.putExtra("ClassType", Long.parseLong(mActivity.getClassTypeValue()));
        intent.setClass(mActivity, DemoCourseListActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public void onBtnEnable(boolean enable) {
        LogUtils.i("onBtnEnable", String.valueOf(enable));
        // The enable change is posted to the UI thread, while isCreateOrder is reset right away
        // below.
        getmActivity().runOnUiThread(() -> mBtnGet.setEnabled(enable));
        if (enable) {
            isCreateOrder = false;
        }
    }

    @Override
    public void checkHasClass(boolean isHasClass) {
        // Exactly one of the next and buy buttons is visible afterwards. Each change is also
        // reported to the GrowingIO agent.
        if (isHasClass) {
            mBtnNext.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mBtnNext, View.VISIBLE);
            mBtnBuy.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mBtnBuy, View.GONE);
        } else {
            mBtnNext.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mBtnNext, View.GONE);
            mBtnBuy.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mBtnBuy, View.VISIBLE);
        }
    }

    @Override
    public void onRegisterStatus(RegisterStatusBean bean) {
        // A null bean, or a bean without a buy limit, leads to the notice dialog instead of
        // payment.
        if (null != bean && bean.getRdata().isBuyLimit()) {
            go2Pay();
        } else {
            PromptDialog dialog = new PromptDialog();
            dialog.create(getContext()
                    , ResUtil.getString(getContext(), R.string.prelecture_over_order_new)
                    , null, ResUtil.getString(getContext(), R.string.i_known));
            // The dialog cannot be cancelled from outside, so only its button closes it.
            dialog.setCanceleable(false);
            dialog.setOnClickListener(view -> dialog.cancel());
        }
    }
}
