/*
 * Binds the single title text view of CouponIntroductionActivity from a root view, which is the
 * window's decor view by default. unbind clears that field again and may be called only once.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class CouponIntroductionActivity_ViewBinding implements Unbinder {
  private CouponIntroductionActivity target;

  @UiThread
  public CouponIntroductionActivity_ViewBinding(CouponIntroductionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponIntroductionActivity_ViewBinding(CouponIntroductionActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponIntroductionActivity target = this.target;
    // Calling unbind a second time throws, because target was already set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
  }
}
