/*
 * Binds PasswordSetActivity's three view fields and routes clicks from showPassword, enterBtn and
 * backTv to its onClick. Those three views are kept in fields so that unbind can detach their
 * listeners. The binding is constructed once after the layout is in place, and unbind may run only
 * once.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

public class PasswordSetActivity_ViewBinding implements Unbinder {
  private PasswordSetActivity target;

  private View view2131297487;

  private View view2131296705;

  private View view2131296375;

  @UiThread
  public PasswordSetActivity_ViewBinding(PasswordSetActivity target) {
    // Uses the decor view as the search root, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordSetActivity_ViewBinding(final PasswordSetActivity target, View source) {
    this.target = target;

    View view;
    target.pageTitleTv = Utils.findRequiredViewAsType(source, R.id.pageTitleTv, "field 'pageTitleTv'", UnicodeTextView.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", UnicodeEditText.class);
    // showPassword is both a field and a click target, so the same view is cast for the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.showPassword, "field 'showPassword' and method 'onClick'");
    target.showPassword = Utils.castView(view, R.id.showPassword, "field 'showPassword'", UnicodeTextView.class);
    view2131297487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // enterBtn and backTv are click targets only; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.enterBtn, "method 'onClick'");
    view2131296705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backTv, "method 'onClick'");
    view2131296375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a repeated unbind throw instead of clearing twice.
    PasswordSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageTitleTv = null;
    target.passwordEt = null;
    target.showPassword = null;

    // Removing each listener drops its reference to the activity before the view is forgotten.
    view2131297487.setOnClickListener(null);
    view2131297487 = null;
    view2131296705.setOnClickListener(null);
    view2131296705 = null;
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
  }
}
