/*
 * Butter Knife binding that looks up PreChangeMobileActivity's views in its layout, fills its
 * fields, and sends clicks on getCodeTv, completeBtn and backTv to the activity's onClick. unbind
 * reverses this by clearing the fields and removing the listeners, and it may run only once.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

public class PreChangeMobileActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PreChangeMobileActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View view2131296786;

  private View view2131296575;

  private View view2131296375;

  @UiThread
  public PreChangeMobileActivity_ViewBinding(PreChangeMobileActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreChangeMobileActivity_ViewBinding(final PreChangeMobileActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so a
    // layout mismatch fails at bind time.
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", UnicodeTextView.class);
    // getCodeTv is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.getCodeTv, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = Utils.castView(view, R.id.getCodeTv, "field 'getCodeTv'", UnicodeTextView.class);
    view2131296786 = view;
    // The debouncing listener drops rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", UnicodeEditText.class);
    view = Utils.findRequiredView(source, R.id.completeBtn, "field 'completeBtn' and method 'onClick'");
    target.completeBtn = Utils.castView(view, R.id.completeBtn, "field 'completeBtn'", UnicodeButtonView.class);
    view2131296575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // backTv only carries the click handler and has no field in the activity.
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
    PreChangeMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMobile = null;
    target.getCodeTv = null;
    target.passwordEt = null;
    target.completeBtn = null;

    // Removing the listeners stops the views from keeping the activity referenced.
    view2131296786.setOnClickListener(null);
    view2131296786 = null;
    view2131296575.setOnClickListener(null);
    view2131296575 = null;
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
  }
}
