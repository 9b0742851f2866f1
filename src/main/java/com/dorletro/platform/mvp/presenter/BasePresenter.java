/*
 * Contract for binding a presenter to a view and releasing it.
 */
package com.dorletro.platform.mvp.presenter;

import com.dorletro.platform.mvp.view.BaseView;

public interface BasePresenter<V extends BaseView> {
    void attachView(V view);
    void detachView();
}
