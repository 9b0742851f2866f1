/*
 * Butter Knife binding that finds nine views of DemoBookSuccessActivity by id and assigns them to
 * the activity's fields. No click listeners are bound here, because the jump button's listener is
 * set in the activity's initEvent. unbind clears the fields and throws if called a second time.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class DemoBookSuccessActivity_ViewBinding implements Unbinder {
  private DemoBookSuccessActivity target;

  @UiThread
  public DemoBookSuccessActivity_ViewBinding(DemoBookSuccessActivity target) {
    // The window's decor view is the lookup root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemoBookSuccessActivity_ViewBinding(DemoBookSuccessActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class. The quoted
    // text names the field in that error.
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", UnicodeTextView.class);
    target.courseTimeTv = Utils.findRequiredViewAsType(source, R.id.courseTimeTv, "field 'courseTimeTv'", UnicodeTextView.class);
    target.teacherNameTv = Utils.findRequiredViewAsType(source, R.id.teacherNameTv, "field 'teacherNameTv'", UnicodeTextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amountTv, "field 'amountTv'", UnicodeTextView.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.codeTv, "field 'codeTv'", UnicodeTextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", UnicodeTextView.class);
    // The field name hintTv differs from its layout id tv_hint.
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'hintTv'", UnicodeTextView.class);
    target.jumpBtn = Utils.findRequiredViewAsType(source, R.id.jumpBtn, "field 'jumpBtn'", UnicodeButtonView.class);
    target.voucherLayout = Utils.findRequiredViewAsType(source, R.id.voucherLayout, "field 'voucherLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemoBookSuccessActivity target = this.target;
    // The target is nulled right after this check, which is why repeated unbinding is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseNameTv = null;
    target.courseTimeTv = null;
    target.teacherNameTv = null;
    target.amountTv = null;
    target.codeTv = null;
    target.timeTv = null;
    target.hintTv = null;
    target.jumpBtn = null;
    target.voucherLayout = null;
  }
}
