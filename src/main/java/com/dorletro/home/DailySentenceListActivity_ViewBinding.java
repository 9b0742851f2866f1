/*
 * Finds each view of the activity layout, stores it in the matching activity field and sends
 * clicks on entranceTv and loginTipsTv to the activity's onClick through debouncing listeners. The
 * one-argument constructor searches the window's decor view. unbind clears the fields and
 * listeners and works only once; a second call throws IllegalStateException.
 */
package com.dorletro.home;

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

public class DailySentenceListActivity_ViewBinding implements Unbinder {
  private DailySentenceListActivity target;

  private View entranceTvView;
  private View loginTipsTvView;

  @UiThread
  public DailySentenceListActivity_ViewBinding(DailySentenceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailySentenceListActivity_ViewBinding(final DailySentenceListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in its message.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    view = Utils.findRequiredView(source, R.id.entranceTv, "field 'entranceTv' and method 'onClick'");
    target.entranceTv = Utils.castView(view, R.id.entranceTv, "field 'entranceTv'", UnicodeTextView.class);
    entranceTvView = view;
    // The debouncing listener ignores repeat clicks that come in quick succession, so onClick does
    // not run twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.loginTipsTv, "field 'loginTipsTv' and method 'onClick'");
    target.loginTipsTv = Utils.castView(view, R.id.loginTipsTv, "field 'loginTipsTv'", UnicodeTextView.class);
    loginTipsTvView = view;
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
    DailySentenceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.titleTv = null;
    target.entranceTv = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.loginTipsTv = null;

    // The two clickable views are kept in their own fields so their listeners can be removed here
    // after the activity fields are cleared.
    entranceTvView.setOnClickListener(null);
    entranceTvView = null;
    loginTipsTvView.setOnClickListener(null);
    loginTipsTvView = null;
  }
}
