/*
 * Binds the three text views of WordExampleView by id from a source view into the target's package
 * fields. Construction does all lookups at once, and unbind nulls those fields and can succeed
 * only once.
 */
package com.dorletro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class WordExampleView_ViewBinding implements Unbinder {
    private WordExampleView target;

    @UiThread
    public WordExampleView_ViewBinding(WordExampleView target) {
        // With one argument, the target view is also the root searched for its children.
        this(target, target);
    }

    @UiThread
    public WordExampleView_ViewBinding(WordExampleView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has another type, and the quoted
        // field name appears in that error.
        target.recodingTv = Utils.findRequiredViewAsType(source, R.id.recodingTv, "field 'recodingTv'", UnicodeTextView.class);
        target.exampleEnTv = Utils.findRequiredViewAsType(source, R.id.exampleEnTv, "field 'exampleEnTv'", UnicodeTextView.class);
        target.exampleCnTv = Utils.findRequiredViewAsType(source, R.id.exampleCnTv, "field 'exampleCnTv'", UnicodeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WordExampleView target = this.target;
        // Clearing target first makes a second unbind fail here instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recodingTv = null;
        target.exampleEnTv = null;
        target.exampleCnTv = null;
    }
}
