/*
 * Binds NoticeActivity's views for ButterKnife. The constructor looks up each required view in a
 * source view and assigns eight of them to the activity's fields. It attaches debounced click
 * listeners to five more views, which forward the click to toList or otherClick. Those five views
 * are kept in this binder's fields so unbind can later detach their listeners. unbind clears the
 * activity's fields and the listeners and drops the target, so it can run once; a second call
 * throws IllegalStateException.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class NoticeActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private NoticeActivity target;

    /**
     * Views that carry click listeners, kept only so unbind can remove those listeners and release
     * the references.
     */
    private View view2131297575;
    private View view2131297017;
    private View view2131298000;
    private View view2131296559;
    private View view2131297677;

    @UiThread
    public NoticeActivity_ViewBinding(NoticeActivity target) {
        // With no explicit source, views are searched from the activity window's decor view, which
        // covers the whole content hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeActivity_ViewBinding(final NoticeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is not found in source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
        target.systemNewsTv = Utils.findRequiredViewAsType(source, R.id.systemNewsTv, "field 'systemNewsTv'", UnicodeTextView.class);
        target.lessonNewsTv = Utils.findRequiredViewAsType(source, R.id.lessonNewsTv, "field 'lessonNewsTv'", UnicodeTextView.class);
        target.userNewsTv = Utils.findRequiredViewAsType(source, R.id.userNewsTv, "field 'userNewsTv'", UnicodeTextView.class);
        target.systemNumTv = Utils.findRequiredViewAsType(source, R.id.systemNumTv, "field 'systemNumTv'", UnicodeTextView.class);
        target.lessonNumTv = Utils.findRequiredViewAsType(source, R.id.lessonNumTv, "field 'lessonNumTv'", UnicodeTextView.class);
        target.userNumTv = Utils.findRequiredViewAsType(source, R.id.userNumTv, "field 'userNumTv'", UnicodeTextView.class);
        target.permissionTipsLayout = Utils.findRequiredViewAsType(source, R.id.permissionTipsLayout, "field 'permissionTipsLayout'", LinearLayout.class);
        // The single local view variable is reused for each click target; its value is stored in a
        // field before the listener is set.
        view = Utils.findRequiredView(source, R.id.systemLayout, "method 'toList'");
        view2131297575 = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
        // double tap reaches toList once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toList(v);
            }
        });
        // Three layouts share toList; the clicked view is passed on, so toList receives which of
        // them was tapped.
        view = Utils.findRequiredView(source, R.id.lessonNoticeLayout, "method 'toList'");
        view2131297017 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toList(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.userNoticeLayout, "method 'toList'");
        view2131298000 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toList(v);
            }
        });
        // The close-tips and open buttons both go to otherClick with the clicked view.
        view = Utils.findRequiredView(source, R.id.closeTipsTv, "method 'otherClick'");
        view2131296559 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.otherClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.toOpenTv, "method 'otherClick'");
        view2131297677 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.otherClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeActivity target = this.target;
        // Because target is cleared first, a second unbind fails here rather than clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields releases its view references after unbinding.
        target.titleTv = null;
        target.systemNewsTv = null;
        target.lessonNewsTv = null;
        target.userNewsTv = null;
        target.systemNumTv = null;
        target.lessonNumTv = null;
        target.userNumTv = null;
        target.permissionTipsLayout = null;

        // Each listener captured the target, so it is removed before the field, this binder's only
        // handle on the view, is cleared.
        view2131297575.setOnClickListener(null);
        view2131297575 = null;
        view2131297017.setOnClickListener(null);
        view2131297017 = null;
        view2131298000.setOnClickListener(null);
        view2131298000 = null;
        view2131296559.setOnClickListener(null);
        view2131296559 = null;
        view2131297677.setOnClickListener(null);
        view2131297677 = null;
    }
}
