/*
 * Shows the test classroom screen: it sets the title, creates the presenter, and sends taps on
 * either entry layout to the presenter's enterClassroom. No data loading or extra events are set
 * up.
 */
package com.dorletro.personal;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.personal.presenter.TestClassroomPresenter;
import com.dorletro.personal.view.TestClassroomView;
import com.syvaNo.weight.UnicodeTextView;

/**
 * 测试教室页面
 */
public class TestClassroomActivity extends SyvaNoActivity<TestClassroomPresenter> implements TestClassroomView{
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @Override
    public int getLayoutRes() {
        return R.layout.activity_test_classroom;
    }

    @Override
    public TestClassroomPresenter initView(Bundle savedInstanceState){
        titleTv.setText(R.string.my_test);
        return new TestClassroomPresenter(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }

    @OnClick({R.id.testLayout,R.id.proLayout})
    @Instrumented
    public void onClick(View v){
        // The click is reported to the GrowingIO analytics agent before it is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            // Both ids fall through to the same call, so testLayout and proLayout behave the same.
            case R.id.proLayout:
            case R.id.testLayout:
                presenter.enterClassroom();
                break;
        }
    }

}
