/*
 * Binds InvitePartnerActivity's four view fields from its layout and sends clicks on enterBtn and
 * entranceTv to the activity's onClick; unbind undoes both. The two clickable views are also kept
 * in their own fields so that their listeners can be removed later.
 */
package com.dorletro.booking;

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
import com.syvaNo.weight.UnicodeTextView;

public class InvitePartnerActivity_ViewBinding implements Unbinder {
  private InvitePartnerActivity target;

  /**
   * Holds the enterBtn view so unbind can detach its listener after the activity's fields are
   * cleared.
   */
  private View view2131296705;

  /**
   * Holds the entranceTv view for the same purpose.
   */
  private View view2131296706;

  @UiThread
  public InvitePartnerActivity_ViewBinding(InvitePartnerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitePartnerActivity_ViewBinding(final InvitePartnerActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain View, so the same reference serves both the typed field and the
    // listener; castView throws if the view is not a UnicodeButtonView.
    view = Utils.findRequiredView(source, R.id.enterBtn, "field 'enterBtn' and method 'onClick'");
    target.enterBtn = Utils.castView(view, R.id.enterBtn, "field 'enterBtn'", UnicodeButtonView.class);
    view2131296705 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.entranceTv, "field 'entranceTv' and method 'onClick'");
    target.entranceTv = Utils.castView(view, R.id.entranceTv, "field 'entranceTv'", UnicodeTextView.class);
    view2131296706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitePartnerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enterBtn = null;
    target.entranceTv = null;
    target.recyclerView = null;
    target.rootLayout = null;

    // Removing the listeners drops the views' references back to the activity, which the anonymous
    // listeners hold through target.
    view2131296705.setOnClickListener(null);
    view2131296705 = null;
    view2131296706.setOnClickListener(null);
    view2131296706 = null;
  }
}
