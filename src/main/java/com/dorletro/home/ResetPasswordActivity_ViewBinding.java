/*
 * Binds the reset-password activity to its layout: it fills the activity's package-visible view
 * fields from a root view and routes clicks on the get-code view and the next button to the
 * activity's onClick. Both listeners are DebouncingOnClickListener, which drops rapid repeat
 * clicks. unbind reverses the binding once; a second call throws IllegalStateException.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
    private ResetPasswordActivity target;

    /**
     * Keeps the views that got listeners so unbind can detach them after the activity's fields are
     * cleared.
     */
    private View view2131296786;
    private View view2131297175;

    @UiThread
    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
        // Uses the window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.numberEt = Utils.findRequiredViewAsType(source, R.id.numberEt, "field 'numberEt'", UnicodeEditText.class);
        target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", UnicodeEditText.class);
        view = Utils.findRequiredView(source, R.id.getCodeTv, "field 'getCodeTv' and method 'onClick'");
        target.getCodeTv = Utils.castView(view, R.id.getCodeTv, "field 'getCodeTv'", UnicodeTextView.class);
        view2131296786 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // nextBtn has no field in the activity, so only its listener is bound and kept.
        view = Utils.findRequiredView(source, R.id.nextBtn, "method 'onClick'");
        view2131297175 = view;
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
        ResetPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind fail at the null check.
        this.target = null;

        target.numberEt = null;
        target.passwordEt = null;
        target.getCodeTv = null;

        view2131296786.setOnClickListener(null);
        view2131296786 = null;
        view2131297175.setOnClickListener(null);
        view2131297175 = null;
    }
}
