/*
 * Looks up the leaderboard screen's title, back and list views under a root view and stores them
 * in the activity; unbind clears all three fields and throws if it is called a second time.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class SignRankActivity_ViewBinding implements Unbinder {
    private SignRankActivity target;

    @UiThread
    public SignRankActivity_ViewBinding(SignRankActivity target) {
        // Uses the window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignRankActivity_ViewBinding(SignRankActivity target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
        target.backTv = Utils.findRequiredViewAsType(source, R.id.backTv, "field 'backTv'", UnicodeTextView.class);
        // Throws if recyclerView is missing or is not a RecyclerView, so the layout must contain
        // it.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignRankActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind fail at the null check.
        this.target = null;

        target.titleTv = null;
        target.backTv = null;
        target.recyclerView = null;
    }
}
