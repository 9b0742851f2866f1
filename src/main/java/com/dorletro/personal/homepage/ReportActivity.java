/*
 * Lets the user report a moment or a comment. The target id and kind come from the intent, and the
 * report reasons are loaded through ReportPresenter. The reasons appear in a two-column grid where
 * one can be selected, and a counter tracks the length of the typed text. Submitting needs a
 * chosen reason and at least 5 trimmed characters, then calls presenter.report. On success a toast
 * appears, touches on the root layout are intercepted, and the screen finishes after 2 seconds.
 */
package com.dorletro.personal.homepage;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.ReportTypeListBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.personal.homepage.adapter.ReportCauseAdapter;
import com.dorletro.personal.presenter.ReportPresenter;
import com.dorletro.personal.view.ReportView;
import com.dorletro.widget.InterceptConstraintLayout;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.ToastUtils;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;

public class ReportActivity extends SyvaNoActivity<ReportPresenter> implements TextWatcher, ReportView {


    public static final String TAG_REPORT_ID = "reportId";//被举报内容的id
    public static final String TAG_IS_MOMENT_TYPE = "reportType";//举报类型,动态还是留言评论
    @BindView(R.id.et_introduction)
    EditText mEditText;
    @BindView(R.id.titleTv)
    UnicodeTextView mTitleView;
    @BindView(R.id.tv_index)
    UnicodeTextView mIndex;
    @BindView(R.id.btn_commit)
    UnicodeButtonView mBtnPost;
    @BindView(R.id.rv_cause)
    RecyclerView mRecycler;
    @BindView(R.id.rootLayout)
    InterceptConstraintLayout mRootView;

    private ArrayList<ReportTypeListBean.DataBean> mReportTypes;
    /**
     * -1 means no reason has been picked, and onClick refuses to submit while it stays -1.
     */
    private int mReportTypeId = -1;
    /**
     * Decides whether the report is for a moment or a comment; it defaults to true when the intent
     * has no extra.
     */
    private boolean isReportMoment = true;
    private int mReportId;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_report;
    }

    @Override
    public ReportPresenter initView(Bundle savedInstanceState) {
        mTitleView.setText(getString(R.string.report));
        return new ReportPresenter(this);
    }

    @Override
    public void initData() {
        isReportMoment = getIntent().getBooleanExtra(TAG_IS_MOMENT_TYPE, true);
        // -1 when the intent has no id; the value is passed to the presenter unchanged.
        mReportId = getIntent().getIntExtra(TAG_REPORT_ID, -1);
        presenter.loadData();
    }

    @Override
    public void initEvent() {
        mEditText.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter shows the raw length including spaces, while submit checks the trimmed
        // length. For example, "  abc  " shows 7 but is rejected because "abc" has only 3
        // characters.
        mIndex.setText(String.valueOf(s.toString().length()));

        // The button is enabled whenever the field holds any text.
        if (s.length() > 0) {
            mBtnPost.setEnabled(true);
        } else {
            mBtnPost.setEnabled(false);
        }
    }

    @Override
    public void reportMomentSuccess() {
        String tip = ResUtil.getString(this, R.string.report_moment_success);
        reportSuccess(tip);
    }

    @Override
    public void reportCommentSuccess() {
        String tip = ResUtil.getString(this, R.string.report_comment_success);
        reportSuccess(tip);
    }

    /**
     * Touches are intercepted so nothing else can be tapped while the 2000 ms toast shows; finish
     * runs after the same delay.
     */
    private void reportSuccess(String tip) {
        mRootView.setIsIntercept(true);
        ToastUtils.getInstance().showInCenter(tip, 2000);
        mRootView.postDelayed(this::finish, 2000);
    }


    @Override
    public void updateReportType(ArrayList<ReportTypeListBean.DataBean> dataList) {
        // Kept so the click handler can map a grid position to its reason id.
        this.mReportTypes = dataList;
        ReportCauseAdapter causeAdapter = new ReportCauseAdapter(this, mReportTypes);
        // The id is recorded inside the loop, so it changes only when the clicked position's
        // holder is found.
        causeAdapter.setClickListener(position -> {
            // findViewHolderForAdapterPosition returns null for off-screen items, which are skipped.
            for (int i = 0; i < causeAdapter.getItemCount(); i++) {
                ReportCauseAdapter.CauseViewHolder viewHolder = (ReportCauseAdapter.CauseViewHolder) mRecycler.findViewHolderForAdapterPosition(i);
                if (viewHolder == null) {
                    continue;
                }
                if (i == position) {
                    mReportTypeId = mReportTypes.get(position).getId();
                    viewHolder.mBottomView.setSelected(true);
                } else {
                    viewHolder.mBottomView.setSelected(false);
                }
            }
        });
        // Reasons are laid out two per row.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycler.setAdapter(causeAdapter);
    }

    @OnClick(R.id.btn_commit)
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.btn_commit:
                String content = mEditText.getText().toString().trim();
                // The reason is checked first, so with no reason and no text only the reason toast
                // appears.
                if (mReportTypeId == -1) {
                    ToastUtils.getInstance().showInCenter(ResUtil.getString(this, R.string.report_cause));
                    return;
                } else if (TextUtils.isEmpty(content) || content.length() < 5) {
                    ToastUtils.getInstance().showInCenter(ResUtil.getString(this, R.string.homepage_report_hint));
                    return;
                }
                // isReportMoment picks a moment or a comment report; success is expected back
                // through reportMomentSuccess or reportCommentSuccess above.
                presenter.report(mReportId, content, mReportTypeId, isReportMoment);
                break;
        }
    }
}
