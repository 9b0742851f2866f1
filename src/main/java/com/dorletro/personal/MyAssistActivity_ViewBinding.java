/*
 * Binds MyAssistActivity's four view fields by looking up their ids in the layout, and sets them
 * back to null on unbind.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyAssistActivity_ViewBinding implements Unbinder {
  private MyAssistActivity target;

  @UiThread
  public MyAssistActivity_ViewBinding(MyAssistActivity target) {
    // With no root view given, the activity window's decor view is used as the tree to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAssistActivity_ViewBinding(MyAssistActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has a different type; the quoted field name appears
    // in the error message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.hintContentLayout = Utils.findRequiredViewAsType(source, R.id.hintContentLayout, "field 'hintContentLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAssistActivity target = this.target;
    // A second call to unbind throws, because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.recyclerView = null;
    target.hintContentLayout = null;
    target.refreshLayout = null;
  }
}
