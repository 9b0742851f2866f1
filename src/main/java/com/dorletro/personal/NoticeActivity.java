/*
 * Message centre screen with three category rows. A tap on a row opens NoticeListActivity with an
 * integer "type" extra and a matching "title" extra. The user row sends 3, the lesson row sends 2
 * and the system row sends 1.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.SyvaNoView;
import com.dorletro.personal.presenter.NoticePresenter;
import com.syvaNo.weight.UnicodeTextView;

/**
 * 消息页面
 */

public class NoticeActivity extends SyvaNoActivity<NoticePresenter> implements SyvaNoView {

    @BindView(R.id.permissionTipsLayout)
    LinearLayout permissionTipsLayout;
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.lessonNewsTv)
    UnicodeTextView lessonNewsTv;
    @BindView(R.id.systemNewsTv)
    UnicodeTextView systemNewsTv;
    @BindView(R.id.userNewsTv)
    UnicodeTextView userNewsTv;

    @BindView(R.id.lessonNumTv)
    UnicodeTextView lessonNumTv;
    @BindView(R.id.systemNumTv)
    UnicodeTextView systemNumTv;
    @BindView(R.id.userNumTv)
    UnicodeTextView userNumTv;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_notice;
    }

    @Override
    public NoticePresenter initView(Bundle savedInstanceState) {
        // titleTv is used here, so the binding must already be in place when initView is called.
        titleTv.setText("我的消息");
        return new NoticePresenter(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * The three ids registered on this method are the only ones that can reach it, so each click
     * puts one type and title on the intent before NoticeListActivity starts.
     */
    @OnClick({R.id.userNoticeLayout, R.id.lessonNoticeLayout, R.id.systemLayout})
    public void toList(View v) {
        Intent intent = new Intent(this, NoticeListActivity.class);
        switch (v.getId()) {
            case R.id.userNoticeLayout:
                intent.putExtra("type", 3);
                intent.putExtra("title", "个人动态");
                break;
            case R.id.lessonNoticeLayout:
                intent.putExtra("type", 2);
                intent.putExtra("title", "课程相关");
                break;
            case R.id.systemLayout:
                intent.putExtra("type", 1);
                intent.putExtra("title", "系统通知");
                break;
        }
        startActivity(intent);

    }


    @OnClick({R.id.permissionTipsLayout, R.id.backIv})
    public void otherClick(View v) {
        switch (v.getId()) {
            case R.id.permissionTipsLayout:
                break;
            case R.id.backIv:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        detectPermission();
    }

    private void detectPermission() {
    }


}
