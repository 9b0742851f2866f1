/*
 * Start page for the grading test. The start button either asks the presenter to invalidate the
 * previous topic record for a retest, or requests the grading topic with the previous scode. The
 * presenter answers through one of two callbacks. onInvalidateRecord marks isInvalidate and
 * re-requests the topic with no scode. onTopicInfoRest picks the word, spoken or comprehensive
 * test page and the item to resume at, then resets that state and finishes.
 */
package com.dorletro.dailyRead;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.DailyReadStatusBean;
import com.dorletro.bean.TopicInfoBean;
import com.dorletro.bean.TopicListBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dailyRead.presenter.DailyReadHomeDefaultPresenter;
import com.dorletro.dailyRead.view.DailyReadHomeDefaultView;
import com.syvaNo.weight.UnicodeButtonView;

public class TestPrepareActivity extends SyvaNoActivity<DailyReadHomeDefaultPresenter>
      implements DailyReadHomeDefaultView {


    @BindView(R.id.startBtn)
    UnicodeButtonView mBtnStart;

    /**
     * Null when no 'bean' extra was passed; the non-retest path then requests with a null scode
     * and resumes from position 0.
     */
    private DailyReadStatusBean.DataBean mPreDataBean;
    /**重新测试*/
    private boolean mIsRetest;
    /**是否刚刚重新测试过*/
    private boolean isInvalidate = false;
    /**word测试最后一题的id，后面都是spoken*/
    private int mMaxWordId = 0;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_test_prepare;
    }

    @Override
    public DailyReadHomeDefaultPresenter initView(Bundle savedInstanceState) {
        return new DailyReadHomeDefaultPresenter(this);
    }

    @Override
    public void initData() {
        mIsRetest = getIntent().getBooleanExtra("isRetest",false);
        mPreDataBean = (DailyReadStatusBean.DataBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    public void initEvent() {
        mBtnStart.setOnClickListener(v -> {
            if (mIsRetest) {
                presenter.invalidTopicRecord(mPreDataBean.getTopicId());
            } else {
                presenter.getTtnGradingTopic(mPreDataBean != null ? mPreDataBean.getScode() : null);
            }
        });
    }

    @Override
    public void onTopicInfoRest(TopicListBean.DataBean data) {
        Intent intent = null;
        int targetTopicItemId = 0;
        //测试正题
        String scode = data.getScode();
        //根据scode的有无来区分是重新测试的测试记录还是没有做过
        int status = mPreDataBean != null ? mPreDataBean.getTopicItemId() : 0;
        int spokenId = 0;
        // The last type-104 item sets spokenId and the last type-101 item sets mMaxWordId.
        // Example: ids 1–5 typed 101,101,101,104,104 give mMaxWordId 3 and spokenId 5.
        for (TopicInfoBean itemBean : data.getTopicItemList()) {
            if (itemBean.getQuestionsType() == 104) {
                spokenId = itemBean.getId();
            }else if (itemBean.getQuestionsType() == 101) {
                this.mMaxWordId = itemBean.getId();
            }
        }
        // A just-invalidated record, or a topic without a scode, goes to the word test. The
        // exception is a prior record that already reached mMaxWordId: then getTopicScode is
        // called and nothing is launched yet.
        if (isInvalidate || TextUtils.isEmpty(scode)) {
            if (status >= mMaxWordId && !isInvalidate) {
                if (TextUtils.isEmpty(scode)) {
                    presenter.getTopicScode();
                    return;
                }
                intent = new Intent(getContext(), SpokenTestActivity.class);
            } else {
                intent = new Intent(getContext(), WordTestActivity.class);
                // after an invalidated record the word test starts from the beginning
                if (!isInvalidate) {
                    targetTopicItemId = status;
                }
            }
        } else {
            // With a scode, the test resumes where the record stopped. In the example, status 4 is
            // a 104 item below spokenId and opens the spoken test at 4. Status 5 is not below 5,
            // so it opens the comprehensive test, as does status 2.
            for (TopicInfoBean itemBean : data.getTopicItemList()) {
                if (itemBean.getId() == status) {
                    if (itemBean.getQuestionsType() == 104 && status < spokenId) {
                        targetTopicItemId = status;
                        intent = new Intent(getContext(), SpokenTestActivity.class);
                    } else {
                        targetTopicItemId = status;
                        intent = new Intent(getContext(), ComprehensiveTestActivity.class);
                    }
                    break;
                }
                // This check runs on every item before the matching one is reached. So status 3 in
                // the example opens the spoken test on the first pass, with targetTopicItemId left
                // at 0.
                if (mMaxWordId != 0 && status == mMaxWordId) {
                    intent = new Intent(getContext(), SpokenTestActivity.class);
                    break;
                }
            }
        }
        // With no match the page stays open and isInvalidate and mMaxWordId are kept.
        if (intent == null) {
            return;
        }
        intent.putExtra("bean", data);
        intent.putExtra("targetTopicItemId", targetTopicItemId);
        startActivity(intent);
        isInvalidate = false;
        mMaxWordId = 0;
        finish();

    }

    @Override
    public void onInvalidateRecord() {
        isInvalidate = true;
        presenter.getTtnGradingTopic(null);
    }
}
