/*
 * Finds the fragment's RecyclerView and root ConstraintLayout in the given source view and stores
 * them in its fields. unbind later clears those fields. No click listeners are set, so unbind only
 * nulls the fields, and calling it a second time throws.
 */
package com.dorletro.personal.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;

public class PageLiveMomentFragment_ViewBinding implements Unbinder {
  private PageLiveMomentFragment target;

  @UiThread
  public PageLiveMomentFragment_ViewBinding(PageLiveMomentFragment target, View source) {
    this.target = target;

    target.mActivityRecycler = Utils.findRequiredViewAsType(source, R.id.rv_my_active, "field 'mActivityRecycler'", RecyclerView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'mRootView'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PageLiveMomentFragment target = this.target;
    // A null target shows unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActivityRecycler = null;
    target.mRootView = null;
  }
}
