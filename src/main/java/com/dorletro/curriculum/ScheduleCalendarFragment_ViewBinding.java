/*
 * Connects ScheduleCalendarFragment to its layout: the constructor finds each view by id, stores
 * it in the fragment's fields, and attaches debouncing click listeners to both arrows and the
 * login button, each forwarding to the fragment's onClick. unbind reverses this by clearing those
 * fields and detaching the listeners, and may run only once per binding.
 */
package com.dorletro.curriculum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ScheduleCalendarFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ScheduleCalendarFragment target;

    /**
     * Kept so unbind can remove the click listeners from these views.
     */
    private View tvLeftView;
    private View tvRightView;
    private View toLoginBtnView;

    @UiThread
    public ScheduleCalendarFragment_ViewBinding(final ScheduleCalendarFragment target, View source) {
        this.target = target;

        // The description string names the field or method needing the view and appears in the
        // error when a required view is not found.
        target.gv_calendar = Utils.findRequiredViewAsType(source, R.id.gv_calendar, "field 'gv_calendar'", RecyclerViewForScrollView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.loginTipsLayout = Utils.findRequiredViewAsType(source, R.id.toLoginLayout, "field 'loginTipsLayout'", ViewGroup.class);
        // The left arrow is found once as a plain View, cast for the field and given a listener,
        // since it is both a field and a click target.
        tvLeftView = Utils.findRequiredView(source, R.id.tv_left, "field 'mTvLeft' and method 'onClick'");
        target.mTvLeft = Utils.castView(tvLeftView, R.id.tv_left, "field 'mTvLeft'", UnicodeTextView.class);
        // DebouncingOnClickListener drops clicks arriving too close together and passes the rest
        // to onClick.
        tvLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        tvRightView = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
        target.mTvRight = Utils.castView(tvRightView, R.id.tv_right, "field 'mTvRight'", UnicodeTextView.class);
        tvRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The login button only needs a click handler, so no fragment field is set for it.
        toLoginBtnView = Utils.findRequiredView(source, R.id.toLoginBtn, "method 'onClick'");
        toLoginBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScheduleCalendarFragment target = this.target;
        // Throws on a second unbind instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gv_calendar = null;
        target.tv_date = null;
        target.refreshLayout = null;
        target.loginTipsLayout = null;
        target.mTvLeft = null;
        target.mTvRight = null;

        // Listeners are detached before the references are dropped, so these views no longer call
        // into the fragment.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        toLoginBtnView.setOnClickListener(null);
        toLoginBtnView = null;
    }
}
