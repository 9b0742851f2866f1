/*
 * Connects DailyReadHomeLevelFragment to its inflated layout. The constructor looks up two text
 * views into the fragment's fields and wires the start and record buttons to the fragment's
 * onClick, and unbind reverses all of it. The two clickable views are held in fields so that
 * unbind can detach their listeners.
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

public class DailyReadHomeLevelFragment_ViewBinding implements Unbinder {
  private DailyReadHomeLevelFragment target;

  private View btnStartTestView;
  private View ivRecordView;

  @UiThread
  public DailyReadHomeLevelFragment_ViewBinding(final DailyReadHomeLevelFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, so the layout
    // and the fields must agree.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", UnicodeTextView.class);
    target.mCurrentLv = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mCurrentLv'", UnicodeTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start_test, "method 'onClick'");
    btnStartTestView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled on the main thread, so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record, "method 'onClick'");
    ivRecordView = view;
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
    DailyReadHomeLevelFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mCurrentLv = null;

    btnStartTestView.setOnClickListener(null);
    btnStartTestView = null;
    ivRecordView.setOnClickListener(null);
    ivRecordView = null;
  }
}
