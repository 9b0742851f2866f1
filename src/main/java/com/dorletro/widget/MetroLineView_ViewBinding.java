/*
 * Binds MetroLineView's annotated fields to views found by id and clears them again on unbind. The
 * constructor looks up each id in source and assigns the matching field. unbind nulls both its own
 * target reference and every bound field.
 */
package com.dorletro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;

public class MetroLineView_ViewBinding implements Unbinder {
  private MetroLineView target;

  @UiThread
  public MetroLineView_ViewBinding(MetroLineView target) {
    // Uses the view itself as the place to search, since MetroLineView inflates its layout into
    // itself.
    this(target, target);
  }

  @UiThread
  public MetroLineView_ViewBinding(MetroLineView target, View source) {
    this.target = target;

    // The findRequired helpers fail when the id is absent or, for the AsType variant, when the
    // view is of another type; the quoted text names the field in that error.
    target.bgView = Utils.findRequiredView(source, R.id.bgView, "field 'bgView'");
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", UnicodeButtonView.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", UnicodeButtonView.class);
    target.btn3 = Utils.findRequiredViewAsType(source, R.id.btn3, "field 'btn3'", UnicodeButtonView.class);
    target.btn4 = Utils.findRequiredViewAsType(source, R.id.btn4, "field 'btn4'", UnicodeButtonView.class);
    target.btn5 = Utils.findRequiredViewAsType(source, R.id.btn5, "field 'btn5'", UnicodeButtonView.class);
    target.btn6 = Utils.findRequiredViewAsType(source, R.id.btn6, "field 'btn6'", UnicodeButtonView.class);
    target.btn7 = Utils.findRequiredViewAsType(source, R.id.btn7, "field 'btn7'", UnicodeButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MetroLineView target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgView = null;
    target.rootLayout = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btn4 = null;
    target.btn5 = null;
    target.btn6 = null;
    target.btn7 = null;
  }
}
