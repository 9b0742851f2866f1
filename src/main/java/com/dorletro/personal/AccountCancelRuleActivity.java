/*
 * Shows the account cancellation rules and lets the user continue. The enter button, wired in
 * initEvent through EnterBtnClickListener, asks the presenter to check for a valid contract. The
 * presenter answers with onPhoneNumberResult, which opens AccountCancelActivity with the
 * phoneNumber and prefix extras it reads, or with showTipsDialog, which shows a one-button prompt.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.personal.presenter.AccountCancelRulePresenter;
import com.dorletro.personal.view.AccountCancelRuleView;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class AccountCancelRuleActivity extends SyvaNoActivity<AccountCancelRulePresenter> implements AccountCancelRuleView {

    @BindView(R.id.enterBtn)
    UnicodeButtonView enterBtn;
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;

    @Override
    public AccountCancelRulePresenter initView(Bundle savedInstanceState) {
        titleTv.setText("注销账号");
        return new AccountCancelRulePresenter(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        enterBtn.setOnClickListener(new EnterBtnClickListener(this));
    }

    void onEnterBtnClick(View v) {
        presenter.hasValidContract();
    }

    @Override
    public void onPhoneNumberResult(String number, String prefix) {
        Intent intent = new Intent(this, AccountCancelActivity.class);
        intent.putExtra("phoneNumber", number);
        intent.putExtra("prefix", prefix);
        startActivity(intent);
    }

    @Override
    public void showTipsDialog() {
        PromptDialog promptDialog = new PromptDialog();
        // The single button, "确定", closes the dialog through the listener set on the next line.
        promptDialog.create(this, getString(R.string.account_cancel_tips), null, "确定");
        promptDialog.setOnClickListener(v -> promptDialog.cancel());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_account_cancel_rule;
    }
}
