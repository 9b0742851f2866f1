/*
 * Base for presenters: subclasses fetch their screen's data in loadData and release what they hold
 * in onDestroy, which does nothing by default.
 */
package com.syvaNo.mvpBase;

/**
 * Presenter base. The screen that created the presenter calls onDestroy when it is destroyed, so a
 * presenter drops its view and its pending requests there.
 */
public abstract class BasePresenter {

    protected final String TAG = getClass().getSimpleName();

    /**
     * 加载界面数据
     */
    public abstract void loadData();

    public void onDestroy() {

    }
}
