/*
 * Binds the SettingActivity layout to the activity's view fields and routes clicks on nine views
 * to the activity's single onClick method, then undoes all of it in unbind. Lookups run in the
 * constructor against a source view, and each required lookup fails with an exception that quotes
 * the description string when the id is absent. Every click listener is a Butter Knife
 * DebouncingOnClickListener, so a second tap that lands before the first click has been dispatched
 * is dropped. The activity's layout must already be inflated when the binding is constructed.
 * unbind may be called only once, because a second call throws.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. Nulling it in unbind also marks the binding as
   * cleared.
   */
  private SettingActivity target;

  /**
   * The clicked views are kept here so unbind can detach their listeners. For noticeSetTv,
   * checkVersionTv, signOutBtn, userProtocolTv, childrenProtocolTv and agreementDetailsTv, this is
   * the only reference, because the activity has no field for them.
   */
  private View proxyTvView;

  private View protocolTvView;

  private View cancelTvView;

  private View noticeSetTvView;

  private View checkVersionTvView;

  private View signOutBtnView;

  private View userProtocolTvView;

  private View childrenProtocolTvView;

  private View agreementDetailsTvView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so any id in the whole window can be found,
    // provided the content view has already been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.versionNameTv = Utils.findRequiredViewAsType(source, R.id.versionNameTv, "field 'versionNameTv'", UnicodeTextView.class);
    target.needUpdateTv = Utils.findRequiredViewAsType(source, R.id.needUpdateTv, "field 'needUpdateTv'", UnicodeTextView.class);
    target.proxyLayout = Utils.findRequiredViewAsType(source, R.id.proxyLayout, "field 'proxyLayout'", RelativeLayout.class);
    // This view is both a field and a click source, so it is looked up once as a plain View for
    // the listener and then cast for the field. A wrong view type fails in castView with the field
    // description.
    view = Utils.findRequiredView(source, R.id.proxyTv, "field 'proxyTv' and method 'onClick'");
    target.proxyTv = Utils.castView(view, R.id.proxyTv, "field 'proxyTv'", UnicodeTextView.class);
    proxyTvView = view;
    // The anonymous listener captures target, which is why unbind must clear it again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switchBtn, "field 'switchBtn'", Switch.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.protocolTv, "field 'protocolTv' and method 'onClick'");
    target.protocolTv = Utils.castView(view, R.id.protocolTv, "field 'protocolTv'", UnicodeTextView.class);
    protocolTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelTv, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = Utils.castView(view, R.id.cancelTv, "field 'cancelTv'", UnicodeTextView.class);
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cancelLayout = Utils.findRequiredViewAsType(source, R.id.cancelLayout, "field 'cancelLayout'", ViewGroup.class);
    // This view is bound only for the click, so it gets a listener but no activity field.
    view = Utils.findRequiredView(source, R.id.noticeSetTv, "method 'onClick'");
    noticeSetTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkVersionTv, "method 'onClick'");
    checkVersionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signOutBtn, "method 'onClick'");
    signOutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userProtocolTv, "method 'onClick'");
    userProtocolTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.childrenProtocolTv, "method 'onClick'");
    childrenProtocolTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreementDetailsTv, "method 'onClick'");
    agreementDetailsTvView = view;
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
    SettingActivity target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are cleared so the activity stops referring to views of a layout that is being
    // torn down.
    target.titleTv = null;
    target.versionNameTv = null;
    target.needUpdateTv = null;
    target.proxyLayout = null;
    target.proxyTv = null;
    target.switchBtn = null;
    target.seekBar = null;
    target.protocolTv = null;
    target.cancelTv = null;
    target.cancelLayout = null;

    // Removing each listener drops the anonymous listener and with it the captured activity. Each
    // cached view is then nulled.
    proxyTvView.setOnClickListener(null);
    proxyTvView = null;
    protocolTvView.setOnClickListener(null);
    protocolTvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    noticeSetTvView.setOnClickListener(null);
    noticeSetTvView = null;
    checkVersionTvView.setOnClickListener(null);
    checkVersionTvView = null;
    signOutBtnView.setOnClickListener(null);
    signOutBtnView = null;
    userProtocolTvView.setOnClickListener(null);
    userProtocolTvView = null;
    childrenProtocolTvView.setOnClickListener(null);
    childrenProtocolTvView = null;
    agreementDetailsTvView.setOnClickListener(null);
    agreementDetailsTvView = null;
  }
}
