/*
 * Binds the tag fragment's views from a source view into its fields using Butterknife's Utils
 * lookups, which throw when a required id is missing or has the wrong type. It also sends
 * debounced clicks on the expand container to the fragment's onClick. unbind clears every field
 * and detaches that listener, and it works once per binding.
 */
package com.dorletro.personal.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class HomePageTagFragment_ViewBinding implements Unbinder {
  private HomePageTagFragment target;

  /**
   * Keeps the expand container after binding so unbind can still remove its click listener once
   * the target's fields are nulled.
   */
  private View view2131296517;

  @UiThread
  public HomePageTagFragment_ViewBinding(final HomePageTagFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'mRecyclerView'", RecyclerView.class);
    // Uses findRequiredView plus castView instead of findRequiredViewAsType because this one view
    // is both stored in a field and given a listener.
    view = Utils.findRequiredView(source, R.id.cl_expand, "field 'mExpandedContainer' and method 'onClick'");
    target.mExpandedContainer = Utils.castView(view, R.id.cl_expand, "field 'mExpandedContainer'", ConstraintLayout.class);
    view2131296517 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIconDown = Utils.findRequiredViewAsType(source, R.id.tv_icon_down, "field 'mIconDown'", UnicodeTextView.class);
    target.mTvExpand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'mTvExpand'", UnicodeTextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.cl_tag_container, "field 'mContainer'", ConstraintLayout.class);
    target.mEmptyContainer = Utils.findRequiredViewAsType(source, R.id.hintLayout, "field 'mEmptyContainer'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HomePageTagFragment target = this.target;
    // The target is nulled on the first call, so a second unbind reaches this check and throws
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mExpandedContainer = null;
    target.mIconDown = null;
    target.mTvExpand = null;
    target.mContainer = null;
    target.mEmptyContainer = null;

    view2131296517.setOnClickListener(null);
    view2131296517 = null;
  }
}
