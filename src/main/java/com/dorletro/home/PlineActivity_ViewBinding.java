/*
 * Finds the activity's list and continue button in its view tree, assigns them to its fields, and
 * clears them again in unbind.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;

/**
 * Binds only fields. No views here get listeners, so unbind has nothing to detach.
 */
public class PlineActivity_ViewBinding implements Unbinder {
  private PlineActivity target;

  @UiThread
  public PlineActivity_ViewBinding(PlineActivity target) {
    // The decor view is the search root for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlineActivity_ViewBinding(PlineActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // changed layout fails here and not at a later use.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mBtnContinue = Utils.findRequiredViewAsType(source, R.id.startBtn, "field 'mBtnContinue'", UnicodeButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlineActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mRecycler = null;
    target.mBtnContinue = null;
  }
}
