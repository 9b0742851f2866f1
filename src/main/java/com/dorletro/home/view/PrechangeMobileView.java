package com.dorletro.home.view;

import com.dorletro.common.SyvaNoView;

/**
 * Checking the current mobile before it is replaced.
 */
public interface PrechangeMobileView extends SyvaNoView {

    /**
     * Whether the code sent to the current mobile was right.
     */
    void rightMobile(boolean right);

    /**
     * Whether the code was sent.
     */
    void getCodeResult(boolean success);

    /**
     * Result of the captcha check; msg explains a failure.
     */
    void checkYunDaoResult(boolean success, String msg);
}
