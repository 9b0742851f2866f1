/*
 * Connects the three view fields of HeadImageActivity to views in its layout, and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view. Each
 * lookup fails if the id is missing or the view has a different type.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class HeadImageActivity_ViewBinding implements Unbinder {
  private HeadImageActivity target;

  @UiThread
  public HeadImageActivity_ViewBinding(HeadImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeadImageActivity_ViewBinding(HeadImageActivity target, View source) {
    this.target = target;

    target.headIv = Utils.findRequiredViewAsType(source, R.id.HeadIv, "field 'headIv'", ImageView.class);
    target.replaceTv = Utils.findRequiredViewAsType(source, R.id.replaceTv, "field 'replaceTv'", UnicodeTextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadImageActivity target = this.target;
    // unbind works only once. A second call finds target already null and throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIv = null;
    target.replaceTv = null;
    target.rootLayout = null;
  }
}
