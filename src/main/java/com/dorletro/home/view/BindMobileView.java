package com.dorletro.home.view;

import com.dorletro.common.SyvaNoView;

/**
 * Binding a mobile to a WeChat/QQ sign-in, or replacing the bound mobile.
 */
public interface BindMobileView extends SyvaNoView {

    /**
     * Whether the code was sent.
     */
    void getCodeResult(boolean success);

    /**
     * The mobile is bound and the user signed in.
     */
    void loginSuccess(boolean isRegister, boolean isStudent);

    /**
     * Leave the screen (after an abnormal sign-in).
     */
    void finishActivity();

    /**
     * The bound mobile was replaced.
     */
    void onReplaceSuccess(String newPhone, String areaCode);

    /**
     * Result of the captcha check that also sends the code; msg explains a failure.
     */
    void checkYunDaoResult(boolean success, String msg);
}
