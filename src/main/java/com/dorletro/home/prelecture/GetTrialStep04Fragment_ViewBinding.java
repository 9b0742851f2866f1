/*
 * Connects the step-04 fragment to its inflated layout by looking up its recyclers, labels, root
 * layout and button containers and assigning them to the fragment's fields. Three views, the buy
 * button, the back view and the next icon, send their clicks to the fragment's single onClick
 * through debouncing listeners. unbind clears every field and listener, and a second unbind call
 * throws.
 */
package com.dorletro.home.prelecture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class GetTrialStep04Fragment_ViewBinding implements Unbinder {
  private GetTrialStep04Fragment target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View viewBtGet;

  private View viewBackTv;

  private View viewIvNext;

  @UiThread
  public GetTrialStep04Fragment_ViewBinding(final GetTrialStep04Fragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout or the view has another
    // type. The quoted text only names the field in that error.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mRootLayout'", LinearLayout.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", UnicodeTextView.class);
    target.mRecycler1 = Utils.findRequiredViewAsType(source, R.id.recycler_step41, "field 'mRecycler1'", RecyclerView.class);
    target.mRecycler2 = Utils.findRequiredViewAsType(source, R.id.recycler_step42, "field 'mRecycler2'", RecyclerView.class);
    target.mTvQuestion1 = Utils.findRequiredViewAsType(source, R.id.tv_ques, "field 'mTvQuestion1'", UnicodeTextView.class);
    target.mTvLevelQuestion2 = Utils.findRequiredViewAsType(source, R.id.tv_ques_level, "field 'mTvLevelQuestion2'", UnicodeTextView.class);
    // bt_get is looked up once and used both as the mBtnGet field and as a click source. castView
    // checks its type.
    view = Utils.findRequiredView(source, R.id.bt_get, "field 'mBtnGet' and method 'onClick'");
    target.mBtnGet = Utils.castView(view, R.id.bt_get, "field 'mBtnGet'", UnicodeButtonView.class);
    viewBtGet = view;
    // DebouncingOnClickListener shares one enabled flag across all such listeners, so rapid clicks
    // on any of these views collapse into one until the main thread resets the flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBtnBuy = Utils.findRequiredViewAsType(source, R.id.cl_btn_buy, "field 'mBtnBuy'", ConstraintLayout.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.cl_btn_next, "field 'mBtnNext'", ConstraintLayout.class);
    // The back view is only a click source and has no field on the fragment.
    view = Utils.findRequiredView(source, R.id.backTv, "method 'onClick'");
    viewBackTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The next icon likewise only forwards clicks.
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onClick'");
    viewIvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetTrialStep04Fragment target = this.target;
    // A null target means unbind already ran, so the second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views of the destroyed layout.
    target.mRootLayout = null;
    target.mPrice = null;
    target.mRecycler1 = null;
    target.mRecycler2 = null;
    target.mTvQuestion1 = null;
    target.mTvLevelQuestion2 = null;
    target.mBtnGet = null;
    target.mBtnBuy = null;
    target.mBtnNext = null;

    // Detaching the listeners means the views no longer reach the fragment through their click
    // handlers.
    viewBtGet.setOnClickListener(null);
    viewBtGet = null;
    viewBackTv.setOnClickListener(null);
    viewBackTv = null;
    viewIvNext.setOnClickListener(null);
    viewIvNext = null;
  }
}
