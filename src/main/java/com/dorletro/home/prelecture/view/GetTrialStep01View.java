/*
 * Callback view for the first trial step that receives a registration status result.
 */
package com.dorletro.home.prelecture.view;

import com.dorletro.bean.RegisterStatusBean;
import com.dorletro.common.SyvaNoView;

public interface GetTrialStep01View extends SyvaNoView {
    void registerStatus(RegisterStatusBean registerStatusBean);
}
