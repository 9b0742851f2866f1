/*
 * Binds enterBtn and titleTv of AccountCancelRuleActivity by id under the given root and casts
 * each to its declared type. No click listener is attached here, because the activity sets its own
 * on enterBtn in initEvent. unbind clears both fields and throws IllegalStateException on a second
 * call.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

/**
 * 注销账号
 */
public class AccountCancelRuleActivity_ViewBinding implements Unbinder {
    private AccountCancelRuleActivity target;

    @UiThread
    public AccountCancelRuleActivity_ViewBinding(AccountCancelRuleActivity target) {
        // Roots the lookup at the window's decor view, so the layout must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountCancelRuleActivity_ViewBinding(AccountCancelRuleActivity target, View source) {
        this.target = target;

        target.enterBtn = Utils.findRequiredViewAsType(source, R.id.enterBtn, "field 'enterBtn'", UnicodeButtonView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountCancelRuleActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.enterBtn = null;
        target.titleTv = null;
    }
}
