/*
 * Records a parent ViewGroup, layout params and an index, once for portrait and once for
 * landscape. Each chained setter assigns a public field on the instance itself and returns it, so
 * there is no separate build step.
 */
package com.dorletro.platform.model;

import android.view.ViewGroup;

/**
 * 横竖屏切换参数
 */

public class SwitchScreenOrientationParamsModel {
    /**
     * Until their setters are called, the view groups and params stay null and both indices stay
     * 0. Any reader must handle an orientation that was never filled in.
     */
    public ViewGroup portraitViewGroup;
    public ViewGroup.LayoutParams portraitParams;
    public int portraitIndex;
    public ViewGroup landscapeViewGroup;
    public ViewGroup.LayoutParams landscapeParams;
    public int landscapeIndex;

    public SwitchScreenOrientationParamsModel portraitViewGroup(ViewGroup portraitViewGroup) {
        this.portraitViewGroup = portraitViewGroup;
        return this;
    }

    public SwitchScreenOrientationParamsModel portraitParams(ViewGroup.LayoutParams portraitParams) {
        this.portraitParams = portraitParams;
        return this;
    }

    public SwitchScreenOrientationParamsModel portraitIndex(int portraitIndex) {
        this.portraitIndex = portraitIndex;
        return this;
    }

    public SwitchScreenOrientationParamsModel landscapeViewGroup(ViewGroup landscapeViewGroup) {
        this.landscapeViewGroup = landscapeViewGroup;
        return this;
    }

    public SwitchScreenOrientationParamsModel landscapeParams(ViewGroup.LayoutParams landscapeParams) {
        this.landscapeParams = landscapeParams;
        return this;
    }

    public SwitchScreenOrientationParamsModel landscapeIndex(int landscapeIndex) {
        this.landscapeIndex = landscapeIndex;
        return this;
    }
}
