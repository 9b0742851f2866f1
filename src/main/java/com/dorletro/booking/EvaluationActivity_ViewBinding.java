/*
 * Connects EvaluationActivity's annotated fields to views found under a source view and sends
 * clicks on evaluationBtn and changeBtn to the activity's onClick; unbind reverses all of it. The
 * one-argument constructor uses the window's decor view as the source. Each required lookup throws
 * if its id is absent or has the wrong type, so the layout must contain every bound view.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.TagFlowLayout;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

public class EvaluationActivity_ViewBinding implements Unbinder {
  private EvaluationActivity target;

  /**
   * Holds changeBtn so unbind can remove its click listener; changeBtn has no field on the
   * activity.
   */
  private View view2131296481;

  /**
   * Holds evaluationBtn for the same reason.
   */
  private View view2131296720;

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationActivity_ViewBinding(final EvaluationActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.rewardLayout = Utils.findRequiredViewAsType(source, R.id.rewardLayout, "field 'rewardLayout'", TagFlowLayout.class);
    target.overTv = Utils.findRequiredViewAsType(source, R.id.overTv, "field 'overTv'", UnicodeTextView.class);
    target.labelsLayout = Utils.findRequiredViewAsType(source, R.id.labelsLayout, "field 'labelsLayout'", TagFlowLayout.class);
    // evaluationBtn is looked up once as a plain View for the listener, then cast to the field's
    // type.
    view = Utils.findRequiredView(source, R.id.evaluationBtn, "field 'evaluationBtn' and method 'onClick'");
    target.evaluationBtn = Utils.castView(view, R.id.evaluationBtn, "field 'evaluationBtn'", UnicodeTextView.class);
    view2131296720 = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly on the first one, so a
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.commentTv, "field 'commentTv'", UnicodeEditText.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", UnicodeTextView.class);
    target.footLayout = Utils.findRequiredViewAsType(source, R.id.footLayout, "field 'footLayout'", RelativeLayout.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.numTv, "field 'numTv'", UnicodeTextView.class);
    // Only a listener is attached here; the activity keeps no field for this button.
    view = Utils.findRequiredView(source, R.id.changeBtn, "method 'onClick'");
    view2131296481 = view;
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
    EvaluationActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.rewardLayout = null;
    target.overTv = null;
    target.labelsLayout = null;
    target.evaluationBtn = null;
    target.contentLayout = null;
    target.commentTv = null;
    target.tipsTv = null;
    target.footLayout = null;
    target.numTv = null;

    // Clearing the listeners means the views no longer reference the activity after unbind.
    view2131296720.setOnClickListener(null);
    view2131296720 = null;
    view2131296481.setOnClickListener(null);
    view2131296481 = null;
  }
}
