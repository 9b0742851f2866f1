/*
 * Attaches FeedbackActivity's view fields to views found by id under a root view, and wires
 * entranceTv and createBtn so that their clicks reach FeedbackActivity.onClick. Each lookup is
 * required, so a missing id or a wrong view type fails at bind time with the quoted field name in
 * the message. unbind undoes all of it and can run only once.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.TagFlowLayout;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Held so unbind can detach the click listeners after the activity's fields are nulled.
   */
  private View entranceTvView;
  private View createBtnView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the search root, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.typeLayout, "field 'typeLayout'", TagFlowLayout.class);
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.inputEt, "field 'inputEt'", UnicodeEditText.class);
    target.wordCountTv = Utils.findRequiredViewAsType(source, R.id.wordCountTv, "field 'wordCountTv'", UnicodeTextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.numTv, "field 'numTv'", UnicodeTextView.class);
    target.imageRv = Utils.findRequiredViewAsType(source, R.id.imageRv, "field 'imageRv'", RecyclerViewForScrollView.class);
    view = Utils.findRequiredView(source, R.id.entranceTv, "field 'entranceTv' and method 'onClick'");
    target.entranceTv = Utils.castView(view, R.id.entranceTv, "field 'entranceTv'", UnicodeTextView.class);
    entranceTvView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to the activity's
    // single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.createBtn, "field 'createBtn' and method 'onClick'");
    target.createBtn = Utils.castView(view, R.id.createBtn, "field 'createBtn'", UnicodeButtonView.class);
    createBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.typeLayout = null;
    target.inputEt = null;
    target.wordCountTv = null;
    target.numTv = null;
    target.imageRv = null;
    target.entranceTv = null;
    target.createBtn = null;
    target.rootLayout = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    entranceTvView.setOnClickListener(null);
    entranceTvView = null;
    createBtnView.setOnClickListener(null);
    createBtnView = null;
  }
}
