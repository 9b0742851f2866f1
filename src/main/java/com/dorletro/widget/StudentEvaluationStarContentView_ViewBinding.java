/*
 * Binds the four views of StudentEvaluationStarContentView by id from a source view into the
 * target's package fields. Construction does all lookups at once, and unbind nulls those fields
 * and can succeed only once.
 */
package com.dorletro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class StudentEvaluationStarContentView_ViewBinding implements Unbinder {
    private StudentEvaluationStarContentView target;

    @UiThread
    public StudentEvaluationStarContentView_ViewBinding(StudentEvaluationStarContentView target) {
        // With one argument, the target view is also the root searched for its children.
        this(target, target);
    }

    @UiThread
    public StudentEvaluationStarContentView_ViewBinding(StudentEvaluationStarContentView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has another type, and the quoted
        // field name appears in that error.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
        target.starView = Utils.findRequiredViewAsType(source, R.id.starView, "field 'starView'", EvaluationStarView.class);
        target.commentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'commentTv'", UnicodeTextView.class);
        target.evaluationTv = Utils.findRequiredViewAsType(source, R.id.evaluationTv, "field 'evaluationTv'", UnicodeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudentEvaluationStarContentView target = this.target;
        // Clearing target first makes a second unbind fail here rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.starView = null;
        target.commentTv = null;
        target.evaluationTv = null;
    }
}
