/*
 * Tab callbacks by position, split into a new selection and a reselection.
 */
package com.dorletro.platform.callback;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
