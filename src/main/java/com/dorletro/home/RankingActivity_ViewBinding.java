/*
 * Binds RankingActivity's fields to views in its layout and wires six of them, the three podium
 * photos and names, to the activity's onClick. The constructor finds each view, casts it to the
 * field's type and stores it on the target; clickable views are also kept in fields here so unbind
 * can remove their listeners. unbind may run only once: it clears every bound field and listener
 * so the views stop pointing at the activity.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class RankingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private RankingActivity target;

    /**
     * Kept only so unbind can remove the click listener from each clickable view.
     */
    private View view2131296744;
    private View view2131297459;
    private View view2131297633;
    private View view2131296747;
    private View view2131297462;
    private View view2131297636;

    @UiThread
    public RankingActivity_ViewBinding(RankingActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RankingActivity_ViewBinding(final RankingActivity target, View source) {
        // Views that are only read come from findRequiredView or findRequiredViewAsType; clickable
        // ones go through findRequiredView and castView so one lookup serves both the field and
        // the listener.
        this.target = target;

        View view;
        // Each findRequired call throws if the id is missing from the layout, naming the field in
        // the message.
        target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.firstHeadIv, "field 'firstHeadIv' and method 'onClick'");
        target.firstHeadIv = Utils.castView(view, R.id.firstHeadIv, "field 'firstHeadIv'", ImageView.class);
        view2131296744 = view;
        // A debouncing listener suppresses rapid repeated taps and forwards the remaining click to
        // the activity's onClick, which picks the podium place by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.secondHeadIv, "field 'secondHeadIv' and method 'onClick'");
        target.secondHeadIv = Utils.castView(view, R.id.secondHeadIv, "field 'secondHeadIv'", ImageView.class);
        view2131297459 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.thirdHeadIv, "field 'thirdHeadIv' and method 'onClick'");
        target.thirdHeadIv = Utils.castView(view, R.id.thirdHeadIv, "field 'thirdHeadIv'", ImageView.class);
        view2131297633 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.firstUserNameTv, "field 'firstUserNameTv' and method 'onClick'");
        target.firstUserNameTv = Utils.castView(view, R.id.firstUserNameTv, "field 'firstUserNameTv'", UnicodeTextView.class);
        view2131296747 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.secondUserNameTv, "field 'secondUserNameTv' and method 'onClick'");
        target.secondUserNameTv = Utils.castView(view, R.id.secondUserNameTv, "field 'secondUserNameTv'", UnicodeTextView.class);
        view2131297462 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.thirdUserNameTv, "field 'thirdUserNameTv' and method 'onClick'");
        target.thirdUserNameTv = Utils.castView(view, R.id.thirdUserNameTv, "field 'thirdUserNameTv'", UnicodeTextView.class);
        view2131297636 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The day count views and podium layouts are bound without any click handling.
        target.firstNumTv = Utils.findRequiredViewAsType(source, R.id.firstNumTv, "field 'firstNumTv'", TextView.class);
        target.secondNumTv = Utils.findRequiredViewAsType(source, R.id.secondNumTv, "field 'secondNumTv'", TextView.class);
        target.thirdNumTv = Utils.findRequiredViewAsType(source, R.id.thirdNumTv, "field 'thirdNumTv'", TextView.class);
        target.firstLayout = Utils.findRequiredView(source, R.id.firstLayout, "field 'firstLayout'");
        target.secondLayout = Utils.findRequiredView(source, R.id.secondLayout, "field 'secondLayout'");
        target.thirdLayout = Utils.findRequiredView(source, R.id.thirdLayout, "field 'thirdLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RankingActivity target = this.target;
        // A second unbind fails at once instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.statusBar = null;
        target.recyclerView = null;
        target.firstHeadIv = null;
        target.secondHeadIv = null;
        target.thirdHeadIv = null;
        target.firstUserNameTv = null;
        target.secondUserNameTv = null;
        target.thirdUserNameTv = null;
        target.firstNumTv = null;
        target.secondNumTv = null;
        target.thirdNumTv = null;
        target.firstLayout = null;
        target.secondLayout = null;
        target.thirdLayout = null;

        // Listeners are removed so the views no longer hold the activity through the anonymous
        // click listeners.
        view2131296744.setOnClickListener(null);
        view2131296744 = null;
        view2131297459.setOnClickListener(null);
        view2131297459 = null;
        view2131297633.setOnClickListener(null);
        view2131297633 = null;
        view2131296747.setOnClickListener(null);
        view2131296747 = null;
        view2131297462.setOnClickListener(null);
        view2131297462 = null;
        view2131297636.setOnClickListener(null);
        view2131297636 = null;
    }
}
