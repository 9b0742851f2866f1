/*
 * Wires UnitReportActivity to its report layout in one constructor pass and undoes it in unbind().
 * The one-argument constructor delegates with the window's decor view. The two-argument one fills
 * eighteen activity fields in layout order. For the five clickable views it also keeps its own
 * View reference and sets a debouncing listener that forwards to the activity's onClick. unbind()
 * must be called at most once: it drops the target first, nulls every field, then detaches the
 * five listeners through the kept references.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.DrawableUnicodeBtn;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

/**
 * Binds the unit report's views to UnitReportActivity and sends the five click targets (next,
 * the two audio rows, share and back) to onClick. Every lookup is required, so a missing id fails
 * here, not later as a null field.
 */
public class UnitReportActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind() has run; that is how a second call is detected.
     */
    private UnitReportActivity target;

    /**
     * Kept so unbind() can remove listeners even though the activity fields that point at the same
     * views are nulled first.
     */
    private View viewNext;
    private View viewAi;
    private View viewFollow;
    /**
     * shareTv and backTv have no field on the activity, so these references are the only way to
     * reach them again in unbind().
     */
    private View viewShare;
    private View viewBack;

    @UiThread
    public UnitReportActivity_ViewBinding(UnitReportActivity target) {
        // Binds against the decor view, so every id is looked up in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous listeners below capture it.
     */
    @UiThread
    public UnitReportActivity_ViewBinding(final UnitReportActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: found once, cast into its field where there is one,
        // stored and given a listener.
        View view;
        target.star1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'star1'", ImageView.class);
        target.star2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'star2'", ImageView.class);
        target.star3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'star3'", ImageView.class);
        target.completeBgIv = Utils.findRequiredViewAsType(source, R.id.completeBgIv, "field 'completeBgIv'", ImageView.class);
        target.unlockBgIv = Utils.findRequiredViewAsType(source, R.id.unlockBgIv, "field 'unlockBgIv'", ImageView.class);
        target.unitNameTv = Utils.findRequiredViewAsType(source, R.id.unitNameTv, "field 'unitNameTv'", UnicodeTextView.class);
        target.unlockTipsIv = Utils.findRequiredViewAsType(source, R.id.unlockTipsIv, "field 'unlockTipsIv'", ImageView.class);
        target.completeTipsIv = Utils.findRequiredViewAsType(source, R.id.completeTipsIv, "field 'completeTipsIv'", ImageView.class);
        target.wordTv = Utils.findRequiredViewAsType(source, R.id.wordTv, "field 'wordTv'", UnicodeTextView.class);
        target.hearingTv = Utils.findRequiredViewAsType(source, R.id.hearingTv, "field 'hearingTv'", UnicodeTextView.class);
        target.spokenTv = Utils.findRequiredViewAsType(source, R.id.spokenTv, "field 'spokenTv'", UnicodeTextView.class);
        target.grammarTv = Utils.findRequiredViewAsType(source, R.id.grammarTv, "field 'grammarTv'", UnicodeTextView.class);
        // The description names both the field and the click method, so an error for a missing
        // view names both. castView then fails if the view is not a UnicodeButtonView.
        view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onClick'");
        target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", UnicodeButtonView.class);
        viewNext = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not start the next
        // unit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view on, so onClick receives which of the five targets was
                // tapped.
                target.onClick(p0);
            }
        });
        target.aiAudioIv = Utils.findRequiredViewAsType(source, R.id.aiAudioIv, "field 'aiAudioIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.aiLayout, "field 'aiLayout' and method 'onClick'");
        // aiLayout only needs to be a ViewGroup, so any layout container type passes the cast.
        target.aiLayout = Utils.castView(view, R.id.aiLayout, "field 'aiLayout'", ViewGroup.class);
        viewAi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.followAudioIv = Utils.findRequiredViewAsType(source, R.id.followAudioIv, "field 'followAudioIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.followLayout, "field 'followLayout' and method 'onClick'");
        target.followLayout = Utils.castView(view, R.id.followLayout, "field 'followLayout'", ViewGroup.class);
        viewFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.completeTipsTv = Utils.findRequiredViewAsType(source, R.id.completeTipsTv, "field 'completeTipsTv'", DrawableUnicodeBtn.class);
        view = Utils.findRequiredView(source, R.id.shareTv, "method 'onClick'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.backTv, "method 'onClick'");
        viewBack = view;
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
        UnitReportActivity target = this.target;
        // A second unbind() throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding lets go of the activity before clearing its fields.
        this.target = null;

        // Fields are nulled so the activity holds no views after unbind(); using one later gives a
        // NullPointerException.
        target.star1 = null;
        target.star2 = null;
        target.star3 = null;
        target.completeBgIv = null;
        target.unlockBgIv = null;
        target.unitNameTv = null;
        target.unlockTipsIv = null;
        target.completeTipsIv = null;
        target.wordTv = null;
        target.hearingTv = null;
        target.spokenTv = null;
        target.grammarTv = null;
        target.nextBtn = null;
        target.aiAudioIv = null;
        target.aiLayout = null;
        target.followAudioIv = null;
        target.followLayout = null;
        target.completeTipsTv = null;

        // Listeners are cleared because each one holds the activity.
        viewNext.setOnClickListener(null);
        // Each kept reference is nulled right after its listener is removed, so the binding itself
        // holds no views either.
        viewNext = null;
        viewAi.setOnClickListener(null);
        viewAi = null;
        viewFollow.setOnClickListener(null);
        viewFollow = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
