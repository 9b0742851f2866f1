/*
 * Binds TestPrepareActivity's mBtnStart field to the view with id startBtn and clears it on
 * unbind. The root is the window's decor view unless another root is given, and a missing id makes
 * the lookup throw.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;

public class TestPrepareActivity_ViewBinding implements Unbinder {
  private TestPrepareActivity target;

  @UiThread
  public TestPrepareActivity_ViewBinding(TestPrepareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestPrepareActivity_ViewBinding(TestPrepareActivity target, View source) {
    this.target = target;

    target.mBtnStart = Utils.findRequiredViewAsType(source, R.id.startBtn, "field 'mBtnStart'", UnicodeButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestPrepareActivity target = this.target;
    // Unbinding twice throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnStart = null;
  }
}
