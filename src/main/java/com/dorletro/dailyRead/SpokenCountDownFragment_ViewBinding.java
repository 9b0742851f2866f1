/*
 * Binds SpokenCountDownFragment's two view fields by id, failing if a required view is missing or
 * of the wrong type, and clears them on unbind. Calling unbind twice throws IllegalStateException.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.dailyRead.CountDownView;
import com.syvaNo.weight.UnicodeTextView;

public class SpokenCountDownFragment_ViewBinding implements Unbinder {
  private SpokenCountDownFragment target;

  @UiThread
  public SpokenCountDownFragment_ViewBinding(SpokenCountDownFragment target, View source) {
    this.target = target;

    target.mCountDownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'mCountDownView'", CountDownView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", UnicodeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpokenCountDownFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountDownView = null;
    target.tv_title = null;
  }
}
