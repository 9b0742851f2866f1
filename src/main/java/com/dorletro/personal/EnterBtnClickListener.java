/*
 * Forwards clicks on the rules screen's enter button to AccountCancelRuleActivity.onEnterBtnClick
 * after reporting each click to VdsAgent.
 */
package com.dorletro.personal;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class EnterBtnClickListener implements View.OnClickListener {
    private final AccountCancelRuleActivity activity;

    EnterBtnClickListener(AccountCancelRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.onEnterBtnClick(view);
    }
}
