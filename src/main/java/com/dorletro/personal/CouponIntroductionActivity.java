/*
 * Shows a static instructions page: it only sets the title text and the layout, with no presenter,
 * data or events.
 */
package com.dorletro.personal;

import android.os.Bundle;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.weight.UnicodeTextView;

public class CouponIntroductionActivity extends SyvaNoActivity {
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.instructions_for_use);
        // No presenter is needed for static content.
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_coupon_introduction;
    }
}
