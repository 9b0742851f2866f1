/*
 * View callbacks for the account-cancel rules screen: the phone number result and the tips dialog.
 */
package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

public interface AccountCancelRuleView extends SyvaNoView {
    //获取当前用户下的手机号
    void onPhoneNumberResult(String phoneNumber,String prefix);
    /**
     *  注销账号时，提示菜单的dialog
     * */
    void showTipsDialog();
}
