/*
 * Shows the first question of the trial flow and moves on as soon as one answer is picked.
 * initData asks the presenter for problems matching the activity's pline type, and onProblemsInite
 * sorts them and stores the whole list on GetTrialActivity so the next step can read it. The first
 * entry is then drawn as a three-column grid of answers. A pick records the question/answer pair
 * and the answer's class type on the activity, then switches to step 04. Going back removes that
 * recorded answer and returns to step 02.
 */
package com.dorletro.home.prelecture;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.ProblemsBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.home.prelecture.adapter.Step3Adapter;
import com.dorletro.home.prelecture.adapter.Step3SpaceItemDecoration;
import com.dorletro.home.prelecture.presenter.GetTrialStep03Presenter;
import com.dorletro.home.prelecture.view.GetTrialStep03View;
import com.syvaNo.weight.UnicodeTextView;

import java.util.Collections;
import java.util.List;

public class GetTrialStep03Fragment extends SyvaNoFragment<GetTrialStep03Presenter> implements GetTrialStep03View {

    @BindView(R.id.recycler_step3)
    RecyclerView mRecycler;
    @BindView(R.id.tv_ques)
    UnicodeTextView mTvQuestion;
    private Step3Adapter mAdapter;
    private ProblemsBean.DataBean mDataBean;
    /**
     * Raw question text with no trailing colon, used as the key for this step's answer on the
     * activity. It stays null until initStep03 runs.
     */
    private String mQuestion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_identity;
    }

    @Override
    protected GetTrialStep03Presenter initViews() {
        GetTrialActivity mActivity = (GetTrialActivity) getActivity();
        return new GetTrialStep03Presenter(this);
    }

    @Override
    protected void initData() {
        GetTrialActivity mActivity = (GetTrialActivity) getActivity();
        // The problem list comes back through onProblemsInite.
        presenter.getProblems(mActivity.getPlineType());
    }

    @Override
    protected void initEvents() {
    }

    @OnClick({R.id.backTv})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.backTv:
                go2Previous();
                break;
            default:
                break;
        }
    }

    public void go2Previous() {
        GetTrialActivity mActivity = (GetTrialActivity) getActivity();
        // The answer is removed before the step is switched, so step 02 does not leave a stale
        // entry for this question in the activity's posted values.
        mActivity.removePostKeyValue(mQuestion);
        mActivity.removeFragment(this, GetTrialActivity.Step.STEP_03);
        mActivity.setCurrentStep(GetTrialActivity.Step.STEP_02);
        mActivity.switchFragment(false);
    }

    private void go2Next() {
        GetTrialActivity mActivity = (GetTrialActivity) getActivity();
        // The activity's current step is set first, then switchFragment picks it up.
        mActivity.setCurrentStep(GetTrialActivity.Step.STEP_04);
        mActivity.switchFragment(false);
    }

    @Override
    public void onProblemsInite(ProblemsBean data) {
        // The list must hold at least one entry, because both the pline-type-4 rotation and get(0)
        // fail on an empty list.
        GetTrialActivity mActivity = (GetTrialActivity) getActivity();
        List<ProblemsBean.DataBean> list = data.getData();
        // 排序后再使用
        Collections.sort(list, (o1, o2) -> o1.getOrderNum() - o2.getOrderNum());
        // For pline type 4 the last entry moves to the front. For example, [A, B, C] becomes [C,
        // A, B], so C is shown here and A and B move to indices 1 and 2.
        if (mActivity.getPlineType() == 4) {
            list.add(0, list.remove(list.size() - 1));
        }
        // Step 04 reads indices 1 and 2 of this stored list, so those two positions depend on the
        // sort and rotation above.
        mActivity.setProblemDatas(list);
        mDataBean = list.get(0);
        // Views are touched only through runOnUiThread, so they change on the main thread
        // whichever thread delivers this callback.
        mActivity.runOnUiThread(() ->
                initStep03()
        );
    }

    private void initStep03() {
        // The label shows the question followed by a colon, while mQuestion keeps the bare text
        // used as the key.
        mTvQuestion.setText(mDataBean.getProblem() + ":");
        mQuestion = mDataBean.getProblem();
        GetTrialActivity mActivity = (GetTrialActivity) getActivity();
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mAdapter = new Step3Adapter(getActivity(), mDataBean.getAnswerVOs());
        mAdapter.setOnClickedListener((view, position) -> {
            // Clears every visible holder's mark and selection before moving on.
            // findViewHolderForAdapterPosition returns null for items not laid out, and this loop
            // skips those.
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                Step3Adapter.Step3Holder mHolder = (Step3Adapter.Step3Holder) mRecycler
                        .findViewHolderForAdapterPosition(i);
                if (mHolder == null) {
                    continue;
                }
                mHolder.mMark.setVisibility(View.INVISIBLE);
                mHolder.mButton.setSelected(false);
            }
            mActivity.addPostKeyValue(mQuestion, mDataBean.getAnswerVOs()
                    .get(position).getAnswerText());
            // The class type is stored as a string, because step 04 parses it back with
            // Long.parseLong.
            mActivity.setClassTypeValue("" + mDataBean.getAnswerVOs().get(position)
                    .getClassType());
            go2Next();
        });
        mRecycler.setAdapter(mAdapter);
        mRecycler.addItemDecoration(new Step3SpaceItemDecoration(getActivity()));
    }
}
