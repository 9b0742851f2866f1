/*
 * Fills the view fields of an EvaluationStarContentView by looking up each required view by id in
 * a source view and casting it. It also wires the translate button's click to the target's
 * translation method. unbind undoes all of this: it nulls every field and detaches the click
 * listener from the kept button reference.
 */
package com.dorletro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class EvaluationStarContentView_ViewBinding implements Unbinder {
    private EvaluationStarContentView target;

    /**
     * Keeps the translate button so that unbind can detach the click listener set in the
     * constructor.
     */
    private View view2131297696;

    @UiThread
    public EvaluationStarContentView_ViewBinding(EvaluationStarContentView target) {
        // Searches the target itself, which works because the target inflates its layout into
        // itself.
        this(target, target);
    }

    @UiThread
    public EvaluationStarContentView_ViewBinding(final EvaluationStarContentView target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
        target.starView = Utils.findRequiredViewAsType(source, R.id.starView, "field 'starView'", EvaluationStarView.class);
        target.commentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'commentTv'", UnicodeTextView.class);
        // The button is looked up untyped first because the same view is both cast into the field
        // and given the click listener.
        view = Utils.findRequiredView(source, R.id.translationBtn, "field 'translationBtn' and method 'translation'");
        target.translationBtn = Utils.castView(view, R.id.translationBtn, "field 'translationBtn'", UnicodeButtonView.class);
        view2131297696 = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so one tap
        // triggers translation once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.translation(clicked);
            }
        });
        target.translationTv = Utils.findRequiredViewAsType(source, R.id.translationTv, "field 'translationTv'", UnicodeTextView.class);
        target.translationIv = Utils.findRequiredViewAsType(source, R.id.translationIv, "field 'translationIv'", ImageView.class);
        target.transitionLayout = Utils.findRequiredViewAsType(source, R.id.transitionLayout, "field 'transitionLayout'", ViewGroup.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluationStarContentView target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.starView = null;
        target.commentTv = null;
        target.translationBtn = null;
        target.translationTv = null;
        target.translationIv = null;
        target.transitionLayout = null;

        // Detaching the listener drops the click handler's reference to the target before the
        // stored view is released.
        view2131297696.setOnClickListener(null);
        view2131297696 = null;

    }
}
