/*
 * Connects SectionShareActivity's annotated fields and click handler to views in a layout, and
 * disconnects them again. The two-argument constructor looks up each required view by id, assigns
 * it to the matching field, and sends clicks on the two share icons and the close icon to
 * target.onClick through a debouncing listener. It keeps references to those three clickable views
 * so that unbind can remove their listeners. unbind nulls every field, and a second call throws.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class SectionShareActivity_ViewBinding implements Unbinder {
  private SectionShareActivity target;

  private View view2131296944;

  private View view2131296945;

  private View view2131296884;

  @UiThread
  public SectionShareActivity_ViewBinding(SectionShareActivity target) {
    // Uses the window's decor view as the search root, so the lookups cover the whole content
    // view; that view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SectionShareActivity_ViewBinding(final SectionShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and the description string names the field and
    // the method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_share_circle, "field 'mShareCircle' and method 'onClick'");
    target.mShareCircle = Utils.castView(view, R.id.iv_share_circle, "field 'mShareCircle'", ImageView.class);
    view2131296944 = view;
    // The debouncing listener filters rapid repeated clicks before it forwards the tap to the
    // activity's single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_friend, "field 'mShareFriend' and method 'onClick'");
    target.mShareFriend = Utils.castView(view, R.id.iv_share_friend, "field 'mShareFriend'", ImageView.class);
    view2131296945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
    target.mShareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'mShareView'", DailyReadShareCutView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", UnicodeTextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", UnicodeTextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", UnicodeTextView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", UnicodeTextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", UnicodeTextView.class);
    target.mTvSlogan = Utils.findRequiredViewAsType(source, R.id.tv_slogan, "field 'mTvSlogan'", UnicodeTextView.class);
    // The close icon has no field, only a click binding, so only its view reference is stored, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131296884 = view;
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
    SectionShareActivity target = this.target;
    // target is cleared at the start, so this check makes a second unbind throw instead of acting
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareCircle = null;
    target.mShareFriend = null;
    target.mIvHeader = null;
    target.mShareView = null;
    target.mTvScore = null;
    target.mTvName = null;
    target.mTvDescription = null;
    target.mTvLeft = null;
    target.mTvRight = null;
    target.mTvSlogan = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity, from views
    // that may outlive it.
    view2131296944.setOnClickListener(null);
    view2131296944 = null;
    view2131296945.setOnClickListener(null);
    view2131296945 = null;
    view2131296884.setOnClickListener(null);
    view2131296884 = null;
  }
}
