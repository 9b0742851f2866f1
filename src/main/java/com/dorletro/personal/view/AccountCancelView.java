/*
 * Callbacks that report each step of cancelling an account: the sign-in code, the check, and final
 * success.
 */
package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

public interface AccountCancelView extends SyvaNoView {

    //获取签名结果
    void getSingInCodeResult(boolean success);


    void checkYunDaoResult(boolean success, String info);

    void cancelAccountSuccess();
}
