/*
 * Connects LoginActivity's fields to the views in its layout and routes clicks from thirteen views
 * to the activity's single onClick method, following ButterKnife's Unbinder contract. The
 * two-argument constructor looks up each view by id and assigns it to the activity. Each clickable
 * view is also kept in one of the view fields so that unbind can detach its listener later. unbind
 * must run at most once: it nulls the activity's bound fields, removes every listener and forgets
 * the target.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind, so a null here means the bindings are gone and a second unbind
   * fails.
   */
  private LoginActivity target;

  /**
   * Each of these view fields keeps one view that received a click listener (this one holds
   * getCodeTv), so unbind can remove that listener. Views bound only as fields get no such field.
   */
  private View view2131296786;

  private View view2131298064;

  private View view2131297309;

  private View view2131297237;

  private View view2131297350;

  private View view2131296778;

  private View view2131297487;

  private View view2131297201;

  private View view2131297093;

  private View view2131297493;

  private View view2131298002;

  private View view2131297289;

  private View view2131296492;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's decor view, so the activity's layout must already be in the window
    // when this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for every clickable view so it can be cast for the field, saved for unbind, and given
    // its listener.
    View view;
    target.userNameEt = Utils.findRequiredViewAsType(source, R.id.userNameEt, "field 'userNameEt'", UnicodeEditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", UnicodeEditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", UnicodeEditText.class);
    view = Utils.findRequiredView(source, R.id.getCodeTv, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = Utils.castView(view, R.id.getCodeTv, "field 'getCodeTv'", UnicodeTextView.class);
    view2131296786 = view;
    // Every listener forwards the clicked view to target.onClick, so the activity must tell the
    // views apart by id. DebouncingOnClickListener drops a click that arrives while an earlier one
    // is still being dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxLoginTv, "field 'wxLoginTv' and method 'onClick'");
    target.wxLoginTv = Utils.castView(view, R.id.wxLoginTv, "field 'wxLoginTv'", UnicodeTextView.class);
    view2131298064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqLoginTv, "field 'qqLoginTv' and method 'onClick'");
    target.qqLoginTv = Utils.castView(view, R.id.qqLoginTv, "field 'qqLoginTv'", UnicodeTextView.class);
    view2131297309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.passwordTypeTv, "field 'passwordTypeTv' and method 'onClick'");
    target.passwordTypeTv = Utils.castView(view, R.id.passwordTypeTv, "field 'passwordTypeTv'", UnicodeTextView.class);
    view2131297237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerLoginTypeTv, "field 'registerLoginTypeTv' and method 'onClick'");
    target.registerLoginTypeTv = Utils.castView(view, R.id.registerLoginTypeTv, "field 'registerLoginTypeTv'", UnicodeTextView.class);
    view2131297350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These layouts and text views are plain field bindings with no click handling, so they have
    // no matching view field.
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.passwordLayout, "field 'passwordLayout'", LinearLayout.class);
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.codeLayout, "field 'codeLayout'", LinearLayout.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", UnicodeTextView.class);
    view = Utils.findRequiredView(source, R.id.forgetPasswordTv, "field 'forgetPasswordTv' and method 'onClick'");
    target.forgetPasswordTv = Utils.castView(view, R.id.forgetPasswordTv, "field 'forgetPasswordTv'", UnicodeTextView.class);
    view2131296778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.showPassword, "field 'showPassword' and method 'onClick'");
    target.showPassword = Utils.castView(view, R.id.showPassword, "field 'showPassword'", UnicodeTextView.class);
    view2131297487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // numberLayout is a LinearLayout rather than a text view, yet it forwards its clicks to the
    // same onClick.
    view = Utils.findRequiredView(source, R.id.numberLayout, "field 'numberLayout' and method 'onClick'");
    target.numberLayout = Utils.castView(view, R.id.numberLayout, "field 'numberLayout'", LinearLayout.class);
    view2131297201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.numberTv, "field 'numberTv'", UnicodeTextView.class);
    // loginBtn, skipTv, userProtocolTv, protocolTv and childrenProtocolTv are click targets only.
    // No activity field is assigned for them, just the view field that unbind needs.
    view = Utils.findRequiredView(source, R.id.loginBtn, "method 'onClick'");
    view2131297093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skipTv, "method 'onClick'");
    view2131297493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userProtocolTv, "method 'onClick'");
    view2131298002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.protocolTv, "method 'onClick'");
    view2131297289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.childrenProtocolTv, "method 'onClick'");
    view2131296492 = view;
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
    // The target is read into a local and the field nulled before any cleanup, so a repeated call
    // fails with "Bindings already cleared." instead of clearing twice.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all seventeen activity fields assigned in the constructor, so the activity no longer
    // refers to the views.
    target.userNameEt = null;
    target.codeEt = null;
    target.passwordEt = null;
    target.getCodeTv = null;
    target.wxLoginTv = null;
    target.qqLoginTv = null;
    target.passwordTypeTv = null;
    target.registerLoginTypeTv = null;
    target.passwordLayout = null;
    target.codeLayout = null;
    target.tipsTv = null;
    target.forgetPasswordTv = null;
    target.showPassword = null;
    target.titleTv = null;
    target.checkbox = null;
    target.numberLayout = null;
    target.numberTv = null;

    // Each listener refers to the activity through target, so removing it before dropping the view
    // stops the view tree from keeping the activity reachable.
    view2131296786.setOnClickListener(null);
    view2131296786 = null;
    view2131298064.setOnClickListener(null);
    view2131298064 = null;
    view2131297309.setOnClickListener(null);
    view2131297309 = null;
    view2131297237.setOnClickListener(null);
    view2131297237 = null;
    view2131297350.setOnClickListener(null);
    view2131297350 = null;
    view2131296778.setOnClickListener(null);
    view2131296778 = null;
    view2131297487.setOnClickListener(null);
    view2131297487 = null;
    view2131297201.setOnClickListener(null);
    view2131297201 = null;
    view2131297093.setOnClickListener(null);
    view2131297093 = null;
    view2131297493.setOnClickListener(null);
    view2131297493 = null;
    view2131298002.setOnClickListener(null);
    view2131298002 = null;
    view2131297289.setOnClickListener(null);
    view2131297289 = null;
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
  }
}
