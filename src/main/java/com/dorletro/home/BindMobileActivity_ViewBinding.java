/*
 * Connects a BindMobileActivity's fields to the views found under a root view, and sends clicks
 * from four of those views to the activity's onClick. Each lookup uses ButterKnife's Utils, which
 * throws if a view is missing or has the wrong type, so the layout must contain every id used
 * here. Each listener is a DebouncingOnClickListener, which drops a click that comes right after
 * another. unbind reverses the work once: it nulls the activity's fields, removes the four
 * listeners and forgets the target, and a second call throws.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

/**
 * Keeps the activity and the clickable views so that unbind can undo exactly what the constructor
 * set up.
 */
public class BindMobileActivity_ViewBinding implements Unbinder {
    private BindMobileActivity target;

    /**
     * Hold the four views that got listeners, including backTv, which has no field on the activity
     * and could not be reached again otherwise.
     */
    private View view7f090212;
    private View view7f09013f;
    private View view7f0903b1;
    private View view7f090077;

    @UiThread
    public BindMobileActivity_ViewBinding(BindMobileActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's window
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
        this.target = target;

        View view;
        target.numberEt = Utils.findRequiredViewAsType(source, R.id.numberEt, "field 'numberEt'", UnicodeEditText.class);
        target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", UnicodeEditText.class);
        // Fetched as a plain View first because the same object is both cast into the getCodeTv
        // field and given a click listener.
        view = Utils.findRequiredView(source, R.id.getCodeTv, "field 'getCodeTv' and method 'onClick'");
        target.getCodeTv = Utils.castView(view, R.id.getCodeTv, "field 'getCodeTv'", UnicodeTextView.class);
        view7f090212 = view;
        // All four listeners call the same target.onClick, so the activity must tell the views
        // apart by the View it is passed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv1, "field 'titleTv'", UnicodeTextView.class);
        target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", UnicodeTextView.class);
        view = Utils.findRequiredView(source, R.id.completeBtn, "field 'completeBtn' and method 'onClick'");
        target.completeBtn = Utils.castView(view, R.id.completeBtn, "field 'completeBtn'", UnicodeButtonView.class);
        view7f09013f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.numberLayout, "field 'numberLayout' and method 'onClick'");
        target.numberLayout = Utils.castView(view, R.id.numberLayout, "field 'numberLayout'", LinearLayout.class);
        view7f0903b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.numberTv = Utils.findRequiredViewAsType(source, R.id.numberTv, "field 'numberTv'", UnicodeTextView.class);
        // The back view is only wired for clicks, so it is stored just in view7f090077 and not on
        // the activity.
        view = Utils.findRequiredView(source, R.id.backTv, "method 'onClick'");
        view7f090077 = view;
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
        BindMobileActivity target = this.target;
        // A second unbind hits this check, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.numberEt = null;
        target.passwordEt = null;
        target.getCodeTv = null;
        target.titleTv = null;
        target.tipsTv = null;
        target.completeBtn = null;
        target.numberLayout = null;
        target.numberTv = null;

        // Removing the listeners drops the anonymous classes that hold the final target, so the
        // views stop referencing the activity.
        view7f090212.setOnClickListener(null);
        view7f090212 = null;
        view7f09013f.setOnClickListener(null);
        view7f09013f = null;
        view7f0903b1.setOnClickListener(null);
        view7f0903b1 = null;
        view7f090077.setOnClickListener(null);
        view7f090077 = null;
    }
}
