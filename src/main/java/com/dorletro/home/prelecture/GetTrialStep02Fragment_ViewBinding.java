/*
 * Connects GetTrialStep02Fragment to its layout: it assigns the RecyclerView into the fragment's
 * mRecycler field and routes back clicks to onClick through a debouncing listener. unbind clears
 * that field and the listener, and throws if called twice.
 */
package com.dorletro.home.prelecture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;

public class GetTrialStep02Fragment_ViewBinding implements Unbinder {
  private GetTrialStep02Fragment target;

  private View backTvView;

  @UiThread
  public GetTrialStep02Fragment_ViewBinding(final GetTrialStep02Fragment target, View source) {
    this.target = target;

    View view;
    // Fails if the view is missing or is not a RecyclerView.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.backTv, "method 'onClick'");
    backTvView = view;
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
    // A local copy lets the binding's own reference be cleared before the fragment's mRecycler is
    // nulled.
    GetTrialStep02Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;

    backTvView.setOnClickListener(null);
    backTvView = null;
  }
}
