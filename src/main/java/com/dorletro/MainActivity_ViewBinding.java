/*
 * Looks up MainActivity's views by id inside a root view and stores them in the activity's fields,
 * then routes clicks on guideIv to MainActivity.onClick through a debouncing listener. The binding
 * keeps the activity as its target until unbind clears every field and detaches the listener, and
 * a second unbind throws.
 */
package com.dorletro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View guideIvView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity main) {
        // Uses the window's decor view as the root, so every id must already be inflated when this
        // runs.
        this(main, main.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity main, View source) {
        this.target = main;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // text names the field in that error.
        main.tab_RG = Utils.findRequiredViewAsType(source, R.id.tab_RG, "field 'tab_RG'", RadioGroup.class);
        main.homeBtn = Utils.findRequiredViewAsType(source, R.id.homeBtn, "field 'homeBtn'", RadioButton.class);
        main.curriculumBtn = Utils.findRequiredViewAsType(source, R.id.curriculumBtn, "field 'curriculumBtn'", RadioButton.class);
        main.bookingBtn = Utils.findRequiredViewAsType(source, R.id.bookingBtn, "field 'bookingBtn'", RadioButton.class);
        main.dailyReadBtn = Utils.findRequiredViewAsType(source, R.id.dailyReadBtn, "field 'dailyReadBtn'", RadioButton.class);
        main.personalBtn = Utils.findRequiredViewAsType(source, R.id.personalBtn, "field 'personalBtn'", RadioButton.class);
        main.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);

        // guideIv is found once as a plain View, so the same instance is stored in the field, kept
        // in guideIvView and given the listener.
        View view = Utils.findRequiredView(source, R.id.guideIv, "field 'guideIv' and method 'onClick'");
        main.guideIv = Utils.castView(view, R.id.guideIv, "field 'guideIv'", ImageView.class);
        guideIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                main.onClick(clicked);
            }
        });

        main.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity main = this.target;
        if (null == main) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared first, so a repeated call hits the check above.
        this.target = null;

        main.tab_RG = null;
        main.homeBtn = null;
        main.curriculumBtn = null;
        main.bookingBtn = null;
        main.dailyReadBtn = null;
        main.personalBtn = null;
        main.frameLayout = null;
        main.guideIv = null;
        main.rootLayout = null;

        // Detaching the listener drops the anonymous listener's reference to the activity.
        this.guideIvView.setOnClickListener(null);
        this.guideIvView = null;
    }
}
