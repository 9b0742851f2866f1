/*
 * Binds ProxySignInActivity's title, account field and login button by id within the given root,
 * which is the decor view by default. Binding fails if any view is missing or has another type.
 * unbind nulls the fields, and calling it a second time throws.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

public class ProxySignInActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between binding and unbind.
   */
  private ProxySignInActivity target;

  @UiThread
  public ProxySignInActivity_ViewBinding(ProxySignInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProxySignInActivity_ViewBinding(ProxySignInActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.proxyAccountEt = Utils.findRequiredViewAsType(source, R.id.proxyAccountEt, "field 'proxyAccountEt'", UnicodeEditText.class);
    // The view with this id must be a UnicodeButtonView in the layout, or binding fails.
    target.proxyLoginBtn = Utils.findRequiredViewAsType(source, R.id.proxyLoginBtn, "field 'proxyLoginBtn'", UnicodeButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProxySignInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before its fields are cleared, so a later unbind call
    // throws.
    this.target = null;

    target.titleTv = null;
    target.proxyAccountEt = null;
    target.proxyLoginBtn = null;
  }
}
