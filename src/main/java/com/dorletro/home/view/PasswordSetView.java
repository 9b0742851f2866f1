package com.dorletro.home.view;

import com.dorletro.common.SyvaNoView;

/**
 * Setting a new password.
 */
public interface PasswordSetView extends SyvaNoView {

    /**
     * The password was saved.
     */
    void setPasswordSuccess();
}
