/*
 * View for the second trial step, which receives plines data and can move on.
 */
package com.dorletro.home.prelecture.view;

import com.dorletro.bean.PlinesBean;
import com.dorletro.common.SyvaNoView;

public interface GetTrialStep02View extends SyvaNoView {
    void onPlinesGet(PlinesBean plinesBean);

    void go2Next();
}
