package com.dorletro.home.view;

import com.dorletro.bean.ShowWechatBean;
import com.dorletro.common.SyvaNoView;

/**
 * Sign-in screens (start page with one-key login, login page): the steps of a sign-in as
 * LoginPresenter reports them.
 */
public interface LoginView extends SyvaNoView {

    /**
     * Signed in, or found signed in on start.
     *
     * @param isReLogin        true after a new sign-in, false when an earlier session is kept
     * @param isRegister       true when the sign-in created the account
     * @param isFortressOnline true when a kept session is entered, so the login check runs aside
     */
    void loginSuccess(boolean isReLogin, boolean isRegister, boolean isFortressOnline);

    /**
     * Whether the sign-in code was sent.
     */
    void getSingInCodeResult(boolean isSuccess);

    /**
     * A WeChat (102) or QQ (101) account that no user is bound to yet: bind a mobile to it.
     */
    void bindMobile(int loginType, String unionId);

    /**
     * The login checks are done: go on to the next page.
     */
    void go2Next();

    /**
     * Whether the page asking to add the service WeChat is shown; null when it could not be
     * asked.
     */
    void onCopWechatBindInfo(ShowWechatBean.DataBean dataBean);

    /**
     * Result of the captcha check that also sends the sign-in code; msg explains a failure.
     */
    void checkYunDaoResult(boolean isSuccess, String msg);

    /**
     * Offered a failed sign-in before the presenter handles it (the one-key page hands it to the
     * login page).
     *
     * @return true when the view has dealt with it
     */
    boolean cancelOneKeyLoginLoading(String response, int type);
}
