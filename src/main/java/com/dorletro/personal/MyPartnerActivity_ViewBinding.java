/*
 * Binds MyPartnerActivity's four view fields from a view tree and routes clicks on the entrance
 * text to the activity's onClick. The entrance view is kept separately so that unbind can detach
 * its listener after the activity's fields are nulled.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPartnerActivity_ViewBinding implements Unbinder {
  private MyPartnerActivity target;

  /**
   * A reference to the clicked view is kept so that unbind can remove the listener even after
   * target.entranceTv is nulled.
   */
  private View entranceTvView;

  @UiThread
  public MyPartnerActivity_ViewBinding(MyPartnerActivity target) {
    // The activity's window decor view is used as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPartnerActivity_ViewBinding(final MyPartnerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.entranceTv, "field 'entranceTv' and method 'onClick'");
    target.entranceTv = Utils.castView(view, R.id.entranceTv, "field 'entranceTv'", UnicodeTextView.class);
    entranceTvView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not open
    // the share picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPartnerActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.entranceTv = null;
    target.recyclerView = null;
    target.rootLayout = null;
    target.refreshLayout = null;

    // Clearing the listener drops the anonymous class's hold on the activity.
    entranceTvView.setOnClickListener(null);
    entranceTvView = null;
  }
}
