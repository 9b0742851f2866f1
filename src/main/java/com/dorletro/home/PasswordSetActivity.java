/*
 * Screen where the user enters a new password, either for first-time setup or for a reset, chosen
 * by the isReset intent extra. Valid input goes to PasswordSetPresenter together with the userId
 * extra. Clicks on back, confirm and the show-password toggle all arrive at onClick. The presenter
 * reports success through setPasswordSuccess, which returns RESULT_OK to the caller, while back
 * returns RESULT_CANCELED.
 */
package com.dorletro.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.home.presenter.PasswordSetPresenter;
import com.dorletro.home.view.PasswordSetView;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

public class PasswordSetActivity extends SyvaNoActivity<PasswordSetPresenter> implements PasswordSetView {
    @BindView(R.id.pageTitleTv)
    UnicodeTextView pageTitleTv;
    @BindView(R.id.passwordEt)
    UnicodeEditText passwordEt;
    @BindView(R.id.showPassword)
    UnicodeTextView showPassword;

    /**
     * Starts false to match a masked field, so the first tap on showPassword reveals the text.
     */
    private boolean isShowPassword = false;
    //初始化密码或重置密码
    private boolean isReset = false;
    /**
     * Read from the intent in initData and passed unchanged to the presenter; getStringExtra gives
     * null when the extra is absent.
     */
    private String userId;
    /**
     * String.matches must match the whole input, so the surrounding .* make these patterns mean
     * "contains at least one digit" and "contains at least one ASCII letter".
     */
    private static String HAVE_NUM = ".*[0-9]{1,}.*";
    private static String HAVE_ALPHABET = ".*[a-zA-Z]{1,}.*";

    @Override
    public int getLayoutRes() {
        return R.layout.activity_password_set;
    }

    @Override
    public PasswordSetPresenter initView(Bundle savedInstanceState) {
        // The presenter is built with this activity as its PasswordSetView, so its results come
        // back through setPasswordSuccess.
        pageTitleTv.setText(ResUtil.getString(this, R.string.password_set));
        return new PasswordSetPresenter(this);
    }

    @Override
    public void initData() {
        // A missing extra gives false, which selects the set-password title and hint.
        isReset = getIntent().getBooleanExtra("isReset", false);
        userId = getIntent().getStringExtra("userId");
        pageTitleTv.setText(isReset ? R.string.password_reset : R.string.password_set);
        passwordEt.setHint(isReset ? R.string.reset_password_hint : R.string.set_password_hint);
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        // The base class is torn down first, then the presenter is released.
        super.onDestroy();
        presenter.onDestroy();
    }


    @Override
    public void setPasswordSuccess() {
        showToast("密码设置成功");
        // The result is set before finish so that the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick({R.id.backTv, R.id.enterBtn, R.id.showPassword})
    @Instrumented
    public void onClick(View v) {
        // The click goes to GrowingIO's VdsAgent first, then is handled by view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.backTv:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.enterBtn:
                updatePassword();
                break;
            case R.id.showPassword:
                // Flips the flag and then applies the matching state:
                // HideReturnsTransformationMethod shows the text in plain form, and
                // PasswordTransformationMethod masks it again.
                isShowPassword = !isShowPassword;
                if (isShowPassword) {
                    showPassword.setText(R.string.show_password_icon);
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    showPassword.setText(R.string.un_show_password_icon);
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
        }
    }

    private void updatePassword() {
        // Trimming makes a spaces-only entry count as empty and keeps leading or trailing spaces
        // out of the length check.
        String password = passwordEt.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            // This toast is built directly and also passed to VdsAgent.showToast, unlike the
            // showToast helper used below.
            Toast toast = Toast.makeText(this, ResUtil.getString(this, R.string.reset_password_tips), Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        // Worked cases: "abc123" has a digit, a letter and length 6, so it goes to the presenter.
        // "abcdefg" has no digit and "a1" is too short, so both get the format toast. Characters
        // other than letters and digits are not checked by these patterns.
        if (password.matches(HAVE_NUM) && password.matches(HAVE_ALPHABET) && password.length() >= 6 && password.length() <= 16)
            presenter.updatePassword(password, isReset, userId);
        else
            showToast("格式错误,请输入6~16位的字母和数字");
    }
}
