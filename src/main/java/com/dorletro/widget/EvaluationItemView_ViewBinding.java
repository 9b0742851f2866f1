/*
 * Connects EvaluationItemView's annotated fields to the views in its inflated layout and wires the
 * translate button's click to translation(). The constructor looks up each view by id and expected
 * type, and fails at once if one is missing or has another type. unbind reverses this by clearing
 * every bound field and the click listener. A binding can be unbound only once; a second call
 * throws.
 */
package com.dorletro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class EvaluationItemView_ViewBinding implements Unbinder {
    /**
     * Held until unbind so its fields can be cleared; null afterwards marks this binding as spent.
     */
    private EvaluationItemView target;

    /**
     * Kept apart from target.translationBtn so unbind can still detach the click listener after
     * that field is nulled.
     */
    private View translationBtnView;

    @UiThread
    public EvaluationItemView_ViewBinding(EvaluationItemView target) {
        // Uses the target view itself as the root in which the ids are searched.
        this(target, target);
    }

    @UiThread
    public EvaluationItemView_ViewBinding(final EvaluationItemView target, View source) {
        this.target = target;

        View view;
        // Each lookup names the field in its description string so that a missing or wrongly typed
        // view produces an error pointing at that field.
        target.teacherIv = Utils.findRequiredViewAsType(source, R.id.teacherIv, "field 'teacherIv'", ImageView.class);
        target.teacherNameTv = Utils.findRequiredViewAsType(source, R.id.teacherNameTv, "field 'teacherNameTv'", UnicodeTextView.class);
        target.teacherTimeTv = Utils.findRequiredViewAsType(source, R.id.teacherTimeTv, "field 'teacherTimeTv'", UnicodeTextView.class);
        target.teacherEvaluationLayout = Utils.findRequiredViewAsType(source, R.id.teacherEvaluationLayout, "field 'teacherEvaluationLayout'", LinearLayout.class);
        target.teacherCommentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'teacherCommentTv'", UnicodeTextView.class);
        target.teacherCommentLayout = Utils.findRequiredViewAsType(source, R.id.teacherCommentLayout, "field 'teacherCommentLayout'", ViewGroup.class);
        // The view is fetched as a plain View first so one reference serves the cast field, the
        // listener and translationBtnView.
        view = Utils.findRequiredView(source, R.id.translationBtn, "field 'translationBtn' and method 'translation'");
        target.translationBtn = Utils.castView(view, R.id.translationBtn, "field 'translationBtn'", UnicodeButtonView.class);
        translationBtnView = view;
        // DebouncingOnClickListener filters clicks that arrive in quick succession, so a rapid
        // double tap leads to a single translation() call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.translation(clicked);
            }
        });
        target.translationTv = Utils.findRequiredViewAsType(source, R.id.translationTv, "field 'translationTv'", UnicodeTextView.class);
        target.translationIv = Utils.findRequiredViewAsType(source, R.id.translationIv, "field 'translationIv'", ImageView.class);
        target.studentIv = Utils.findRequiredViewAsType(source, R.id.studentIv, "field 'studentIv'", ImageView.class);
        target.studentNameTv = Utils.findRequiredViewAsType(source, R.id.studentNameTv, "field 'studentNameTv'", UnicodeTextView.class);
        target.studentTimeTv = Utils.findRequiredViewAsType(source, R.id.studentTimeTv, "field 'studentTimeTv'", UnicodeTextView.class);
        target.studentEvaluationLayout = Utils.findRequiredViewAsType(source, R.id.studentEvaluationLayout, "field 'studentEvaluationLayout'", LinearLayout.class);
        target.rewardTv = Utils.findRequiredViewAsType(source, R.id.rewardTv, "field 'rewardTv'", UnicodeTextView.class);
        target.rewardCountTv = Utils.findRequiredViewAsType(source, R.id.rewardCountTv, "field 'rewardCountTv'", UnicodeTextView.class);
        target.studentCommentTv = Utils.findRequiredViewAsType(source, R.id.studentCommentTv, "field 'studentCommentTv'", UnicodeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluationItemView target = this.target;
        // A second unbind fails loudly instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first means any later unbind call hits the check above.
        this.target = null;

        target.teacherIv = null;
        target.teacherNameTv = null;
        target.teacherTimeTv = null;
        target.teacherEvaluationLayout = null;
        target.teacherCommentTv = null;
        target.teacherCommentLayout = null;
        target.translationBtn = null;
        target.translationTv = null;
        target.translationIv = null;
        target.studentIv = null;
        target.studentNameTv = null;
        target.studentTimeTv = null;
        target.studentEvaluationLayout = null;
        target.rewardTv = null;
        target.rewardCountTv = null;
        target.studentCommentTv = null;

        // Detaching the listener stops the button from calling translation() on a target whose
        // fields are now null.
        translationBtnView.setOnClickListener(null);
        translationBtnView = null;
    }
}
