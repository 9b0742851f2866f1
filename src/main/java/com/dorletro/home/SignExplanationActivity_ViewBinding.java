/*
 * Looks up the explanation screen's title and back views under a root view and stores them in the
 * activity; unbind clears both fields and throws if it is called a second time.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class SignExplanationActivity_ViewBinding implements Unbinder {
    private SignExplanationActivity target;

    @UiThread
    public SignExplanationActivity_ViewBinding(SignExplanationActivity target) {
        // Uses the window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignExplanationActivity_ViewBinding(SignExplanationActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not a UnicodeTextView.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
        target.backTv = Utils.findRequiredViewAsType(source, R.id.backTv, "field 'backTv'", UnicodeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignExplanationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind fail at the null check.
        this.target = null;

        target.titleTv = null;
        target.backTv = null;
    }
}
