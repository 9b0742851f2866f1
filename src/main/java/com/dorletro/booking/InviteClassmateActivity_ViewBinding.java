/*
 * Connects InviteClassmateActivity's three view fields to the views with matching ids in its
 * layout and releases them again in unbind.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class InviteClassmateActivity_ViewBinding implements Unbinder {
  private InviteClassmateActivity target;

  @UiThread
  public InviteClassmateActivity_ViewBinding(InviteClassmateActivity target) {
    // When only the activity is given, the window's decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteClassmateActivity_ViewBinding(InviteClassmateActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws instead of leaving
    // the field null.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.enterBtn = Utils.findRequiredViewAsType(source, R.id.enterBtn, "field 'enterBtn'", UnicodeButtonView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteClassmateActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.enterBtn = null;
    target.recyclerView = null;
  }
}
