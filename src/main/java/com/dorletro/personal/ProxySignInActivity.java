/*
 * Switches the session into or out of proxy login for an entered account. initData checks
 * UserInstance to choose the button text and whether the account field is editable. A click sends
 * either the trimmed account to presenter.getProxyUserInfo or a sign-out to
 * presenter.signOutProxy. The presenter answers through onProxyLoginSuccess or
 * proxySignOutSuccess. Each stores the "isProxy" flag in the "user" preferences, closes all
 * activities and restarts MainActivity.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.dorletro.MainActivity;
import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.logincheck.InLoginEvent;
import com.dorletro.constant.UserInstance;
import com.dorletro.personal.presenter.ProxySignInPresenter;
import com.dorletro.personal.view.ProxySignInView;
import com.dorletro.utils.Util;
import com.syvaNo.util.SPUtils;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

import org.greenrobot.eventbus.EventBus;

public class ProxySignInActivity extends SyvaNoActivity<ProxySignInPresenter> implements ProxySignInView {
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;

    @BindView(R.id.proxyAccountEt)
    UnicodeEditText proxyAccountEt;

    @BindView(R.id.proxyLoginBtn)
    UnicodeButtonView proxyLoginBtn;

    @Override
    public ProxySignInPresenter initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.proxy_login);
        return new ProxySignInPresenter(this);
    }

    @Override
    public void initData() {
        // In proxy mode the field shows the current deputy id and cannot take focus; otherwise it
        // stays editable.
        if (isProxy()) {
            proxyLoginBtn.setText("退出代登录");
            // Appending "" turns the deputy id into text for setText.
            proxyAccountEt.setText(UserInstance.getUser().getDeputyId() + "");
            proxyAccountEt.setFocusable(false);
            proxyAccountEt.setFocusableInTouchMode(false);
        } else {
            proxyLoginBtn.setText("代登录");
            proxyAccountEt.setFocusable(true);
            proxyAccountEt.setFocusableInTouchMode(true);
        }
    }

    private boolean isProxy() {
        // The user state is read fresh on each call, so a click follows the current state rather
        // than the one seen in initData.
        return UserInstance.getUser().isProxy();
    }

    @Override
    public void initEvent() {
        findViewById(R.id.proxyLoginBtn).setOnClickListener(v -> {
            if (isProxy()) {
                signOutProxy();
            } else {
                checkId();
            }
        });
    }

    private void signOutProxy() {
        presenter.signOutProxy();
    }

    private void checkId() {
        // The trimmed text is sent as is; an empty account is not rejected here.
        String account = proxyAccountEt.getText().toString().trim();
        presenter.getProxyUserInfo(account);
    }

    @Override
    public void onProxyLoginSuccess() {
        // Notifies event subscribers of the login change before the activity stack is closed.
        EventBus.getDefault().post(new InLoginEvent());
        SPUtils.getInstance("user").put("isProxy", true);
        Util.closeAllActivity();
        Intent intent = new Intent(this, MainActivity.class);
        // Together with closeAllActivity, NEW_TASK | CLEAR_TOP restarts the app at a fresh
        // MainActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void proxySignOutSuccess() {
        // Unlike onProxyLoginSuccess, this method posts no InLoginEvent, and it writes the flag
        // only after closing the activities.
        Util.closeAllActivity();
        SPUtils.getInstance("user").put("isProxy", false);
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_proxy_sign_in;
    }
}
