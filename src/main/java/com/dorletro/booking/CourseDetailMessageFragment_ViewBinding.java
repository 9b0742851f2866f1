/*
 * Connects CourseDetailMessageFragment's annotated fields to the views of its inflated layout and
 * routes clicks on three of them to the fragment's onClick. The constructor does all lookups and
 * listener setup at once. unbind reverses it: it clears the fragment's view fields and detaches
 * the click listeners, and it may run only once per binding.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseDetailMessageFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private CourseDetailMessageFragment target;

  /**
   * These three views are kept only so unbind can remove the click listeners it added.
   */
  private View inputEtView;
  private View commonBtnView;
  private View moreLayoutView;

  @UiThread
  public CourseDetailMessageFragment_ViewBinding(final CourseDetailMessageFragment target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.inputLayout, "field 'inputLayout'", ViewGroup.class);
    target.messageRv = Utils.findRequiredViewAsType(source, R.id.messageRv, "field 'messageRv'", RecyclerView.class);
    // findRequiredView throws if the layout lacks the id; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.inputEt, "field 'inputEt' and method 'onClick'");
    target.inputEt = Utils.castView(view, R.id.inputEt, "field 'inputEt'", UnicodeEditText.class);
    inputEtView = view;
    // DebouncingOnClickListener drops a rapid second click, so a double tap cannot open the popup
    // or start the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commonBtn, "field 'commonBtn' and method 'onClick'");
    target.commonBtn = Utils.castView(view, R.id.commonBtn, "field 'commonBtn'", UnicodeTextView.class);
    commonBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.noDataHintTv, "field 'noDataHintTv'", UnicodeTextView.class);
    target.moreNumTv = Utils.findRequiredViewAsType(source, R.id.moreNumTv, "field 'moreNumTv'", UnicodeTextView.class);
    view = Utils.findRequiredView(source, R.id.moreLayout, "field 'moreLayout' and method 'onClick'");
    target.moreLayout = Utils.castView(view, R.id.moreLayout, "field 'moreLayout'", ViewGroup.class);
    moreLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailMessageFragment target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.inputLayout = null;
    target.messageRv = null;
    target.inputEt = null;
    target.commonBtn = null;
    target.noDataHintTv = null;
    target.moreNumTv = null;
    target.moreLayout = null;
    target.refreshLayout = null;

    // Listeners are removed so the views no longer reference the fragment through these anonymous
    // classes.
    inputEtView.setOnClickListener(null);
    inputEtView = null;
    commonBtnView.setOnClickListener(null);
    commonBtnView = null;
    moreLayoutView.setOnClickListener(null);
    moreLayoutView = null;
  }
}
