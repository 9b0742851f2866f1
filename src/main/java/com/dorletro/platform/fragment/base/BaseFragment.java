/*
 * Base tab fragment that inflates its layout once and keeps it. On later onCreateView calls it
 * returns the same view after detaching it from any old parent, so init runs only once per
 * fragment instance.
 */
package com.dorletro.platform.fragment.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 教室页签的基类：第一次创建视图时加载 getLayoutId 并调用 init，之后复用同一个视图
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Kept across view destruction, so fields set in init stay tied to this one view.
     */
    protected View mView;

    /**
     * 界面布局id
     */
    public abstract int getLayoutId();

    /**
     * 初始化控件（mView 已加载）
     */
    public abstract void init();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // First creation: inflate without attaching, because the fragment manager adds the
        // returned view itself, then run init with mView set.
        if (mView == null) {
            mView = inflater.inflate(getLayoutId(), container, false);
            init();
        } else if (mView.getParent() instanceof ViewGroup) {
            // ViewPager 回收后再次创建时，先从旧的父布局中移除
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        // Every call returns the same instance, either newly inflated or reused.
        return mView;
    }
}
