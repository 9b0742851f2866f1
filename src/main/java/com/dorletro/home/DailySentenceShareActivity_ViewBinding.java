/*
 * Butter Knife binding that looks up each annotated view of DailySentenceShareActivity by id and
 * assigns it to the activity's fields. It also attaches a debouncing click listener to the close,
 * circle and friends views, each forwarding to the activity's onClick. unbind reverses all of this
 * and may run only once.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.DailySentenceShareCutView;
import com.syvaNo.weight.UnicodeTextView;

public class DailySentenceShareActivity_ViewBinding implements Unbinder {
  private DailySentenceShareActivity target;

  /**
   * These three references are kept so that unbind can detach the click listeners it set.
   */
  private View closeIvView;
  private View circleBtnView;
  private View wechatFriendsLayoutView;

  @UiThread
  public DailySentenceShareActivity_ViewBinding(DailySentenceShareActivity target) {
    // This constructor uses the window's decor view as the search root, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailySentenceShareActivity_ViewBinding(final DailySentenceShareActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong class. The
    // quoted text names the field in that error.
    target.shareIv = Utils.findRequiredViewAsType(source, R.id.shareIv, "field 'shareIv'", ImageView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.headIv, "field 'headIv'", ImageView.class);
    target.cNameTv = Utils.findRequiredViewAsType(source, R.id.cNameTv, "field 'cNameTv'", TextView.class);
    target.eNameTv = Utils.findRequiredViewAsType(source, R.id.eNameTv, "field 'eNameTv'", UnicodeTextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.chineseTv = Utils.findRequiredViewAsType(source, R.id.chineseTv, "field 'chineseTv'", UnicodeTextView.class);
    target.dayTv = Utils.findRequiredViewAsType(source, R.id.dayTv, "field 'dayTv'", TextView.class);
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.monthTv, "field 'monthTv'", TextView.class);
    target.shareCutView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'shareCutView'", DailySentenceShareCutView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.closeIv, "method 'onClick'");
    closeIvView = view;
    // Butter Knife's DebouncingOnClickListener ignores a repeat click that arrives before the
    // previous one has been handled, so a fast double tap triggers only one share or finish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.circleBtn, "method 'onClick'");
    circleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatFriendsLayout, "method 'onClick'");
    wechatFriendsLayoutView = view;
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
    // Reading target into a local and nulling the field first means a second unbind call hits the
    // check and throws.
    DailySentenceShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareIv = null;
    target.headIv = null;
    target.cNameTv = null;
    target.eNameTv = null;
    target.contentTv = null;
    target.chineseTv = null;
    target.dayTv = null;
    target.monthTv = null;
    target.shareCutView = null;

    // Detaching the listeners drops the anonymous classes that still reference the activity.
    closeIvView.setOnClickListener(null);
    closeIvView = null;
    circleBtnView.setOnClickListener(null);
    circleBtnView = null;
    wechatFriendsLayoutView.setOnClickListener(null);
    wechatFriendsLayoutView = null;
  }
}
