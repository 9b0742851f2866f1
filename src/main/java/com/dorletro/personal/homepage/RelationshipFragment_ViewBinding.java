/*
 * Binds RelationshipFragment's title, list and refresh layout from its root view, and nulls all
 * three on unbind. Each lookup is required and type-checked. Field names differ from ids here, for
 * example mTitle is found by tv_title.
 */
package com.dorletro.personal.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvaNo.weight.UnicodeTextView;

/**
 * Binds the title, the list and the refresh layout of RelationshipFragment.
 */
public class RelationshipFragment_ViewBinding implements Unbinder {
  private RelationshipFragment target;

  /**
   * source is the fragment's root view. The ids are the lookup keys, and the quoted field names
   * only appear in error messages.
   */
  @UiThread
  public RelationshipFragment_ViewBinding(RelationshipFragment target, View source) {
    this.target = target;

    // Looked up by tv_title even though the field is mTitle.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", UnicodeTextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelationshipFragment target = this.target;
    // A second unbind finds a null target here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so the guard above catches repeats.
    this.target = null;

    target.mTitle = null;
    target.mRecycler = null;
    target.refreshLayout = null;
  }
}
