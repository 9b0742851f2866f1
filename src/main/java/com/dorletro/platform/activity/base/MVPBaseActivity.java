/*
 * Base activity that is itself the BaseView, so views reach a Context through the activity.
 */
package com.dorletro.platform.activity.base;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.dorletro.platform.mvp.presenter.BasePresenterImpl;
import com.dorletro.platform.mvp.view.BaseView;

/**
 * 教室界面的 MVP 基类：界面本身就是 BaseView，上下文就是界面
 */
public abstract class MVPBaseActivity<V extends BaseView, T extends BasePresenterImpl<V>> extends AppCompatActivity implements BaseView {

    /**
     * The activity is its own Context.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
