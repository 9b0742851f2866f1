/*
 * Shows a full-page network error notice. initData uses the "isDisconnect" and "msg" extras to
 * choose the tip text and whether the refresh button shows. The page closes with RESULT_OK when
 * refresh is tapped or the connection comes back, and with BE_CLOSED when it is dismissed by back
 * or backTv.
 */
package com.dorletro.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

/**
 * 说明：无网络的时候显示
 */
public class NetErrorActivity extends SyvaNoActivity {

    /**
     * onDestroy resets this to false, so it reads false once the page is destroyed.
     */
    public static boolean isShow = false;//该界面是否存在

    @BindView(R.id.refreshBtn) UnicodeButtonView refreshBtn;               // 刷新按钮
    @BindView(R.id.stateTipsTv) UnicodeTextView stateTipsTv;               // 网络状态提示语

    /**
     * This is the result code from onBackPressed, so the caller can tell a dismissal apart from
     * the RESULT_OK that refresh or reconnection returns.
     */
    public static final int BE_CLOSED = 22;                                // 被关闭

    @Override
    public void initEvent() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_net_error;
    }

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void initData() {
        boolean isDisconnect = getIntent().getBooleanExtra("isDisconnect", false);
        String msg = getIntent().getStringExtra("msg");
        int visibility = isDisconnect ? View.GONE : View.VISIBLE;
        refreshBtn.setVisibility(visibility);
        // Reports the visibility change to the VdsAgent tracker, in step with the setVisibility
        // call above.
        VdsAgent.onSetViewVisibility(refreshBtn, visibility);
        stateTipsTv.setText(getText(isDisconnect ? R.string.network_disconnect_tips : R.string.network_error_tips));
        // A non-empty "msg" extra replaces the default tip set just above.
        if (!TextUtils.isEmpty(msg)) {
            stateTipsTv.setText(msg);
        }
    }

    @OnClick({R.id.refreshBtn, R.id.backTv})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.backTv:
                // backTv goes through onBackPressed, so it also finishes with BE_CLOSED.
                onBackPressed();
                break;
            case R.id.refreshBtn:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onNetStateChange(boolean isConnect, boolean wifiActive) {
        super.onNetStateChange(isConnect, wifiActive);
        // Only a restored connection closes the page; a further disconnect leaves it open.
        if (isConnect) {
            setResult(RESULT_OK);
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShow = false;
    }

    @Override
    public void onBackPressed() {
        setResult(BE_CLOSED);
        finish();
    }
}
