/*
 * Binds AddNewWordActivity's views by id from a root view and stores each in its field. Clicks on
 * cancelBtn, clearHistoryBtn, closeBtn and backTv go through debouncing listeners to the
 * activity's onClick. unbind then clears the fields and detaches those listeners, so it must run
 * after the constructor and only once.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

public class AddNewWordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a second unbind is detected.
   */
  private AddNewWordActivity target;

  /**
   * These click views are kept only so unbind can remove their listeners.
   */
  private View cancelBtnView;
  private View clearHistoryBtnView;
  private View closeBtnView;
  private View backTvView;

  @UiThread
  public AddNewWordActivity_ViewBinding(AddNewWordActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewWordActivity_ViewBinding(final AddNewWordActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", UnicodeEditText.class);
    // The description string only feeds the exception that ButterKnife throws when this id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", UnicodeButtonView.class);
    cancelBtnView = view;
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled, so onClick is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.clearHistoryBtn, "field 'clearHistoryBtn' and method 'onClick'");
    target.clearHistoryBtn = Utils.castView(view, R.id.clearHistoryBtn, "field 'clearHistoryBtn'", UnicodeButtonView.class);
    clearHistoryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.historyTipsTv = Utils.findRequiredViewAsType(source, R.id.historyTipsTv, "field 'historyTipsTv'", UnicodeTextView.class);
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onClick'");
    target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", UnicodeTextView.class);
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.typeRg = Utils.findRequiredViewAsType(source, R.id.typeRg, "field 'typeRg'", RadioGroup.class);
    // backTv has no field; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.backTv, "method 'onClick'");
    backTvView = view;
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
    AddNewWordActivity target = this.target;
    // A second unbind fails fast instead of acting on views that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.searchEt = null;
    target.cancelBtn = null;
    target.recyclerView = null;
    target.clearHistoryBtn = null;
    target.bottomLayout = null;
    target.historyTipsTv = null;
    target.closeBtn = null;
    target.typeRg = null;

    // Removing the listeners stops these views from keeping a reference to the activity after
    // unbind.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    clearHistoryBtnView.setOnClickListener(null);
    clearHistoryBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    backTvView.setOnClickListener(null);
    backTvView = null;
  }
}
