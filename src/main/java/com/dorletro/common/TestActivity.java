/*
 * Test screen that shows the activity_test layout and fills its BookingTimeLayout, and initView
 * supplies no presenter. initData dereferences the bound field, so it must run after view binding
 * assigns bookingTimeLayout.
 */
package com.dorletro.common;

import android.os.Bundle;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.widget.BookingTimeLayout;
import com.syvaNo.mvpBase.BasePresenter;

public class TestActivity extends SyvaNoActivity implements SyvaNoView {

    @BindView(R.id.bookingTimeLayout)
    BookingTimeLayout bookingTimeLayout;

    @Override
    public void initData() {
        bookingTimeLayout.setData();
    }

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_test;
    }

    @Override
    public void initEvent() {

    }
}
