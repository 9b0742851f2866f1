/*
 * Binds WordListFragment's recyclerView to the view with id R.id.recyclerView in the given root,
 * failing at once if that view is missing or of another type; unbind() clears the field.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.RecyclerViewForScrollView;

public class WordListFragment_ViewBinding implements Unbinder {
  private WordListFragment target;

  @UiThread
  public WordListFragment_ViewBinding(WordListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordListFragment target = this.target;
    // target is nulled before the field, so a repeat unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
