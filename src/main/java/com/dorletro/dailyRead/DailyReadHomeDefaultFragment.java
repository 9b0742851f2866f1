/*
 * Picks the start screen shown to users without level-course status and launches the daily-read
 * test flow. On each resume it reads the login flag and nickname from the "user" preferences to
 * set the greeting, dashes and tip text. Clicks first require login. Starting a test may pass
 * through a one-time mobile-data prompt and an unfinished-test prompt before opening
 * TestPrepareActivity. The presenter callbacks onInvalidateRecord and onTopicInfoRest share
 * isInvalidate and mMaxWordId to choose between the word, spoken and comprehensive test screens
 * for the current topic item.
 */
package com.dorletro.dailyRead;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.DailyReadStatusBean;
import com.dorletro.bean.TopicInfoBean;
import com.dorletro.bean.TopicListBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.common.PointParams;
import com.dorletro.dailyRead.presenter.DailyReadHomeDefaultPresenter;
import com.dorletro.dailyRead.view.DailyReadHomeDefaultView;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.manager.BuryPointManager;
import com.syvaNo.util.NetworkUtils;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.SPUtils;
import com.syvaNo.weight.UnicodeTextView;

public class DailyReadHomeDefaultFragment extends SyvaNoFragment<DailyReadHomeDefaultPresenter> implements DailyReadHomeDefaultView {


    @BindView(R.id.tv_welcome)
    UnicodeTextView tvWelcome;
    @BindView(R.id.tv_learn)
    UnicodeTextView mTips;
    @BindView(R.id.dash_left)
    View mDashLeft;
    @BindView(R.id.dash_right)
    View mDashRight;

    /**
     * Cached in onResume and read by onClick, so the login check uses the state from the latest
     * resume.
     */
    private boolean isLogin = false;
    private DailyReadStatusBean.DataBean mPreDataBean;
    /**
     * Set by onInvalidateRecord and cleared only after onTopicInfoRest actually starts an
     * activity; if no activity starts, it stays true for the next call.
     */
    private boolean isInvalidate = false;
    /**
     * Id of the last type-101 item seen in the topic list; reset to 0 after an activity is
     * launched.
     */
    private int mMaxWordId = 0;

    @Override
    protected DailyReadHomeDefaultPresenter initViews() {
        return new DailyReadHomeDefaultPresenter(this);
    }

    @Override
    protected void initData() {
        // The parent puts null here when it has no status data, so mPreDataBean can be null and
        // continuePreTest then treats it as having no unfinished test.
        mPreDataBean = (DailyReadStatusBean.DataBean) getArguments().getSerializable("bean");
    }
    @Override
    protected void initEvents() {

    }

    @Override
    public void onResume() {

        // Read on every resume rather than once, so coming back from a login screen refreshes the
        // greeting.
        isLogin = SPUtils.getInstance("user").getBoolean("isLogin");
        if (isLogin) {
            String nickname = SPUtils.getInstance("user").getString("EName");
            // A logged-in user with an empty nickname gets no change here, so the views keep
            // whatever text and visibility they already had.
            if (!TextUtils.isEmpty(nickname)) {
                tvWelcome.setText("Hello! " + nickname);
                mDashLeft.setVisibility(View.GONE);
                // Each visibility change is repeated to VdsAgent so the analytics agent sees the
                // same state as the view.
                VdsAgent.onSetViewVisibility(mDashLeft, View.GONE);
                mDashRight.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mDashRight, View.GONE);
                mTips.setText(ResUtil.getString(getContext(), R.string.daily_read_learn_tips));
            }
        } else {
            tvWelcome.setText(ResUtil.getString(getContext(), R.string.daily_read_home_welcome));
            mDashLeft.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mDashLeft, View.VISIBLE);
            mDashRight.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mDashRight, View.VISIBLE);
            mTips.setText(ResUtil.getString(getContext(), R.string.daily_read_home_learn));
        }
        // A browse event is recorded on every resume, not only the first.
        BuryPointManager.getInstance().saveBrowseEvent(PointParams.PAGE_ID.TTN_EVALUATION_HOME);
        super.onResume();
    }

    @OnClick({R.id.tv_skip, R.id.btn_start_test})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Checked before the switch, so both buttons show the login dialog when logged out.
        if (!isLogin) {
            showLoginDialog();
            return;
        }
        switch (view.getId()) {
            case R.id.btn_start_test:
                presenter.saveClickEvent(PointParams.BLOCK_ID.TTN_START_TESTER);
                // Once the user has chosen to continue on mobile data, mobile_hint_show is true
                // and this check is skipped. When the dialog is shown, its own continue path calls
                // continuePreTest, so returning here avoids starting twice.
                if (!SPUtils.getInstance("user").getBoolean("mobile_hint_show")) {
                    if (showInternetHint()) return;
                }
                continuePreTest();
                break;

            case R.id.tv_skip:
                presenter.saveClickEvent(PointParams.BLOCK_ID.TTN_CLICK_SELF_TESTER);
                startActivity(new Intent(getContext(), SelfEvaluationActivity.class));
                break;
        }
    }


    private void continuePreTest() {
        // A null bean or a topic id of 0 goes straight to the prepare screen with isRetest false.
        if (mPreDataBean != null && mPreDataBean.getTopicId() >= 1) {//有未完成的测试
            PromptDialog dialog = new PromptDialog();
            dialog.create(getmActivity(), "欢迎回来", "你有未完成的测试，是否继续？", "重新测试", "继续测试");
            // A true result from the dialog opens the prepare screen with isRetest true; false
            // continues with isRetest false. The dialog is cancelled first in both cases.
            dialog.setOnClickListener(retest -> {
                dialog.cancel();
                if (retest) {
                    go2PrepareActivity(true);
                } else {//继续测试
                    go2PrepareActivity(false);
                }
            });
        } else {
            go2PrepareActivity(false);
        }
    }

    private void go2PrepareActivity(boolean clearHistory) {
        Intent intent = new Intent(getContext(), TestPrepareActivity.class);
        // The same status bean is passed along even when it is null.
        intent.putExtra("isRetest", clearHistory);
        intent.putExtra("bean", mPreDataBean);
        startActivity(intent);
    }


    @Override
    public void onTopicInfoRest(TopicListBean.DataBean bean) {
        String sCode = bean.getScode();
        int topicItemId = mPreDataBean.getTopicItemId();//正在做的题id
        Intent intent = null;

        // Both ids end as the id of the last item of that type in list order, not the largest.
        // Example: types/ids [101/3, 101/5, 104/6, 104/9] give mMaxWordId 5 and maxSpokenId 9.
        int maxSpokenId = 0;
        for (TopicInfoBean modeBean : bean.getTopicItemList()) {
            if (modeBean.getQuestionsType() == 104) {//口语
                maxSpokenId = modeBean.getId();
            } else if (modeBean.getQuestionsType() == 101) {//单词
                mMaxWordId = modeBean.getId();
            }
        }

        // This branch handles an invalidated record or a missing scode. With the example list and
        // topicItemId 5 and no scode, it asks the presenter for an scode and returns. Once an
        // scode arrives, it opens the spoken test from item 0.
        if (isInvalidate || TextUtils.isEmpty(sCode)) {
            if (topicItemId >= mMaxWordId && !isInvalidate) {//口语
                if (TextUtils.isEmpty(sCode)) {
                    presenter.getTopicScode();//请求口语scode
                    return;
                }
                // The spoken test restarts from the first item instead of the stored id.
                topicItemId = 0;
                intent = new Intent(getContext(), SpokenTestActivity.class);
            } else {//单词
                // After invalidation the word test restarts from 0. Otherwise it resumes at the
                // stored id, for example 3.
                if (isInvalidate) {
                    topicItemId = 0;
                }
                intent = new Intent(getContext(), WordTestActivity.class);
            }
        } else {
            // With an scode present and no invalidation, the list is scanned for the in-progress
            // id. Example: id 6 is type 104 and 6 < 9, so the spoken test opens. Id 9, the last
            // spoken item, or an item of another type opens the comprehensive test. If the first
            // item does not match and topicItemId equals mMaxWordId, for example 5, the spoken
            // test opens from 0 at once.
            for (TopicInfoBean modeBean : bean.getTopicItemList()) {
                if (modeBean.getId() == topicItemId) {
                    if (modeBean.getQuestionsType() == 104 && topicItemId < maxSpokenId) {//口语
                        intent = new Intent(getContext(), SpokenTestActivity.class);
                        break;
                    }
                    intent = new Intent(getContext(), ComprehensiveTestActivity.class);//综合题
                    break;
                } else {
                    if (mMaxWordId != 0) {
                        if (topicItemId == mMaxWordId) {//口语
                            topicItemId = 0;
                            intent = new Intent(getContext(), SpokenTestActivity.class);
                            break;
                        }
                    }
                }
            }
        }

        // When nothing matches, no activity starts and isInvalidate and mMaxWordId are left as
        // they are.
        if (intent == null) return;
        intent.putExtra("bean", bean);
        intent.putExtra("targetTopicItemId", topicItemId);
        startActivity(intent);
        // Reset only after launching, so the next callback recomputes from a clean state.
        isInvalidate = false;
        mMaxWordId = 0;
    }

    @Override
    public void onInvalidateRecord() {
        // Setting the flag before the request makes the next onTopicInfoRest open the word test
        // from item 0, whatever the scode.
        isInvalidate = true;
        presenter.getTtnGradingTopic(null);
    }

    /**
     * Returns true only on mobile data, after showing the prompt. The cancel choice does nothing;
     * continue runs continuePreTest and stores mobile_hint_show so later starts skip this prompt.
     */
    public boolean showInternetHint() {
        if (NetworkUtils.isMobileData()) {
            PromptDialog dialog = new PromptDialog();
            dialog.create(getmActivity(), null, "您当前正在使用手机流量，\n确定继续进行测试吗？", "暂时退出", "继续测试");
            dialog.setOnClickListener(isCancel -> {
                dialog.cancel();
                if (!isCancel) {//继续测试
                    continuePreTest();
                    SPUtils.getInstance("user").put("mobile_hint_show", true);
                }
            });
            return true;
        }
        return false;
    }

    public void updateInitData(DailyReadStatusBean.DataBean dataBean) {
        // Replaces the bean read by continuePreTest, go2PrepareActivity and onTopicInfoRest on
        // later calls.
        this.mPreDataBean = dataBean;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_daily_default;
    }

}
