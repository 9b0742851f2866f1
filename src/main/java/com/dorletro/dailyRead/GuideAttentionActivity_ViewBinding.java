/*
 * Binds GuideAttentionActivity's three fields and sends taps on the copy and save views to its
 * onClick. It can bind to the activity's decor view or to a given root. unbind clears the fields
 * and removes the listeners, and may run only once.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class GuideAttentionActivity_ViewBinding implements Unbinder {
  private GuideAttentionActivity target;

  /**
   * Keeps the two click targets so unbind can remove their listeners.
   */
  private View view2131296605;
  private View view2131297429;

  @UiThread
  public GuideAttentionActivity_ViewBinding(GuideAttentionActivity target) {
    // Binds to the activity's decor view, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideAttentionActivity_ViewBinding(final GuideAttentionActivity target, View source) {
    this.target = target;

    View view;
      target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
      target.QRCodeIv = Utils.findRequiredViewAsType(source, R.id.QRCodeIv, "field 'QRCodeIv'", ImageView.class);
      target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", UnicodeTextView.class);
      // Copy and save are click targets only and get no field on the activity.
      view = Utils.findRequiredView(source, R.id.copyBtn, "method 'onClick'");
      view2131296605 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
      });
      view = Utils.findRequiredView(source, R.id.saveBtn, "method 'onClick'");
      view2131297429 = view;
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
    GuideAttentionActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.QRCodeIv = null;
    target.tipsTv = null;

    // Removes the listeners so the views no longer hold the activity.
    view2131296605.setOnClickListener(null);
    view2131296605 = null;
    view2131297429.setOnClickListener(null);
    view2131297429 = null;
  }
}
