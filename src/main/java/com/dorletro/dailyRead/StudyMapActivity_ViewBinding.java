/*
 * Attaches StudyMapActivity's fields to their views and sends clicks on the all-books icon and
 * label to the activity's onClick. unbind undoes both and can run only once.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.dailyRead.StudyProgressBar;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.UnicodeTextView;

public class StudyMapActivity_ViewBinding implements Unbinder {
  private StudyMapActivity target;

  private View iconAllBookView;

  private View textAllBookView;

  @UiThread
  public StudyMapActivity_ViewBinding(StudyMapActivity target) {
    // Searches the activity's whole decor view, so it must run after the content view has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyMapActivity_ViewBinding(final StudyMapActivity target, View source) {
    this.target = target;

    View view;
    // statusBar needs no cast because its field is a plain View.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.studyProgressBar = Utils.findRequiredViewAsType(source, R.id.studyProgressBar, "field 'studyProgressBar'", StudyProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerViewForScrollView.class);
    target.currLevelTv = Utils.findRequiredViewAsType(source, R.id.currLevelTv, "field 'currLevelTv'", TextView.class);
    target.nextLevelTv = Utils.findRequiredViewAsType(source, R.id.nextLevelTv, "field 'nextLevelTv'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.arrowIv, "field 'mIvArrow'", ImageView.class);
    // The icon and label have no fields on the activity. The binding keeps them only so unbind can
    // detach their listeners.
    view = Utils.findRequiredView(source, R.id.iv_all_book, "method 'onClick'");
    iconAllBookView = view;
    // Both listeners call the same onClick, which handles either id the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_book, "method 'onClick'");
    textAllBookView = view;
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
    StudyMapActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no view references, and any later use of these fields throws a
    // NullPointerException.
    target.statusBar = null;
    target.titleTv = null;
    target.studyProgressBar = null;
    target.recyclerView = null;
    target.currLevelTv = null;
    target.nextLevelTv = null;
    target.mIvArrow = null;

    iconAllBookView.setOnClickListener(null);
    iconAllBookView = null;
    textAllBookView.setOnClickListener(null);
    textAllBookView = null;
  }
}
