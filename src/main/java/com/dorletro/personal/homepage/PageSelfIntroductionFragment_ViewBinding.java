/*
 * Connects the fragment's annotated fields to views in the inflated layout, looking each one up by
 * id and casting it to the field's type. The edit button and the expand container also get
 * debounced click listeners that forward to the fragment's single onClick. unbind clears every
 * field and both listeners, and it may run only once.
 */
package com.dorletro.personal.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class PageSelfIntroductionFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private PageSelfIntroductionFragment target;

  /**
   * Kept separately so unbind can remove the click listener even after the fragment field is
   * nulled.
   */
  private View tvEditView;
  private View clExpandView;

  @UiThread
  public PageSelfIntroductionFragment_ViewBinding(final PageSelfIntroductionFragment target,
      View source) {
    this.target = target;

    View view;
    // A required lookup: if the id is missing from the layout it throws, naming the field and
    // method in the message.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mBtnEdit' and method 'onClick'");
    target.mBtnEdit = Utils.castView(view, R.id.tv_edit, "field 'mBtnEdit'", UnicodeTextView.class);
    tvEditView = view;
    // The debouncing listener filters out rapid repeated taps before forwarding the view to the
    // fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvImpressionTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvImpressionTitle'", UnicodeTextView.class);
    target.mTvIntroductionTitle = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'mTvIntroductionTitle'", UnicodeTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'mRecyclerView'", RecyclerView.class);
    target.mIconDown = Utils.findRequiredViewAsType(source, R.id.tv_icon_down, "field 'mIconDown'", UnicodeTextView.class);
    target.mTvExpand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'mTvExpand'", UnicodeTextView.class);
    target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction_content, "field 'mTvIntroduction'", UnicodeTextView.class);
    target.mTagContainer = Utils.findRequiredViewAsType(source, R.id.cl_head, "field 'mTagContainer'", ConstraintLayout.class);
    // The expand container is both a field and a click target, like the edit button, so both ids
    // reach the same onClick switch.
    view = Utils.findRequiredView(source, R.id.cl_expand, "field 'mExpandedContainer' and method 'onClick'");
    target.mExpandedContainer = Utils.castView(view, R.id.cl_expand, "field 'mExpandedContainer'", ConstraintLayout.class);
    clExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIntroductionGroup = Utils.findRequiredViewAsType(source, R.id.group_introduction, "field 'mIntroductionGroup'", Group.class);
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.lksLoadingLayout, "field 'mLoadingContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PageSelfIntroductionFragment target = this.target;
    // A second call throws instead of silently clearing bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnEdit = null;
    target.mTvImpressionTitle = null;
    target.mTvIntroductionTitle = null;
    target.mRecyclerView = null;
    target.mIconDown = null;
    target.mTvExpand = null;
    target.mTvIntroduction = null;
    target.mTagContainer = null;
    target.mExpandedContainer = null;
    target.mIntroductionGroup = null;
    target.mLoadingContainer = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reference it.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    clExpandView.setOnClickListener(null);
    clExpandView = null;
  }
}
