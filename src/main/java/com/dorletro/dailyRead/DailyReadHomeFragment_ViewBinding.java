/*
 * Wires the home fragment to its layout. The constructor fills the container, three test buttons
 * and the comprehensive button into the fragment's fields, and attaches debouncing click listeners
 * that forward to the fragment's onClick for the three test buttons only. unbind then clears the
 * fields and detaches those listeners.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;

public class DailyReadHomeFragment_ViewBinding implements Unbinder {
  private DailyReadHomeFragment target;

  /**
   * Holds the btn_self view so unbind can remove its listener.
   */
  private View view2131296453;

  /**
   * Holds the btn_word view so unbind can remove its listener.
   */
  private View view2131296459;

  /**
   * Holds the btn_spoken view so unbind can remove its listener.
   */
  private View view2131296455;

  @UiThread
  public DailyReadHomeFragment_ViewBinding(final DailyReadHomeFragment target, View source) {
    this.target = target;

    View view;
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mContainer'", FrameLayout.class);
    // Each button is looked up once and used both as the typed field and as the click target.
    // castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_word, "field 'mBtnWord' and method 'onClick'");
    target.mBtnWord = Utils.castView(view, R.id.btn_word, "field 'mBtnWord'", Button.class);
    view2131296459 = view;
    // The debouncing listener drops a click that comes while an earlier one is still being
    // handled, so one tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_self, "field 'mBtnSelf' and method 'onClick'");
    target.mBtnSelf = Utils.castView(view, R.id.btn_self, "field 'mBtnSelf'", Button.class);
    view2131296453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_spoken, "field 'mBtnSpoken' and method 'onClick'");
    target.mBtnSpoken = Utils.castView(view, R.id.btn_spoken, "field 'mBtnSpoken'", Button.class);
    view2131296455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only; this button's click handling is set up in the fragment's initEvents.
    target.mBtnComprehensive = Utils.findRequiredViewAsType(source, R.id.comprehensiveTestBtn, "field 'mBtnComprehensive'", UnicodeButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyReadHomeFragment target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mBtnWord = null;
    target.mBtnSelf = null;
    target.mBtnSpoken = null;
    target.mBtnComprehensive = null;

    // The listeners are detached so the buttons stop calling into the fragment after unbind.
    view2131296459.setOnClickListener(null);
    view2131296459 = null;
    view2131296453.setOnClickListener(null);
    view2131296453 = null;
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
  }
}
