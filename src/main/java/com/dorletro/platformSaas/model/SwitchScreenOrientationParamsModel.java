/*
 * Collects a parent ViewGroup, layout params and child index for portrait, and the same three for
 * landscape. Each setter stores one field and returns this, so the values can be set in one
 * chained expression. Any field left unset stays null, or 0 for the indexes.
 */
package com.dorletro.platformSaas.model;

import android.view.ViewGroup;

public class SwitchScreenOrientationParamsModel {
    public ViewGroup portraitViewGroup;//竖屏viewGroup
    public ViewGroup.LayoutParams portraitParams;//竖屏参数

    /**
     * Stored without any range check against the child count of the ViewGroup.
     */
    public int portraitIndex;//竖屏位置

    public ViewGroup landscapeViewGroup;//横屏viewGroup
    public ViewGroup.LayoutParams landscapeParams;//横屏参数

    public int landscapeIndex;//横屏位置


    /**
     * Returns the same instance rather than a copy, so every call in a chain changes one shared
     * object.
     */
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
