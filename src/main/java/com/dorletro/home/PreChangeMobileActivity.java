/*
 * Checks the user's current phone number with an SMS code before moving them on to bind a new one.
 * initData reads the number and country prefix from the launching intent and shows them masked.
 * Tapping getCodeTv first runs a captcha dialog; only on captcha success does the presenter
 * request the SMS, and getCodeResult then starts the 60-second resend countdown. Submitting the
 * code needs a confirmation; if rightMobile reports the code correct, BindMobileActivity opens for
 * a result, and a successful result is passed back to this screen's caller. The timer field is
 * shared between waitCode, its posted ticks and onDestroy.
 */
package com.dorletro.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.Interface.IOnCaptchaListener;
import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.dialog.WebviewCaptchaDialog;
import com.dorletro.home.presenter.PreChangeMobilePresenter;
import com.dorletro.home.view.PrechangeMobileView;
import com.dorletro.utils.Util;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.ToastUtils;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 更换手机号activity
 */

public class PreChangeMobileActivity extends SyvaNoActivity<PreChangeMobilePresenter> implements PrechangeMobileView {

    /**
     * Request code that marks the BindMobileActivity launch, so onActivityResult reacts only to
     * that result.
     */
    private static final int REQUEST_CODE_REPLACE_PHONE_NUMBER = 0x0000d;

    @BindView(R.id.tv_mobile)
    UnicodeTextView mTvMobile;

    @BindView(R.id.getCodeTv)
    UnicodeTextView getCodeTv;
    @BindView(R.id.passwordEt)
    UnicodeEditText passwordEt;
    @BindView(R.id.completeBtn)
    UnicodeButtonView completeBtn;

    /**
     * Current number and country prefix from the intent, reused for every presenter call on this
     * screen.
     */
    private String mMobile;
    private int mMobilePrefix;
    /**
     * Non-null only while a countdown runs; posted ticks check it and stop once it is cleared.
     */
    private Timer timer;


    @Override
    public void initData() {
        mMobile = getIntent().getStringExtra("mobile");
        // Falls back to prefix 86 when the caller passed none, so the display becomes "+86-" plus
        // the masked number.
        mMobilePrefix = getIntent().getIntExtra("prefix", 86);
        mTvMobile.setText("+" + mMobilePrefix + "-" + Util.midleReplaceStar(mMobile));
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.backTv, R.id.getCodeTv, R.id.completeBtn})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.backTv: {
                finish();
                break;
            }
            case R.id.completeBtn: {
                // The code is read once here; the confirm listener sends this captured value, not
                // whatever the field holds when OK is tapped.
                String code = passwordEt.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                } else {
                    //弹出确认提示框
                    PromptDialog promptDialog = new PromptDialog();
                    promptDialog.create(this, "手机更换后，原手机将无法用来登录", getString(R.string.cancel), getString(R.string.ok));
                    promptDialog.setOnClickListener(new PromptDialog.IOnClickListener() {
                        @Override
                        public void onClick(boolean isCancel) {
                            // The dialog closes on either button, and submission happens only when
                            // isCancel is false.
                            promptDialog.cancel();
                            if (!isCancel) {
                                //正式提交验证码
                                presenter.sendCode(mMobilePrefix, mMobile, code);
                            }
                        }
                    });
                }
                break;
            }
            case R.id.getCodeTv: {
                // The SMS request waits for the captcha; the ticket, randstr and captcha values
                // are not passed on to the presenter.
                WebviewCaptchaDialog webviewCaptchaDialog = new WebviewCaptchaDialog();
                webviewCaptchaDialog.show(this, new IOnCaptchaListener() {
                    @Override
                    public void onSuccess(String ticket, String randstr, String captcha) {
                        webviewCaptchaDialog.dismiss();
                        presenter.sendReplaceCheckCode(mMobilePrefix, mMobile);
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
        }
    }

    /**
     * isReplace tells BindMobileActivity it is replacing a number, and the request code routes its
     * result back to onActivityResult.
     */
    private void go2ChangeMobile() {
        Intent intent = new Intent(this, BindMobileActivity.class);
        intent.putExtra("isReplace", true);
        startActivityForResult(intent, REQUEST_CODE_REPLACE_PHONE_NUMBER);
    }

    /**
     * Cancels any running countdown before starting another, then ticks every 1000 ms with no
     * initial delay. Trace: the first tick turns 60 into 59 and shows "重新发送(59)s"; the 59th tick
     * shows 1; the 60th, about 59 s in, finds secondsLeft at 1, stops the timer and re-enables the
     * button.
     */
    public void waitCode() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            int secondsLeft = 60;

            @Override
            public void run() {
                // Timer runs on its own thread, so view updates are posted to the UI thread; the
                // null check drops ticks still queued after the timer field was cleared.
                getCodeTv.post(() -> {
                    if (timer == null) {
                        return;
                    }
                    if (secondsLeft > 1) {
                        secondsLeft = secondsLeft - 1;
                        getCodeTv.setText(("重新发送(" + secondsLeft + ")s"));
                        getCodeTv.setEnabled(false);
                    } else {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        getCodeTv.setEnabled(true);
                        getCodeTv.setText(ResUtil.getString(PreChangeMobileActivity.this, R.string.send_code));
                    }
                });
            }
        };
        timer.schedule(task, 0, 1000);
    }

    @Override
    public PreChangeMobilePresenter initView(Bundle savedInstanceState) {
        return new PreChangeMobilePresenter(this);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.activity_pre_bind_mobile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match; a cancelled bind leaves this screen
        // open, while success forwards the bind result's data and closes.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_REPLACE_PHONE_NUMBER) {
            showToast("手机号更换成功");
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no further ticks try to update views after the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void rightMobile(boolean right) {
        if (right) {
            go2ChangeMobile();
        } else {
            showToast("验证码有误");
        }

    }

    @Override
    public void getCodeResult(boolean success) {
        if (success) {
            waitCode();
        } else {
            getCodeTv.setEnabled(true);
        }
    }

    @Override
    public void checkYunDaoResult(boolean success, String mess) {
        // Shows a centred toast only on failure with a non-empty message; success is silently
        // ignored.
        if (!success) {
            if (!TextUtils.isEmpty(mess)) {
                ToastUtils.getInstance().showInCenter(mess);
            }
        }
    }
}
