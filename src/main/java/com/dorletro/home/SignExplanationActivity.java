/*
 * Shows a static explanation page: initView sets the title and returns no presenter, and initEvent
 * makes the back view finish the activity.
 */
package com.dorletro.home;

import android.os.Bundle;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.weight.UnicodeTextView;

public class SignExplanationActivity extends SyvaNoActivity {

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.backTv)
    UnicodeTextView backTv;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_sign_explanation;
    }

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.punch_explanation);
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        // Back only finishes this activity.
        backTv.setOnClickListener(v -> finish());
    }
}
