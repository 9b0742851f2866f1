/*
 * Finds ListFragment's views by id and stores them in its fields. Clicks on the clear, filter and
 * login buttons are sent to the fragment's onClick through debouncing listeners, which ignore
 * repeat clicks until the listener re-enables itself on a later message. References to the three
 * clickable views are kept only so unbind can detach their listeners, and unbind also sets the
 * fragment's view fields back to null.
 */
package com.dorletro.curriculum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ListFragment_ViewBinding implements Unbinder {
  private ListFragment target;

  private View cancelBtnView;

  private View filterBtnView;

  private View toLoginBtnView;

  @UiThread
  public ListFragment_ViewBinding(final ListFragment target, View source) {
    this.target = target;

    // This temporary variable is reused for each clickable view in turn before that view is saved
    // to its own field.
    View view;
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", UnicodeEditText.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ViewGroup.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The clear button is looked up once and used for both the fragment field and the click
    // listener. Its description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", UnicodeButtonView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The fragment's single onClick tells the three buttons apart by view id.
        target.onClick(clicked);
      }
    });
    target.loginTipsLayout = Utils.findRequiredViewAsType(source, R.id.toLoginLayout, "field 'loginTipsLayout'", ViewGroup.class);
    // The filter and login buttons have no field in the fragment, so only a click listener is
    // attached to them.
    view = Utils.findRequiredView(source, R.id.filterBtn, "method 'onClick'");
    filterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toLoginBtn, "method 'onClick'");
    toLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.rootLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.cancelBtn = null;
    target.loginTipsLayout = null;

    // Removing the listeners drops their references to the fragment along with the saved views.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    filterBtnView.setOnClickListener(null);
    filterBtnView = null;
    toLoginBtnView.setOnClickListener(null);
    toLoginBtnView = null;
  }
}
