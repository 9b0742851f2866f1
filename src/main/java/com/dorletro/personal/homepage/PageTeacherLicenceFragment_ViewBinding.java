/*
 * Binds the rv_license view found under the given root view into the fragment's mLicenseRecycler.
 * unbind nulls that field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.dorletro.personal.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;

public class PageTeacherLicenceFragment_ViewBinding implements Unbinder {
  private PageTeacherLicenceFragment target;

  @UiThread
  public PageTeacherLicenceFragment_ViewBinding(PageTeacherLicenceFragment target, View source) {
    this.target = target;

    target.mLicenseRecycler = Utils.findRequiredViewAsType(source, R.id.rv_license, "field 'mLicenseRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PageTeacherLicenceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLicenseRecycler = null;
  }
}
