/*
 * Binds ExaminationTypeActivity's titleTv and entranceTv and routes clicks on entranceTv,
 * adultLayout and juniorLayout to its onClick. Views come from the window's decor view unless a
 * source view is passed, and each lookup throws if the view is missing. The three clicked views
 * are kept in this object, since adultLayout and juniorLayout have no field in the activity, so
 * unbind can remove their listeners.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class ExaminationTypeActivity_ViewBinding implements Unbinder {
    private ExaminationTypeActivity target;

    private View entranceView;
    private View adultLayoutView;
    private View juniorLayoutView;

    @UiThread
    public ExaminationTypeActivity_ViewBinding(ExaminationTypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExaminationTypeActivity_ViewBinding(final ExaminationTypeActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
        view = Utils.findRequiredView(source, R.id.entranceTv, "field 'entranceTv' and method 'onClick'");
        target.entranceTv = Utils.castView(view, R.id.entranceTv, "field 'entranceTv'", UnicodeTextView.class);
        entranceView = view;
        // The debouncing listener drops repeat clicks that come in quick succession, so a double
        // tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only a listener is attached here, because the activity has no field for this view.
        view = Utils.findRequiredView(source, R.id.adultLayout, "method 'onClick'");
        adultLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.juniorLayout, "method 'onClick'");
        juniorLayoutView = view;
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
        ExaminationTypeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw.
        this.target = null;

        target.titleTv = null;
        target.entranceTv = null;

        // Removing each listener stops the views from reaching the activity through the target
        // captured in the click listener.
        entranceView.setOnClickListener(null);
        entranceView = null;
        adultLayoutView.setOnClickListener(null);
        adultLayoutView = null;
        juniorLayoutView.setOnClickListener(null);
        juniorLayoutView = null;
    }
}
