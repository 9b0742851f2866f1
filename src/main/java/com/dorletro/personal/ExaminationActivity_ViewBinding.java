/*
 * Binds ExaminationActivity's titleTv and tipsTv1 to the views with matching ids, looked up in the
 * window's decor view unless a source view is given, and clears them on unbind.
 * findRequiredViewAsType throws if a view is missing or of another class.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class ExaminationActivity_ViewBinding implements Unbinder {
    private ExaminationActivity target;

    @UiThread
    public ExaminationActivity_ViewBinding(ExaminationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExaminationActivity_ViewBinding(ExaminationActivity target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
        target.tipsTv1 = Utils.findRequiredViewAsType(source, R.id.tipsTv1, "field 'tipsTv1'", UnicodeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExaminationActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.tipsTv1 = null;
    }
}
