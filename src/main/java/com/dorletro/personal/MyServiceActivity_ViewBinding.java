/*
 * Binds the six view fields of MyServiceActivity from the layout by resource id, and clears them
 * again in unbind.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class MyServiceActivity_ViewBinding implements Unbinder {
  private MyServiceActivity target;

  @UiThread
  public MyServiceActivity_ViewBinding(MyServiceActivity target) {
    // Uses the window's decor view as the search root, so every id is found anywhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyServiceActivity_ViewBinding(MyServiceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has a different view type; the quoted
    // text names the field in that error.
    target.mTvHintView = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'mTvHintView'", TextView.class);
    target.mBtnRedirect = Utils.findRequiredViewAsType(source, R.id.btn_start_test, "field 'mBtnRedirect'", UnicodeButtonView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mAddContainer = Utils.findRequiredViewAsType(source, R.id.cl_add_wechat_container, "field 'mAddContainer'", ConstraintLayout.class);
    target.mCloseTv = Utils.findRequiredViewAsType(source, R.id.closeTv, "field 'mCloseTv'", UnicodeTextView.class);
    target.mBackTv = Utils.findRequiredViewAsType(source, R.id.backTv, "field 'mBackTv'", UnicodeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyServiceActivity target = this.target;
    // unbind may run only once; target is set to null first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHintView = null;
    target.mBtnRedirect = null;
    target.recyclerView = null;
    target.mAddContainer = null;
    target.mCloseTv = null;
    target.mBackTv = null;
  }
}
