/*
 * Connects CountrySelectActivity's four view fields to views found under a root view, and routes
 * reSetBtn clicks to its onClick through a DebouncingOnClickListener. A missing or wrongly typed
 * view makes construction throw. unbind can run once: it nulls the fields, removes the listener
 * and clears the target.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.indexView.IndexBar.widget.IndexBar;
import com.syvaNo.weight.UnicodeTextView;

public class CountrySelectActivity_ViewBinding implements Unbinder {
    private CountrySelectActivity target;

    /**
     * Only reSetBtn is kept, because it has a listener but no field on the activity.
     */
    private View view7f09042a;

    @UiThread
    public CountrySelectActivity_ViewBinding(CountrySelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CountrySelectActivity_ViewBinding(final CountrySelectActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
        target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", UnicodeTextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'tvTitle'", UnicodeTextView.class);
        view = Utils.findRequiredView(source, R.id.reSetBtn, "method 'onClick'");
        view7f09042a = view;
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
        CountrySelectActivity target = this.target;
        // A repeat unbind throws here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.mIndexBar = null;
        target.tvSideBarHint = null;
        target.tvTitle = null;

        // Clearing the listener lets go of the anonymous class that holds the activity.
        view7f09042a.setOnClickListener(null);
        view7f09042a = null;
    }
}
