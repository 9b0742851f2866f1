/*
 * Connects AccountCancelActivity to its layout. Each bound field is looked up by id under the
 * given root view and cast to its declared type, and clicks on getCodeTv and nextBtn are routed to
 * target.onClick. The two click views are kept so unbind can detach their listeners. unbind also
 * nulls the activity's view fields and refuses a second call.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

public class AccountCancelActivity_ViewBinding implements Unbinder {
    private AccountCancelActivity target;

    private View getCodeTvView;
    private View nextBtnView;

    @UiThread
    public AccountCancelActivity_ViewBinding(AccountCancelActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set on the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountCancelActivity_ViewBinding(final AccountCancelActivity target, View source) {
        this.target = target;

        View view;
        target.numberEt = Utils.findRequiredViewAsType(source, R.id.numberEt, "field 'numberEt'", UnicodeTextView.class);
        target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", UnicodeEditText.class);

        view = Utils.findRequiredView(source, R.id.getCodeTv, "field 'getCodeTv' and method 'onClick'");
        target.getCodeTv = Utils.castView(view, R.id.getCodeTv, "field 'getCodeTv'", UnicodeTextView.class);
        getCodeTvView = view;
        // DebouncingOnClickListener collapses a rapid double tap into one onClick call, so a quick
        // second tap does not start a second captcha.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.numberTv = Utils.findRequiredViewAsType(source, R.id.numberTv, "field 'numberTv'", UnicodeTextView.class);

        view = Utils.findRequiredView(source, R.id.nextBtn, "method 'onClick'");
        nextBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountCancelActivity target = this.target;
        // A second unbind throws IllegalStateException because the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.numberEt = null;
        target.passwordEt = null;
        target.getCodeTv = null;
        target.numberTv = null;

        getCodeTvView.setOnClickListener(null);
        getCodeTvView = null;
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
    }
}
