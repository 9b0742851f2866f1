/*
 * Connects the title field of MoreArrangeMessageActivity to its view by id and clears it on
 * unbind. The lookup root is the decor view unless a root is given, and unbind may run only once.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class MoreArrangeMessageActivity_ViewBinding implements Unbinder {
  private MoreArrangeMessageActivity target;

  @UiThread
  public MoreArrangeMessageActivity_ViewBinding(MoreArrangeMessageActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreArrangeMessageActivity_ViewBinding(MoreArrangeMessageActivity target, View source) {
    this.target = target;

    // Throws when titleTv is missing or is not a UnicodeTextView.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreArrangeMessageActivity target = this.target;
    // A second unbind fails because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
  }
}
