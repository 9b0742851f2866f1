package com.dorletro.home.view;

import com.dorletro.common.SyvaNoView;

/**
 * Forgotten password: proving the account by a code sent to it.
 */
public interface ResetPasswordView extends SyvaNoView {

    /**
     * The code was right; token identifies the user when the new password is set.
     */
    void loginSuccess(String token);

    /**
     * Whether the code was sent.
     */
    void getSingInCodeResult(boolean success);

    /**
     * Result of the captcha check that also sends the code; message explains a failure.
     */
    void checkYunDaoResult(boolean success, String message);
}
