/*
 * Shows the notice settings screen: a title and four switches are bound to fields, and initView
 * only sets the title from a string resource.
 */
package com.dorletro.personal;

import android.os.Bundle;
import android.widget.Switch;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.weight.UnicodeTextView;

public class NoticeSettingActivity extends SyvaNoActivity{
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.switchBtn1)
    Switch attendSwitchBtn;
    @BindView(R.id.switchBtn2)
    Switch followSwitchBtn;
    @BindView(R.id.switchBtn3)
    Switch commentSwitchBtn;
    @BindView(R.id.switchBtn4)
    Switch likeSwitchBtn;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_notice_setting;
    }

    @Override
    public void initEvent() {


    }

    @Override
    public void initData() {
        
    }

    /**
     * Returns null, so this screen has no presenter; setting titleTv here needs the view binding
     * to have run before initView.
     */
    @Override
    public BasePresenter initView(Bundle bundle) {
        titleTv.setText(R.string.notice_settings);
        return null;
    }
}
