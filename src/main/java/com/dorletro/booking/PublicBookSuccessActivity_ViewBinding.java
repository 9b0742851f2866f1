/*
 * Binds the booking success screen's views to the activity's fields, wires the invitation button
 * to its onClick, and later undoes both. When only the activity is given, views are looked up in
 * its window's decor view. Every lookup is required, so a missing id or a wrong view type fails at
 * bind time rather than leaving a null field. unbind may run once; a second call throws because
 * the target has already been cleared.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;

public class PublicBookSuccessActivity_ViewBinding implements Unbinder {
  private PublicBookSuccessActivity target;

  /**
   * Keeps the invitation button so unbind can remove its click listener.
   */
  private View view2131296442;

  @UiThread
  public PublicBookSuccessActivity_ViewBinding(PublicBookSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicBookSuccessActivity_ViewBinding(final PublicBookSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.iv_share_tips = Utils.findRequiredViewAsType(source, R.id.iv_share_tips, "field 'iv_share_tips'", ImageView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_class_title = Utils.findRequiredViewAsType(source, R.id.tv_class_title, "field 'tv_class_title'", TextView.class);
    target.iv_teacher_avater = Utils.findRequiredViewAsType(source, R.id.iv_teacher_avater, "field 'iv_teacher_avater'", ImageView.class);
    target.tv_taacher_name = Utils.findRequiredViewAsType(source, R.id.tv_taacher_name, "field 'tv_taacher_name'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_invitation, "method 'onClick'");
    view2131296442 = view;
    // DebouncingOnClickListener ignores a repeat tap that lands before the previous one is
    // handled, so one double tap does not run onClick twice.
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
    PublicBookSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail the check above.
    this.target = null;

    target.iv_share_tips = null;
    target.tv_start_time = null;
    target.iv_cover = null;
    target.tv_class_title = null;
    target.iv_teacher_avater = null;
    target.tv_taacher_name = null;
    target.title = null;

    // Removing the listener drops the reference to the activity that the listener holds.
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
  }
}
