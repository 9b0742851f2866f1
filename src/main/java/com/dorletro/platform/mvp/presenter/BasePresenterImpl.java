/*
 * Holds the attached view and the FragmentActivity taken from its context. attachView and setView
 * both cast the view's context to FragmentActivity, so views must supply one, and detachView
 * clears both references. getCallbackable lets subclasses check, before calling back, that a view
 * is attached and its activity's fragment manager is not destroyed.
 */
package com.dorletro.platform.mvp.presenter;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.dorletro.platform.mvp.view.BaseView;

import java.security.AccessController;

public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {

    public final String TAG = AccessController.getContext().getClass().getSimpleName();
    protected V mView;
    protected FragmentActivity mActivity;


    @Override
    public void attachView(V view) {
        // The view must be non-null here, since its context is read on the next line.
        mView = view;
        mActivity = (FragmentActivity) mView.getContext();
        Log.d(TAG,"是否 attachView "+mActivity.getClass().getSimpleName()+" "+mActivity.hashCode());
    }

    @Override
    public void detachView() {
        mView = null;
        mActivity = null;
    }

    public void setView(V view) {
        mView = view;
        // Unlike attachView, a null view is accepted and leaves mActivity as it was.
        if (null != mView) {
            mActivity = (FragmentActivity) mView.getContext();
            Log.d(TAG,"是否 setView "+mActivity.getClass().getSimpleName()+" "+mActivity.hashCode());
        }
    }

    /**
     * 判断当前页面是否能够做回调
     *
     * @return
     */
    public boolean getCallbackable() {
        if (null == mView) {
            return false;
        }
        // Reads the activity from the view's context on each call rather than from mActivity.
        FragmentActivity activity = (FragmentActivity) mView.getContext();
        return !activity.getSupportFragmentManager().isDestroyed();
    }


    /**
     * 下一页
     */
    public void onNextPage() {

    }

    /**
     * 刷新
     */
    public void onRefresh() {

    }

}
