/*
 * Connects GetTrialStep01Fragment to its layout: the constructor finds the next and back views,
 * failing if either is missing, and routes both clicks to onClicked through a debouncing listener;
 * unbind detaches both listeners and drops every reference.
 */
package com.dorletro.home.prelecture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;

public class GetTrialStep01Fragment_ViewBinding implements Unbinder {
  private GetTrialStep01Fragment target;

  private View ivNextView;

  private View backTvView;

  @UiThread
  public GetTrialStep01Fragment_ViewBinding(final GetTrialStep01Fragment target, View source) {
    this.target = target;

    View view;
    // The description string only labels the exception thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onClicked'");
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backTv, "method 'onClicked'");
    backTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivNextView.setOnClickListener(null);
    ivNextView = null;
    backTvView.setOnClickListener(null);
    backTvView = null;
  }
}
