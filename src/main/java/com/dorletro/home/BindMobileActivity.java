/*
 * Binds a mobile number to a third-party sign-in, or replaces the bound one, in two steps that
 * both go through the presenter. A tap on the code button validates the number, shows the captcha
 * and, if the captcha succeeds, asks the presenter to send a code. The presenter answers through
 * getCodeResult or checkYunDaoResult, which start the countdown or enable the button again.
 * Complete validates the number again and calls submit or replace; their success callbacks return
 * a result to the caller and close the screen. The mode read from the intent in initData decides
 * which presenter call each step makes.
 */
package com.dorletro.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.Interface.IOnCaptchaListener;
import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dialog.WebviewCaptchaDialog;
import com.dorletro.home.presenter.BindMobilePresenter;
import com.dorletro.home.view.BindMobileView;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.SPUtils;
import com.syvaNo.util.ToastUtils;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定手机号
 * Two uses: after a WeChat/QQ sign-in that no account is bound to yet (extras "loginType" and
 * "UnionId"; the result carries "isRegister"), and replacing the bound mobile from the personal
 * info screen (extra "isReplace"; the result carries "newMobile" and "prefix").
 */
public class BindMobileActivity extends SyvaNoActivity<BindMobilePresenter> implements BindMobileView {

    @BindView(R.id.titleTv1)
    UnicodeTextView titleTv;
    @BindView(R.id.tipsTv)
    UnicodeTextView tipsTv;
    @BindView(R.id.numberLayout)
    LinearLayout numberLayout;
    @BindView(R.id.numberTv)
    UnicodeTextView numberTv;
    @BindView(R.id.numberEt)
    UnicodeEditText numberEt;
    @BindView(R.id.passwordEt)
    UnicodeEditText passwordEt;
    @BindView(R.id.getCodeTv)
    UnicodeTextView getCodeTv;
    @BindView(R.id.completeBtn)
    UnicodeButtonView completeBtn;

    /**
     * Request code for the country picker; onActivityResult matches its result by this value.
     */
    private static final int SELECT_COUNTRY = 13;

    /**
     * 更换手机号 或 三方登录绑定手机号
     */
    private boolean isReplace = false;
    /**
     * Holds -1 when the intent has no "loginType", as in the replace flow; it is passed unchanged
     * to submit.
     */
    private int loginType;
    /**
     * Null when the extra is absent; only the bind flow passes it on, to submit.
     */
    private String unionId;
    /**
     * Countdown timer for the code button. It is null while no countdown runs, and it is cancelled
     * by a new countdown, by its own last tick and in onDestroy.
     */
    private Timer timer;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    public BindMobilePresenter initView(Bundle savedInstanceState) {
        // The last area code used for a code is shown, as on the login page.
        String areaCode = SPUtils.getInstance("setting").getString("areaCode");
        if (!TextUtils.isEmpty(areaCode)) {
            numberTv.setText("+" + areaCode);
        }
        return new BindMobilePresenter(this);
    }

    @Override
    public void initData() {
        isReplace = getIntent().getBooleanExtra("isReplace", false);
        loginType = getIntent().getIntExtra("loginType", -1);
        unionId = getIntent().getStringExtra("UnionId");
        titleTv.setText(isReplace ? R.string.replace_mobile_title : R.string.bind_mobile_title);
        tipsTv.setText(isReplace ? R.string.replace_mobile_tips : R.string.bind_mobile_tips);
    }

    @Override
    public void initEvent() {
    }

    @OnClick({R.id.backTv, R.id.numberLayout, R.id.getCodeTv, R.id.completeBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backTv:
                finish();
                break;
            case R.id.numberLayout:
                // The picked code comes back in onActivityResult and replaces the shown area code.
                startActivityForResult(new Intent(this, CountrySelectActivity.class), SELECT_COUNTRY);
                break;
            case R.id.getCodeTv:
                getCode();
                break;
            case R.id.completeBtn:
                complete();
                break;
        }
    }

    /**
     * The code is only asked for after the captcha: a new mobile gets it through the replace
     * endpoint, a sign-in through the captcha check, which sends the sign-in code.
     */
    private void getCode() {
        // Mobile and area code are read before the captcha and captured as finals, so the code
        // goes to the number shown at the tap even if the field changes while the captcha is open.
        final String mobile = numberEt.getText().toString().trim();
        final String areaCode = getAreaCode();
        if (!isRightPhoneNumber(mobile, areaCode)) {
            return;
        }
        WebviewCaptchaDialog webviewCaptchaDialog = new WebviewCaptchaDialog();
        webviewCaptchaDialog.show(this, new IOnCaptchaListener() {
            @Override
            public void onSuccess(String ticket, String randStr, String captcha) {
                webviewCaptchaDialog.dismiss();
                // Disabled before the request so a second tap cannot send twice; only a failed
                // result callback or the end of the countdown enables it again.
                getCodeTv.setEnabled(false);
                if (isReplace) {
                    presenter.sendReplaceCheckCode(areaCode, mobile);
                } else {
                    presenter.checkYunDao(mobile, areaCode, ticket, randStr, captcha);
                }
            }

            @Override
            public void onClose() {
                // Closing the captcha only dismisses it; no code is requested and the button stays
                // enabled.
                webviewCaptchaDialog.dismiss();
            }

            @Override
            public void onFailed() {
                webviewCaptchaDialog.dismiss();
            }
        });
    }

    private void complete() {
        String mobile = numberEt.getText().toString().trim();
        String areaCode = getAreaCode();
        if (!isRightPhoneNumber(mobile, areaCode)) {
            return;
        }
        // The code is checked here only for being non-empty.
        String code = passwordEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.login_code_hint);
            return;
        }
        if (isReplace) {
            // replace only closes the loading dialog, so it is opened here.
            showLoadingDialog();
            presenter.replace(mobile, code, areaCode);
        } else {
            presenter.submit(loginType, unionId, areaCode, mobile, code);
        }
    }

    /**
     * The shown code without its "+", e.g. "+86" gives "86".
     */
    private String getAreaCode() {
        // Every "+" is removed, not just a leading one. An empty label gives an empty code, which
        // isRightPhoneNumber treats as an overseas number.
        return numberTv.getText().toString().trim().replaceAll("\\+", "");
    }

    /**
     * The same rules as the login page: 11 digits for 86, 7 to 12 characters elsewhere, never a
     * leading 0.
     */
    private boolean isRightPhoneNumber(String mobile, String areaCode) {
        if (TextUtils.isEmpty(mobile)) {
            showToast(R.string.login_username_hint);
            return false;
        } else if (!"86".equals(areaCode)) {
            if (mobile.length() > 12 || mobile.length() < 7) {
                showToast(R.string.login_oversea_warning);
                return false;
            }
        } else if (mobile.length() != 11) {
            showToast(R.string.phone_number_hint_11);
            return false;
        }
        // Checked after the length rules, so "01234567" with code "44" passes the 7 to 12 check
        // and is then refused here.
        if (mobile.startsWith("0")) {
            showToast("首位号码不能为0");
            return false;
        }
        return true;
    }

    /**
     * 60 s countdown on the code button; it is enabled again when it ends.
     */
    public void waitCode() {
        // Cancels any running countdown first, so a second successful send restarts from 60
        // instead of running two timers that both update the button.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        getCodeTv.setEnabled(false);
        timer = new Timer();
        // The task runs on the Timer's own thread, so each tick posts its view work to the UI
        // thread.
        timer.schedule(new TimerTask() {
            int time = 60;

            @Override
            public void run() {
                // Traced: the first tick runs at delay 0, turns 60 into 59 and shows 59. Each
                // following second shows one less, down to 1. The tick after that, about 60 s
                // after the start, stops the timer and restores the send label.
                getCodeTv.post(() -> {
                    if (time > 1) {
                        time--;
                        getCodeTv.setText("重新发送(" + time + ")s");
                    } else {
                        // The field is cleared here too, so onDestroy and the next waitCode find
                        // no timer to cancel.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        getCodeTv.setEnabled(true);
                        getCodeTv.setText(ResUtil.getString(BindMobileActivity.this, R.string.send_code));
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    public void getCodeResult(boolean success) {
        if (success) {
            waitCode();
        } else {
            // The countdown is not started, so the user can ask for a code again right away.
            getCodeTv.setEnabled(true);
        }
    }

    @Override
    public void checkYunDaoResult(boolean success, String msg) {
        if (success) {
            waitCode();
        } else {
            getCodeTv.setEnabled(true);
            // An empty msg shows no toast; the button is enabled either way.
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.getInstance().showInCenter(msg);
            }
        }
    }

    @Override
    public void loginSuccess(boolean isRegister, boolean isStudent) {
        Intent intent = new Intent();
        // The caller reads "isRegister" from this result.
        intent.putExtra("isRegister", isRegister);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onReplaceSuccess(String newPhone, String areaCode) {
        Intent intent = new Intent();
        // The caller reads "newMobile" and "prefix" from this result.
        intent.putExtra("newMobile", newPhone);
        intent.putExtra("prefix", areaCode);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Other requests, cancelled picks and a null intent go to the base class and leave the
        // shown area code unchanged.
        if (resultCode == RESULT_OK && requestCode == SELECT_COUNTRY && data != null) {
            // The extra is shown as it comes back; getAreaCode strips any "+" when the code is
            // read.
            numberTv.setText(data.getStringExtra("areaCode"));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so none posts view updates to a destroyed screen.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
