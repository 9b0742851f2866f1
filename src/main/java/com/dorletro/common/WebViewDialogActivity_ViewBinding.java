/*
 * Connects the activity to its layout: each view field is looked up by id under a source view, and
 * clicks on cancelBtn, closeTv and bgView all go to the activity's single onClick through
 * debouncing listeners. unbind reverses this by clearing the fields and click listeners and
 * dropping the target, and it can run only once.
 */
package com.dorletro.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class WebViewDialogActivity_ViewBinding implements Unbinder {
  private WebViewDialogActivity target;

  private View cancelBtnClickView;
  private View closeTvClickView;
  private View bgViewClickView;

  @UiThread
  public WebViewDialogActivity_ViewBinding(WebViewDialogActivity target) {
    // Uses the window's decor view as the source, so every id is searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewDialogActivity_ViewBinding(final WebViewDialogActivity target, View source) {
    this.target = target;

    View view;
    // These lookups throw when a view is missing or has the wrong type, so a layout without these
    // ids fails at bind time.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.lksLoadingLayout = Utils.findRequiredViewAsType(source, R.id.lksLoadingLayout, "field 'lksLoadingLayout'", RelativeLayout.class);
    target.lksLoadingIv = Utils.findRequiredViewAsType(source, R.id.lksLoadingIv, "field 'lksLoadingIv'", ImageView.class);
    // cancelBtn is both a field and a click source, so it is found once, cast for the field, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", UnicodeButtonView.class);
    cancelBtnClickView = view;
    // Debouncing drops rapid repeat taps, so one tap cannot open the cancel prompt twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeTv, "method 'onClick'");
    closeTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bgView, "method 'onClick'");
    bgViewClickView = view;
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
    WebViewDialogActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.titleTv = null;
    target.lksLoadingLayout = null;
    target.lksLoadingIv = null;
    target.cancelBtn = null;

    // Clearing the listeners stops the views from keeping the activity reachable through the click
    // callbacks.
    cancelBtnClickView.setOnClickListener(null);
    cancelBtnClickView = null;
    closeTvClickView.setOnClickListener(null);
    closeTvClickView = null;
    bgViewClickView.setOnClickListener(null);
    bgViewClickView = null;
  }
}
