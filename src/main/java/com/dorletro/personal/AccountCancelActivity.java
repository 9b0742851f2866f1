/*
 * Lets a user delete the account after proving the phone number with an SMS code. The number and
 * dialling prefix arrive as intent extras. The get-code button checks the number's length, shows a
 * captcha dialog and, on captcha success, asks the presenter for a code; the result comes back in
 * getSingInCodeResult, which starts a countdown on the button. The next button sends number, code
 * and prefix to the presenter. On success the user is logged out, and three seconds later every
 * activity is closed and the main screen restarted.
 */
package com.dorletro.personal;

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
import com.dorletro.MainActivity;
import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.logincheck.InLoginEvent;
import com.dorletro.dialog.WebviewCaptchaDialog;
import com.dorletro.personal.presenter.AccountCancelPresenter;
import com.dorletro.personal.view.AccountCancelView;
import com.dorletro.utils.Util;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.ToastUtils;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class AccountCancelActivity extends SyvaNoActivity<AccountCancelPresenter> implements AccountCancelView {
    @BindView(R.id.numberEt)
    UnicodeTextView numberEt;
    @BindView(R.id.passwordEt)
    UnicodeEditText passwordEt;
    @BindView(R.id.getCodeTv)
    UnicodeTextView getCodeTv;
    @BindView(R.id.numberTv)
    UnicodeTextView numberTv;
    private String prefix;//区号
    /**
     * At most one countdown is kept here; waitCode cancels any earlier timer before starting
     * another, and onDestroy cancels it.
     */
    private Timer timer;

    @Override
    public AccountCancelPresenter initView(Bundle savedInstanceState) {
        return new AccountCancelPresenter(this);
    }

    @Override
    public void initData() {
        String phoneNumer = getIntent().getStringExtra("phoneNumber");
        prefix = getIntent().getStringExtra("prefix");
        // The prefix is shown with a leading "+", e.g. "86" displays as "+86".
        numberTv.setText("+" + prefix);
        numberEt.setText(phoneNumer);
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.nextBtn, R.id.getCodeTv})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.nextBtn:
                cancel();
                break;
            case R.id.getCodeTv:
                getSingInCode();
                break;
        }
    }

    //注销账户
    private void cancel() {
        String phone = numberEt.getText().toString().trim();
        String code = passwordEt.getText().toString().trim();
        // Only the code is checked here; the phone number is the one filled in by initData.
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.login_code_hint);
            return;
        }
        presenter.cancelAccount(phone, code, prefix);
    }

    /**
     * 获取手机验证码
     */
    private void getSingInCode() {
        String phoneNumber = numberEt.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast toast = Toast.makeText(this, getResources().getText(R.string.login_username_hint), Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        // Prefix "86" requires exactly 11 characters; any other prefix accepts 7 to 12, so a
        // 6-character number gets the overseas warning.
        if (!"86".equals(prefix)) {//国外再检验（手机号）
            if (phoneNumber.length() > 12 || phoneNumber.length() < 7) {
                showToast(R.string.login_oversea_warning);
                return;
            }
        } else {//国内
            if (phoneNumber.length() != 11) {
                showToast(R.string.phone_number_hint_11);
                return;
            }
        }
        WebviewCaptchaDialog webviewCaptchaDialog = new WebviewCaptchaDialog();
        // A code is requested only after the captcha succeeds; closing or failing the captcha only
        // dismisses the dialog. The ticket and random strings are not forwarded.
        webviewCaptchaDialog.show(this, new IOnCaptchaListener() {
            @Override
            public void onSuccess(String ticket, String randStr, String captcha) {
                webviewCaptchaDialog.dismiss();
                presenter.getMobileCode(phoneNumber, prefix);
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
     * 60秒效验码倒计时
     */
    public void waitCode() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Fires at once and then every 1000 ms on the timer thread, with UI changes posted to
        // getCodeTv. Trace: the first tick turns 60 into 59, the tick at 58 s turns 2 into 1, and
        // the tick at 59 s cancels the timer and restores the send text. The button therefore
        // stays disabled for about 59 seconds.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            int countdown = 60;

            @Override
            public void run() {
                getCodeTv.post(() -> {
                    if (countdown > 1) {
                        countdown = countdown - 1;
                        getCodeTv.setText("重新发送(" + countdown + ")s");
                        getCodeTv.setEnabled(false);
                    } else {
                        // Checked because onDestroy may already have cancelled and cleared the
                        // timer when this posted block runs.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        getCodeTv.setEnabled(true);
                        getCodeTv.setText(ResUtil.getString(AccountCancelActivity.this, R.string.send_code));
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so no more text updates are posted once the screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void cancelAccountSuccess() {
        showToast(R.string.account_cancel_success);
        //退出登录
        EventBus.getDefault().post(new InLoginEvent());
        // The 3-second delay leaves the success toast on screen before signOut closes all
        // activities.
        numberEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                signOut();
            }
        }, 3000);
    }

    @Override
    public void getSingInCodeResult(boolean result) {
        // A failed send re-enables the button so the user can try again.
        if (result) {
            waitCode();
        } else {
            getCodeTv.setEnabled(true);
        }
    }

    @Override
    public void checkYunDaoResult(boolean result, String message) {
        // True disables the get-code button; false only shows the returned message, and only when
        // there is one.
        if (result) {
            getCodeTv.setEnabled(false);
        } else {
            if (!TextUtils.isEmpty(message))
                ToastUtils.getInstance().showInCenter(message);
        }
    }


    /**
     * 退出登录
     */
    private void signOut() {
        presenter.loginInfoRelease();
        Util.closeAllActivity();
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TOP starts the main screen at the root of a fresh back stack after
        // the other activities were closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_account_cancel;
    }
}
