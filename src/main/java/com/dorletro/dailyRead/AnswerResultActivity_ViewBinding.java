/*
 * Connects AnswerResultActivity to its layout. The constructor looks up each view by id, stores it
 * in the activity's fields, and gives the share, continue and retry views debounced listeners that
 * all call the activity's onClick. The binding keeps its own references to those three views, so
 * unbind can detach their listeners after it clears the activity's fields. unbind may run only
 * once per binding.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class AnswerResultActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private AnswerResultActivity target;
    private View shareTv;
    private View continueTv;
    /**
     * Held so unbind can remove this view's click listener.
     */
    private View againTv;

    @UiThread
    public AnswerResultActivity_ViewBinding(AnswerResultActivity target) {
        // Searches the activity's whole window decor view for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnswerResultActivity_ViewBinding(final AnswerResultActivity target, View source) {
        this.target = target;

        // A required lookup throws an exception naming the field when the id is missing from the
        // layout.
        target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
        View view = Utils.findRequiredView(source, R.id.shareTv, "field 'shareTv' and method 'onClick'");
        target.shareTv = Utils.castView(view, R.id.shareTv, "field 'shareTv'", UnicodeTextView.class);
        shareTv = view;
        // Debouncing drops a repeated click that arrives before the listener re-enables, so rapid
        // taps do not run onClick several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.shareTipsIv = Utils.findRequiredViewAsType(source, R.id.shareTipsIv, "field 'shareTipsIv'", ImageView.class);
        target.scoreTv = Utils.findRequiredViewAsType(source, R.id.scoreTv, "field 'scoreTv'", TextView.class);
        target.numTv = Utils.findRequiredViewAsType(source, R.id.numTv, "field 'numTv'", UnicodeTextView.class);
        target.ratioTv = Utils.findRequiredViewAsType(source, R.id.ratioTv, "field 'ratioTv'", UnicodeTextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerViewForScrollView.class);
        target.perfectLayout = Utils.findRequiredViewAsType(source, R.id.perfectLayout, "field 'perfectLayout'", ViewGroup.class);
        View view2 = Utils.findRequiredView(source, R.id.continueTv, "field 'continueTv' and method 'onClick'");
        target.continueTv = Utils.castView(view2, R.id.continueTv, "field 'continueTv'", UnicodeButtonView.class);
        continueTv = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Only a listener is attached here, since the activity declares no field for this view.
        View view3 = Utils.findRequiredView(source, R.id.againTv, "method 'onClick'");
        againTv = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AnswerResultActivity target = this.target;
        // A second call fails here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBar = null;
        target.shareTv = null;
        target.shareTipsIv = null;
        target.scoreTv = null;
        target.numTv = null;
        target.ratioTv = null;
        target.titleTv = null;
        target.recyclerView = null;
        target.perfectLayout = null;
        target.continueTv = null;

        // Listeners are removed so these views no longer forward clicks to the released activity.
        shareTv.setOnClickListener(null);
        shareTv = null;
        continueTv.setOnClickListener(null);
        continueTv = null;
        againTv.setOnClickListener(null);
        againTv = null;

    }
}
