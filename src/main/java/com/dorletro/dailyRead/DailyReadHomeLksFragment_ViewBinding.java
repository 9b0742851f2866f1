/*
 * Connects DailyReadHomeLksFragment to its layout by looking up thirteen views by id, checking
 * each view's type, and storing them in the fragment's fields. unbind clears target and every
 * field. No click listeners are attached here, because the fragment sets its own in initEvents.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class DailyReadHomeLksFragment_ViewBinding implements Unbinder {
  private DailyReadHomeLksFragment target;

  @UiThread
  public DailyReadHomeLksFragment_ViewBinding(DailyReadHomeLksFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the requested class, so the
    // layout must contain all thirteen.
    target.mTvLevelBg = Utils.findRequiredViewAsType(source, R.id.tv_level_bg, "field 'mTvLevelBg'", UnicodeTextView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", UnicodeTextView.class);
    target.mTvTtnLevel = Utils.findRequiredViewAsType(source, R.id.tv_dr_m, "field 'mTvTtnLevel'", UnicodeTextView.class);
    target.mTvTtnLeftLevel = Utils.findRequiredViewAsType(source, R.id.tv_dr_l, "field 'mTvTtnLeftLevel'", UnicodeTextView.class);
    target.mTvTtnRightLevel = Utils.findRequiredViewAsType(source, R.id.tv_dr_r, "field 'mTvTtnRightLevel'", UnicodeTextView.class);
    target.mTvTtnDescription = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvTtnDescription'", UnicodeTextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", UnicodeTextView.class);
    target.mTvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'mTvComplete'", UnicodeTextView.class);
    target.mTvCrntLevel = Utils.findRequiredViewAsType(source, R.id.tv_crt_level, "field 'mTvCrntLevel'", UnicodeTextView.class);
    target.mTvClose = Utils.findRequiredViewAsType(source, R.id.backTv, "field 'mTvClose'", UnicodeTextView.class);
    // The button is bound from the id btn_start_test, and the fragment's own listener decides what
    // it does.
    target.mBtnGo2Wechat = Utils.findRequiredViewAsType(source, R.id.btn_start_test, "field 'mBtnGo2Wechat'", UnicodeButtonView.class);
    target.mLksGroup = Utils.findRequiredViewAsType(source, R.id.gp_lks, "field 'mLksGroup'", Group.class);
    target.mTtnGroup = Utils.findRequiredViewAsType(source, R.id.gp_ttn, "field 'mTtnGroup'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyReadHomeLksFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any use of these fields in the fragment throws
    // NullPointerException.
    target.mTvLevelBg = null;
    target.mTvLevel = null;
    target.mTvTtnLevel = null;
    target.mTvTtnLeftLevel = null;
    target.mTvTtnRightLevel = null;
    target.mTvTtnDescription = null;
    target.mTvName = null;
    target.mTvComplete = null;
    target.mTvCrntLevel = null;
    target.mTvClose = null;
    target.mBtnGo2Wechat = null;
    target.mLksGroup = null;
    target.mTtnGroup = null;
  }
}
