/*
 * Binds the coupon screen's views to MyCouponActivity fields and sends clicks on two of them to
 * its onClick; unbind reverses this. The constructor finds each view under the given root and
 * casts it to the field's type. It keeps its own references to the two clickable views so that
 * unbind can detach their listeners later. unbind works once per binding: a second call finds
 * target null and throws.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  private View entranceTvView;

  private View descriptionTvView;

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    // Uses the window's decor view as the lookup root, so every bound id must exist somewhere in
    // the activity's hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponActivity_ViewBinding(final MyCouponActivity target, View source) {
    this.target = target;

    View view;
    // entranceTv is both a bound field and a click source, so it is found once and then cast to
    // its field type.
    view = Utils.findRequiredView(source, R.id.entranceTv, "field 'entranceTv' and method 'onClick'");
    target.entranceTv = Utils.castView(view, R.id.entranceTv, "field 'entranceTv'", UnicodeTextView.class);
    entranceTvView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.typeRg = Utils.findRequiredViewAsType(source, R.id.typeRg, "field 'typeRg'", RadioGroup.class);
    target.voucherRb = Utils.findRequiredViewAsType(source, R.id.voucherRb, "field 'voucherRb'", RadioButton.class);
    target.dreamCardRb = Utils.findRequiredViewAsType(source, R.id.dreamCardRb, "field 'dreamCardRb'", RadioButton.class);
    target.courseCardRb = Utils.findRequiredViewAsType(source, R.id.courseCardRb, "field 'courseCardRb'", RadioButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // descriptionTv is bound only for its click; the activity has no field for it, so only
    // descriptionTvView holds it.
    view = Utils.findRequiredView(source, R.id.descriptionTv, "method 'onClick'");
    descriptionTvView = view;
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
    MyCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.entranceTv = null;
    target.typeRg = null;
    target.voucherRb = null;
    target.dreamCardRb = null;
    target.courseCardRb = null;
    target.recyclerView = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which
    // reference the activity.
    entranceTvView.setOnClickListener(null);
    entranceTvView = null;
    descriptionTvView.setOnClickListener(null);
    descriptionTvView = null;
  }
}
