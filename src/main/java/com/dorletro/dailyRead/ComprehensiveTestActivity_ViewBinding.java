/*
 * Connects ComprehensiveTestActivity's frameLayout field to the R.id.frameLayout view, and clears
 * it again on unbind. The one-argument constructor searches the activity's whole window decor
 * view. A binding can be unbound only once.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;

public class ComprehensiveTestActivity_ViewBinding implements Unbinder {
    private ComprehensiveTestActivity target;

    @UiThread
    public ComprehensiveTestActivity_ViewBinding(ComprehensiveTestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ComprehensiveTestActivity_ViewBinding(ComprehensiveTestActivity target, View source) {
        this.target = target;

        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComprehensiveTestActivity target = this.target;
        // Because target is set to null below, a second unbind fails here instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameLayout = null;
    }
}
