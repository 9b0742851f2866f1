/*
 * Fills the three view fields of DownLoadLikeAbcActivity from layout ids under a root view, and
 * clears them in unbind.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class DownLoadLikeAbcActivity_ViewBinding implements Unbinder {
  private DownLoadLikeAbcActivity target;

  @UiThread
  public DownLoadLikeAbcActivity_ViewBinding(DownLoadLikeAbcActivity target) {
    // The decor view is the root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownLoadLikeAbcActivity_ViewBinding(DownLoadLikeAbcActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type throws with the field name. The close icon id iv_close fills
    // mIvImage.
    target.mTvNotDownload = Utils.findRequiredViewAsType(source, R.id.tv_not_download, "field 'mTvNotDownload'", UnicodeTextView.class);
    target.mBtnCheck = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'mBtnCheck'", UnicodeButtonView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownLoadLikeAbcActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that a repeated unbind is detected.
    this.target = null;

    target.mTvNotDownload = null;
    target.mBtnCheck = null;
    target.mIvImage = null;
  }
}
