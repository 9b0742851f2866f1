/*
 * Binds grammarTv of GrammarFragment from the source view passed in and nulls it in unbind. Unlike
 * the activity bindings, it has only the two-argument constructor, so the caller must supply the
 * fragment's view. A second unbind throws.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class GrammarFragment_ViewBinding implements Unbinder {
  private GrammarFragment target;

  @UiThread
  public GrammarFragment_ViewBinding(GrammarFragment target, View source) {
    this.target = target;

    target.grammarTv = Utils.findRequiredViewAsType(source, R.id.grammarTv, "field 'grammarTv'", UnicodeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrammarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grammarTv = null;
  }
}
