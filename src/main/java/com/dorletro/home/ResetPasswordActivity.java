/*
 * Drives a password-reset screen where the user enters a phone number and a verification code.
 * Tapping the get-code view checks the number, shows a web captcha dialog and, on captcha success,
 * passes the number and the captcha results to the presenter. checkYunDaoResult then disables that
 * view and starts a 60-second countdown when told of success. Tapping next checks both fields and
 * asks the presenter to sign in with the code; loginSuccess opens the password-set screen and
 * closes this one. One shared timer field is replaced by each new countdown and cancelled in
 * onDestroy.
 */
package com.dorletro.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.Interface.IOnCaptchaListener;
import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dialog.WebviewCaptchaDialog;
import com.dorletro.home.presenter.ResetPasswordPresenter;
import com.dorletro.home.view.ResetPasswordView;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.ToastUtils;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

import java.util.Timer;
import java.util.TimerTask;

public class ResetPasswordActivity extends SyvaNoActivity<ResetPasswordPresenter> implements ResetPasswordView {

    @BindView(R.id.numberEt)
    UnicodeEditText numberEt;
    @BindView(R.id.passwordEt)
    UnicodeEditText passwordEt;
    @BindView(R.id.getCodeTv)
    UnicodeTextView getCodeTv;

    /**
     * At most one countdown timer is kept; waitCode replaces it and onDestroy cancels it so no
     * task keeps posting to the views after the screen is gone.
     */
    private Timer timer;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_reset_password;
    }

    @Override
    public ResetPasswordPresenter initView(Bundle savedInstanceState) {
        return new ResetPasswordPresenter(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.getCodeTv, R.id.nextBtn})
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before dispatching on the view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.getCodeTv:
                getSingInCode();
                break;
            case R.id.nextBtn:
                next();
                break;
        }
    }

    /**
     * The trimmed number is checked before the code, so when both are empty only the username hint
     * is shown; the presenter is called only when both are non-empty.
     */
    private void next() {
        String username = numberEt.getText().toString().trim();
        String code = passwordEt.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            showToast(R.string.login_username_hint);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.login_code_hint);
            return;
        }
        // passwordEt holds the verification code on this screen, so its text is sent as the code.
        presenter.singInForCode(username, code);
    }

    private void getSingInCode() {
        String phoneNumber = numberEt.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast toast = Toast.makeText(this, getResources().getText(R.string.login_username_hint), Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        // Every captcha callback dismisses the dialog, but only onSuccess reaches the presenter,
        // passing an empty second argument plus the ticket, random string and captcha token.
        WebviewCaptchaDialog webviewCaptchaDialog = new WebviewCaptchaDialog();
        webviewCaptchaDialog.show(this, new IOnCaptchaListener() {
            @Override
            public void onSuccess(String ticket, String randStr, String captcha) {
                webviewCaptchaDialog.dismiss();
                // phoneNumber was captured when the view was tapped, so edits made while the
                // captcha is open are not sent.
                presenter.checkYunDao(phoneNumber, "", ticket, randStr, captcha);
            }

            @Override
            public void onClose() {
                webviewCaptchaDialog.dismiss();
            }

            @Override
            public void onFailed() {
                webviewCaptchaDialog.dismiss();
            }
        });
    }

    /**
     * 开始倒计时
     */
    public void waitCode() {
        // Cancelling any running timer first keeps two tasks from counting down the same label
        // together.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // With no delay and a 1000 ms period, s goes 60 to 59 on the first tick, so the label
        // shows 59 down to 1; the tick at about 59 s finds s == 1, stops the timer and restores
        // the send label.
        timer.schedule(new TimerTask() {

            int s = 60;

            @Override
            public void run() {
                // The task runs on the timer thread, so both the label changes and the updates to
                // s are posted to the main thread.
                getCodeTv.post(() -> {
                    if (s > 1) {
                        s = s - 1;
                        getCodeTv.setText("重新发送(" + s + ")s");
                    } else {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        getCodeTv.setEnabled(true);
                        getCodeTv.setText(ResUtil.getString(ResetPasswordActivity.this, R.string.send_code));
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    public void loginSuccess(String token) {
        Intent intent = new Intent(this, PasswordSetActivity.class);
        intent.putExtra("isReset", true);
        // The token from the presenter goes under the "userId" extra, with "isReset" set to true.
        intent.putExtra("userId", token);
        startActivity(intent);
        // Finishing here means going back from the password-set screen skips this one.
        finish();
    }

    @Override
    public void getSingInCodeResult(boolean success) {
        // On failure the view is only re-enabled; on success the countdown starts without this
        // method disabling the view itself.
        if (success) {
            waitCode();
        } else {
            getCodeTv.setEnabled(true);
        }
    }

    @Override
    public void checkYunDaoResult(boolean success, String message) {
        // Disabling the view before the countdown blocks another captcha request until the
        // countdown's last tick enables it again; on failure a message is shown only when it is
        // non-empty.
        if (success) {
            getCodeTv.setEnabled(false);
            waitCode();
        } else {
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.getInstance().showInCenter(message);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its task no longer posts label updates for a destroyed activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
