/*
 * Wires NetErrorActivity to its layout. The constructor looks up refreshBtn and stateTipsTv under
 * the root view and stores them in the activity's fields. It also gives refreshBtn and backTv
 * debouncing click listeners that forward to target.onClick. unbind undoes all of this.
 */
package com.dorletro.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class NetErrorActivity_ViewBinding implements Unbinder {
  private NetErrorActivity target;

  /**
   * Both views are kept so that unbind can detach their click listeners.
   */
  private View view2131296375;

  private View view2131297347;

  @UiThread
  public NetErrorActivity_ViewBinding(NetErrorActivity target) {
    // With no root given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetErrorActivity_ViewBinding(final NetErrorActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised if the view is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.refreshBtn, "field 'refreshBtn' and method 'onClick'");
    target.refreshBtn = Utils.castView(view, R.id.refreshBtn, "field 'refreshBtn'", UnicodeButtonView.class);
    view2131297347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.stateTipsTv = Utils.findRequiredViewAsType(source, R.id.stateTipsTv, "field 'stateTipsTv'", UnicodeTextView.class);
    view = Utils.findRequiredView(source, R.id.backTv, "method 'onClick'");
    view2131296375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetErrorActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshBtn = null;
    target.stateTipsTv = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view2131297347.setOnClickListener(null);
    view2131297347 = null;
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
  }
}
