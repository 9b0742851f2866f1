/*
 * Connects SpokenRankingActivity to its layout. The constructor looks up each view by id, casts
 * it, stores it in the activity's fields, and attaches click listeners for nextBtn, againBtn,
 * audioLayout and shareTv that forward to the activity's onClick. Each lookup uses ButterKnife's
 * required-view helpers, which throw when the id is missing or the view has the wrong type. unbind
 * reverses this by clearing the fields and removing the listeners, and it may be called only once.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.DrawableUnicodeBtn;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class SpokenRankingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks the binding as already released.
   */
  private SpokenRankingActivity target;

  /**
   * The four view fields keep the clickable views so unbind can detach their listeners after the
   * activity fields are nulled. This one holds nextBtn.
   */
  private View view2131297175;

  private View view2131296328;

  private View view2131296357;

  private View view2131297480;

  @UiThread
  public SpokenRankingActivity_ViewBinding(SpokenRankingActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpokenRankingActivity_ViewBinding(final SpokenRankingActivity target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.completeNumTv = Utils.findRequiredViewAsType(source, R.id.completeNumTv, "field 'completeNumTv'", UnicodeTextView.class);
    target.beatPercentTv = Utils.findRequiredViewAsType(source, R.id.beatPercentTv, "field 'beatPercentTv'", TextView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.headIv, "field 'headIv'", ImageView.class);
    target.likeNumBtn = Utils.findRequiredViewAsType(source, R.id.likeNumBtn, "field 'likeNumBtn'", DrawableUnicodeBtn.class);
    target.rankTv = Utils.findRequiredViewAsType(source, R.id.rankTv, "field 'rankTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.scoreTv, "field 'scoreTv'", TextView.class);
    target.unitNameTv = Utils.findRequiredViewAsType(source, R.id.unitNameTv, "field 'unitNameTv'", UnicodeTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // nextBtn is both a field and a click target, so it is found once and then cast, unlike the
    // click-only views below.
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", UnicodeButtonView.class);
    view2131297175 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.audioIv = Utils.findRequiredViewAsType(source, R.id.audioIv, "field 'audioIv'", ImageView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mRootLayout'", RelativeLayout.class);
    // againBtn, audioLayout and shareTv are only click targets and are not stored in the
    // activity's fields.
    view = Utils.findRequiredView(source, R.id.againBtn, "method 'onClick'");
    view2131296328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.audioLayout, "method 'onClick'");
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareTv, "method 'onClick'");
    view2131297480 = view;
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
    SpokenRankingActivity target = this.target;
    // A second unbind throws instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.titleTv = null;
    target.completeNumTv = null;
    target.beatPercentTv = null;
    target.headIv = null;
    target.likeNumBtn = null;
    target.rankTv = null;
    target.scoreTv = null;
    target.unitNameTv = null;
    target.recyclerView = null;
    target.nextBtn = null;
    target.audioIv = null;
    target.mRootLayout = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // click classes.
    view2131297175.setOnClickListener(null);
    view2131297175 = null;
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
    view2131297480.setOnClickListener(null);
    view2131297480 = null;
  }
}
