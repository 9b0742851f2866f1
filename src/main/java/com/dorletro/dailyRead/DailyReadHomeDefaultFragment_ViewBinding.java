/*
 * Wires the default start fragment to its layout. The constructor looks up the welcome text, both
 * dashes and the tip text into the fragment's fields, and attaches debouncing click listeners on
 * the skip and start buttons that forward to the fragment's onClick. unbind then clears those
 * fields and detaches the listeners.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class DailyReadHomeDefaultFragment_ViewBinding implements Unbinder {
  private DailyReadHomeDefaultFragment target;

  /**
   * Holds the btn_start_test view so unbind can remove its listener.
   */
  private View view2131296456;

  /**
   * Holds the tv_skip view so unbind can remove its listener.
   */
  private View view2131297899;

  @UiThread
  public DailyReadHomeDefaultFragment_ViewBinding(final DailyReadHomeDefaultFragment target,
      View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the view is absent from the layout; the quoted text names
    // the field or method in that error.
    target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcome'", UnicodeTextView.class);
    target.mDashLeft = Utils.findRequiredView(source, R.id.dash_left, "field 'mDashLeft'");
    target.mDashRight = Utils.findRequiredView(source, R.id.dash_right, "field 'mDashRight'");
    target.mTips = Utils.findRequiredViewAsType(source, R.id.tv_learn, "field 'mTips'", UnicodeTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onClick'");
    view2131297899 = view;
    // The debouncing listener drops a click that comes while an earlier click is still being
    // handled, so rapid taps do not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_test, "method 'onClick'");
    view2131296456 = view;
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
    DailyReadHomeDefaultFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWelcome = null;
    target.mDashLeft = null;
    target.mDashRight = null;
    target.mTips = null;

    // Listeners are removed so the views stop referring to the fragment after unbind.
    view2131297899.setOnClickListener(null);
    view2131297899 = null;
    view2131296456.setOnClickListener(null);
    view2131296456 = null;
  }
}
