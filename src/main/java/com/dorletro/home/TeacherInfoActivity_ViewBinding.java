/*
 * Connects a TeacherInfoActivity to its layout. It looks up seven views by id, stores them in the
 * activity's fields, and routes clicks from the entrance text and the homepage button to the
 * activity's single onClick. The two clickable views are also kept here so that unbind can detach
 * their listeners. After unbind, every view field of the activity is null, and a second unbind
 * throws.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class TeacherInfoActivity_ViewBinding implements Unbinder {
  private TeacherInfoActivity target;

  /**
   * Held only so that unbind can remove the click listener set on the entranceTv view.
   */
  private View view2131296706;

  /**
   * Held only so that unbind can remove the listener on the homepage button, which has no field in
   * the activity.
   */
  private View view2131296441;

  @UiThread
  public TeacherInfoActivity_ViewBinding(TeacherInfoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherInfoActivity_ViewBinding(final TeacherInfoActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    // The entrance view is both stored in a field and given a listener, so it is found with a
    // plain lookup first and cast separately.
    view = Utils.findRequiredView(source, R.id.entranceTv, "field 'entranceTv' and method 'onClick'");
    target.entranceTv = Utils.castView(view, R.id.entranceTv, "field 'entranceTv'", UnicodeTextView.class);
    view2131296706 = view;
    // The debouncing listener drops a click that comes too soon after another. Both listeners pass
    // the clicked view to onClick, so onClick must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", BaseVideoView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ConstraintLayout.class);
    target.mPreView = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'mPreView'", ImageView.class);
    target.mTagRecycler = Utils.findRequiredViewAsType(source, R.id.tag_recycler, "field 'mTagRecycler'", RecyclerView.class);
    target.mIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction_content, "field 'mIntroduction'", UnicodeTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_homepage, "method 'onClick'");
    view2131296441 = view;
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
    TeacherInfoActivity target = this.target;
    // The target is cleared on the first call, so a repeated unbind throws here instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.entranceTv = null;
    target.mVideoView = null;
    target.rootLayout = null;
    target.mPreView = null;
    target.mTagRecycler = null;
    target.mIntroduction = null;

    view2131296706.setOnClickListener(null);
    view2131296706 = null;
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
  }
}
