/*
 * Binds MyBadgeActivity's six view fields by looking up their ids in the layout, and sets them
 * back to null on unbind.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class MyBadgeActivity_ViewBinding implements Unbinder {
  private MyBadgeActivity target;

  @UiThread
  public MyBadgeActivity_ViewBinding(MyBadgeActivity target) {
    // With no root view given, the search runs over the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBadgeActivity_ViewBinding(MyBadgeActivity target, View source) {
    this.target = target;

    // The plain lookup without a type is enough here because the field is declared as View; it
    // still throws if the id is absent.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.backTv, "field 'backTv'", UnicodeTextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    // rootLayout is bound as a generic ViewGroup, which is all the activity needs to add and
    // remove the temporary share view.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBadgeActivity target = this.target;
    // A second call to unbind throws, because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.titleTv = null;
    target.countTv = null;
    target.backTv = null;
    target.contentLayout = null;
    target.rootLayout = null;
  }
}
