/*
 * Binds WordActivity's list, index bar, search box, header and practice views to its fields. It
 * attaches debounced click listeners to the search box, the back button and the practice layout,
 * each forwarding to the activity's onClick. unbind clears every field, detaches every listener
 * and can run only once.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.indexView.IndexBar.widget.IndexBar;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

public class WordActivity_ViewBinding implements Unbinder {
  private WordActivity target;

  /**
   * These three views are cached for unbind. backTv and pronouncingLayout have no activity field,
   * so this is the only reference to them.
   */
  private View searchEtView;

  private View backTvView;

  private View pronouncingLayoutView;

  @UiThread
  public WordActivity_ViewBinding(WordActivity target) {
    // The decor view is used as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordActivity_ViewBinding(final WordActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", UnicodeTextView.class);
    // searchEt is both a field and a click target, so the found view is cast separately. A view
    // that is not a UnicodeEditText fails with the field description.
    view = Utils.findRequiredView(source, R.id.searchEt, "field 'searchEt' and method 'onClick'");
    target.searchEt = Utils.castView(view, R.id.searchEt, "field 'searchEt'", UnicodeEditText.class);
    searchEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", UnicodeButtonView.class);
    target.pronouncingNumTv = Utils.findRequiredViewAsType(source, R.id.pronouncingNumTv, "field 'pronouncingNumTv'", TextView.class);
    target.bgIv = Utils.findRequiredViewAsType(source, R.id.bgIv, "field 'bgIv'", ImageView.class);
    // A missing backTv throws here, because the lookup is required even though only the listener
    // needs it.
    view = Utils.findRequiredView(source, R.id.backTv, "method 'onClick'");
    backTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pronouncingLayout, "method 'onClick'");
    pronouncingLayoutView = view;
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
    WordActivity target = this.target;
    // If the target is already cleared, this throws instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are nulled so the activity does not keep views after its layout is gone.
    target.recyclerView = null;
    target.mIndexBar = null;
    target.tvSideBarHint = null;
    target.searchEt = null;
    target.titleTv = null;
    target.cancelBtn = null;
    target.pronouncingNumTv = null;
    target.bgIv = null;

    // Removing each listener drops the anonymous listener's reference to the activity before the
    // cached view is forgotten.
    searchEtView.setOnClickListener(null);
    searchEtView = null;
    backTvView.setOnClickListener(null);
    backTvView = null;
    pronouncingLayoutView.setOnClickListener(null);
    pronouncingLayoutView = null;
  }
}
