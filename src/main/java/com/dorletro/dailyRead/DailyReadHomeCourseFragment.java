/*
 * Shows the daily-read study home: today's minutes against the plan, finished lessons against the
 * total, and a horizontal list of units, all requested again from the presenter each time the
 * fragment resumes. The presenter built in initViews reports back through the view callbacks,
 * chiefly onStudyStatus, which fills the views and caches the expiry flag and purchase link. Every
 * path into study content, whether the more button or a unit tap, first goes through
 * checkServiceTime, which either allows it or opens a freeze or renewal dialog. Freeze state comes
 * from the fragment arguments, while expiry comes from the latest study status.
 */
package com.dorletro.dailyRead;

import android.content.Intent;
import android.graphics.Rect;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.EvaluationReportInfoBean;
import com.dorletro.bean.TtnSelfEvaluationConfigBean;
import com.dorletro.bean.TtnStudyStatusBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.common.PointParams;
import com.dorletro.dailyRead.adapter.HomeCourseAdapter;
import com.dorletro.dailyRead.presenter.DailyReadHomeCoursePresenter;
import com.dorletro.dailyRead.view.DailyReadHomerCourseView;
import com.dorletro.dialog.DailyReadRenewWind;
import com.dorletro.dialog.ExecutePromptDialog;
import com.dorletro.manager.BuryPointManager;
import com.dorletro.pay.WebViewPayUtilActivity;
import com.dorletro.widget.dailyRead.RingProgressBarView;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.SPUtils;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class DailyReadHomeCourseFragment extends SyvaNoFragment<DailyReadHomeCoursePresenter> implements DailyReadHomerCourseView {
    @BindView(R.id.cl_container)
    ConstraintLayout mClContainer;
    @BindView(R.id.progress_course)
    RingProgressBarView mProgressCourse;
    @BindView(R.id.progress_time)
    RingProgressBarView mProgressLearn;
    @BindView(R.id.recyclerView)
    RecyclerView mRecycler;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_level)
    UnicodeTextView mCurrentLv;
    @BindView(R.id.tv_expire)
    UnicodeTextView mTvExpire;
    @BindView(R.id.tv_time_learn)
    UnicodeTextView mTvTimeLearn;
    @BindView(R.id.tv_time_all)
    UnicodeTextView mTvTimeAll;
    @BindView(R.id.tv_course_learn)
    UnicodeTextView mTvCourseLearn;
    @BindView(R.id.tv_course_all)
    UnicodeTextView mTvCourseAll;
    @BindView(R.id.iv_time_learn)
    ImageView mIvTimeComplete;
    @BindView(R.id.iv_course_complete)
    ImageView mIvCourseComplete;
    @BindView(R.id.iv_left_more)
    ImageView mIvLeftMore;
    @BindView(R.id.tv_more)
    UnicodeTextView mTvMore;

    private HomeCourseAdapter mAdapter;
    /**
     * Holds the latest unit list from onStudyStatus. The item click listener reads this field
     * rather than a captured list, so taps index into the newest data.
     */
    private List<TtnStudyStatusBean.DataBean.StudyInfoListBean> mStudyInfoList;

    /**
     * Stays false until the first study status arrives, so until then checkServiceTime lets every
     * action through.
     */
    private boolean mExpired = false;
    private String mBuyUrl = "";

    /**
     * Only matters together with an expired status; mFreezeTime is the text handed to the freeze
     * dialog.
     */
    private boolean mFreeze = false;
    private String mFreezeTime = "";

    /**
     * 创建 Presenter
     */
    @Override
    protected DailyReadHomeCoursePresenter initViews() {
        return new DailyReadHomeCoursePresenter(this);
    }

    /**
     * 读取传入参数
     */
    @Override
    protected void initData() {
        //是否正在请求数据
        boolean isLoading = (boolean) getArguments().getSerializable("isLoading");
        // The fragment arguments must be set before this runs. Bundle.getString returns null when
        // freezeTime is absent, which replaces the empty default.
        mFreeze = getArguments().getBoolean("freeze");
        mFreezeTime = getArguments().getString("freezeTime");
    }

    /**
     * Event 注册
     */
    @Override
    protected void initEvents() {

    }

    /**
     * 布局文件
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_daily_course;
    }

    /**
     * Only the more path is gated by the service check, so the test report stays reachable after
     * expiry.
     */
    @OnClick({R.id.tv_more, R.id.iv_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_record:
                presenter.getTestReport();
                break;
            case R.id.tv_more:
                //判断当前是否可以继续学习
                if (!checkServiceTime()) {
                    return;
                }
                BuryPointManager.getInstance().saveClickEvent(PointParams.BLOCK_ID.TTN_MORE_UNIT, PointParams.PAGE_ID.TTN_STUDY_HOME);
                startActivity(new Intent(getContext(), StudyMapActivity.class));
                break;
        }
    }

    /**
     * 检查判断当前服务是否可用
     *
     * @return true 可学习，false 不能学习，此时内部已处理好提示
     */
    private boolean checkServiceTime() {
        // There are three outcomes: expired and frozen opens the execute prompt, expired alone
        // opens the renewal window, and anything not expired returns true even when frozen. Both
        // dialog branches fall through to return false so the caller stops.
        if (mExpired && mFreeze) {
            //过期且冻结时显示执行提示
            showExecuteDialog();
        } else if (mExpired) {
            showRenewDialog();
        } else {
            //未过期直接返回 true
            return true;
        }
        return false;
    }

    @Override
    public void onStudyStatus(TtnStudyStatusBean.DataBean data) {
        if (data == null) {
            return;
        }
        // Cached for later clicks: checkServiceTime reads mExpired and showRenewDialog reads
        // mBuyUrl.
        mExpired = data.isExpire();
        mBuyUrl = data.getBuyUrl();
        mTitle.setText(ResUtil.getString(getContext(), R.string.daily_read_hello_quote) + " " + data.getEName());
        mCurrentLv.setText(ResUtil.getString(getContext(), R.string.daily_read_current_level) + data.getTLevelName());
        mTvExpire.setText(ResUtil.getString(getContext(), R.string.daily_read_expired_time) + data.getEndDate());
        // Once today's minutes exceed the plan, the total label drops the slash and the plan
        // count. Minutes equal to the plan still count as unfinished and show the ring.
        if (data.getTodayStudy() > data.getPlanStudy()) {
            mTvTimeAll.setText("分钟");
        } else {
            mTvTimeAll.setText("/" + data.getPlanStudy() + "分钟");
        }
        mTvTimeLearn.setText(data.getTodayStudy() + "");
        if (data.getTodayStudy() > data.getPlanStudy()) {
            //完成学习
            mProgressLearn.setVisibility(View.INVISIBLE);
            mIvTimeComplete.setVisibility(View.VISIBLE);
        } else {
            mIvTimeComplete.setVisibility(View.INVISIBLE);
            mProgressLearn.setVisibility(View.VISIBLE);
            // The divisor is cast to float so the ratio is fractional, and a zero plan is replaced
            // by 1. For example, 15 of 20 minutes gives 0.75, drawn as 75.
            float progress = data.getTodayStudy() / ((float) (data.getPlanStudy() == 0 ? 1 : data.getPlanStudy()));
            mProgressLearn.setProgress((int) (progress * 100));
        }
        mTvCourseLearn.setText(data.getStudyCount() + "");
        mTvCourseAll.setText("/" + data.getTotalCount() + "课节");
        // Unlike the minutes check, this uses >=, so reaching exactly the total shows the
        // completion icon.
        if (data.getStudyCount() >= data.getTotalCount()) {
            mProgressCourse.setVisibility(View.INVISIBLE);
            mIvCourseComplete.setVisibility(View.VISIBLE);
        } else {
            mIvCourseComplete.setVisibility(View.INVISIBLE);
            mProgressCourse.setVisibility(View.VISIBLE);
            // 防止除零错误
            float progress = data.getStudyCount() / ((float) (data.getTotalCount() == 0 ? 1 : data.getTotalCount()));
            mProgressCourse.setProgress((int) (progress * 100));
        }
        mStudyInfoList = data.getStudyInfoList();
        // The adapter, layout manager, spacing decoration and click listener are set up only for
        // the first status. Later statuses just swap the list in, so the decoration is never added
        // twice.
        if (mAdapter == null) {
            mAdapter = new HomeCourseAdapter(getContext(), mStudyInfoList);
            mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            mRecycler.addItemDecoration(new SpaceItemDecoration((int) ResUtil.getDimen(getContext(), R.dimen.x24), (int) ResUtil.getDimen(getContext(), R.dimen.x30), (int) ResUtil.getDimen(getContext(), R.dimen.x30)));
            mRecycler.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                    return false;
                }

                @Override
                public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                    // Guards against a position beyond the current list, and against a null list.
                    if (mStudyInfoList == null || mStudyInfoList.size() <= i) {
                        return;
                    }
                    //判断当前是否可以继续学习
                    if (!checkServiceTime()) {
                        return;
                    }
                    // A study status of 1 is refused with a toast saying the content is not
                    // unlocked. Otherwise the click is logged and the unit is opened, with its id
                    // passed as topicId.
                    if (mStudyInfoList.get(i).getStudyStatus() == 1) {
                        showToast("当前内容未解锁");
                        return;
                    }
                    BuryPointManager.getInstance().saveClickEvent(PointParams.BLOCK_ID.TTN_TO_LEARN, PointParams.PAGE_ID.TTN_STUDY_HOME);
                    Intent intent = new Intent(getmActivity(), UnitTaskActivity.class);
                    intent.putExtra("topicId", mStudyInfoList.get(i).getId());
                    startActivity(intent);
                }
            });
        } else {
            mAdapter.setData(mStudyInfoList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConfigGet(TtnSelfEvaluationConfigBean bean) {

    }

    @Override
    public void onSaveEvaluationSuccess() {

    }

    /**
     * Spaces the unit cards horizontally: a left margin before the first card, the given space
     * before each later card, and a right margin after the card at the last attached child index.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int space;
        private final int marginLeft;
        private final int marginRight;

        public SpaceItemDecoration(int space, int marginLeft, int marginRight) {
            this.space = space;
            this.marginLeft = marginLeft;
            this.marginRight = marginRight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Offsets are added to outRect rather than assigned. With three attached children at
            // positions 0, 1 and 2, position 0 gets marginLeft, position 1 gets space, and
            // position 2 gets space on the left plus marginRight on the right.
            int itemPosition = parent.getChildLayoutPosition(view);
            // 第一个格子设左边距，其余设间距，最后一个再加右边距
            if (itemPosition == 0) {
                outRect.left += marginLeft;
            } else {
                if (itemPosition == parent.getChildCount() - 1) {
                    outRect.left += space;
                    outRect.right += marginRight;
                } else {
                    outRect.left += space;
                }
            }
        }
    }

    /**
     * 显示冻结执行提示弹窗
     */
    private void showExecuteDialog() {
        ExecutePromptDialog executePromptDialog = new ExecutePromptDialog();
        executePromptDialog.create(getContext(), mFreezeTime);
        // The listener receives whether the user cancelled. Only a confirmation asks the presenter
        // to execute, and the dialog is cancelled in both cases.
        executePromptDialog.setOnClickListener(isCancel -> {
            if (!isCancel) {
                presenter.executeTtn(); //执行
            }
            executePromptDialog.cancel();
        });
    }

    /**
     * 显示续费界面
     */
    private void showRenewDialog() {
        new DailyReadRenewWind().show(mClContainer, mActivity).setListener(() -> {
            Intent intent = new Intent(getContext(), WebViewPayUtilActivity.class);
            // When the status gave no purchase link, the one stored under ttnBuyUrl in the user
            // preferences is used and kept in mBuyUrl for later renewals.
            if (TextUtils.isEmpty(mBuyUrl)) {
                mBuyUrl = SPUtils.getInstance("user").getString("ttnBuyUrl");
            }
            intent.putExtra("url", mBuyUrl + "?renew=1");
            intent.putExtra("isWebpack", true);
            intent.putExtra("needReturn", true);
            intent.putExtra("isTitle", true);
            startActivity(intent);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        BuryPointManager.getInstance().saveBrowseEvent(PointParams.PAGE_ID.TTN_STUDY_HOME);
        // Requests status on every resume, so coming back from the pay page or a unit screen
        // triggers a fresh status request.
        reloadData();
    }

    /**
     * 按参数重新获取学习状态
     *
     * @param start
     */
    public void reloadData(boolean start) {
        // Passes start through unchanged, whereas the no-argument overload always passes true;
        // both skip the request while presenter is null.
        if (presenter != null){
            presenter.getStudyStatus(start);
        }
    }

    /**
     * 重新获取学习状态
     */
    @Override
    public void reloadData() {
        super.reloadData();
        if (presenter != null){
            presenter.getStudyStatus(true);
        }
    }

    @Override
    public void onGetReportInfoResult(EvaluationReportInfoBean.DataBean bean) {
        // Opens the report screen with the received data and isHistory set to true.
        Intent intent = new Intent(getContext(), EvaluationReportActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("isHistory", true);
        startActivity(intent);
    }
}
