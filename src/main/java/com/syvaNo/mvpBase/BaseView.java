/*
 * Calls a presenter makes on its screen. They are kept to messages, the loading dialog and a
 * Context, so one presenter type can sit behind an activity or a fragment.
 */
package com.syvaNo.mvpBase;

import android.content.Context;
import android.support.annotation.StringRes;

/**
 * What every screen offers its presenter: short messages, the loading dialog and a Context.
 * BaseActivity and BaseFragment implement it.
 */
public interface BaseView {

    void showToast(String msg);

    void showToast(@StringRes int resId);

    void showLoadingDialog();

    void cancelLoadingDialog();

    Context getContext();
}
