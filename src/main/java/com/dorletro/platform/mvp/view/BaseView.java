/*
 * Gives a presenter the Context, which BasePresenterImpl casts to FragmentActivity.
 */
package com.dorletro.platform.mvp.view;

import android.content.Context;

public interface BaseView {

    Context getContext();
}
