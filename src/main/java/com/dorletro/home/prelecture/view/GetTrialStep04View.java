/*
 * View for the fourth trial step, covering registration status, the button enable state and
 * whether a class exists.
 */
package com.dorletro.home.prelecture.view;

import com.dorletro.bean.RegisterStatusBean;
import com.dorletro.common.SyvaNoView;

public interface GetTrialStep04View extends SyvaNoView {
    void onRegisterStatus(RegisterStatusBean registerStatusBean);

    void onBtnEnable(boolean successOrFailure);

    void checkHasClass(boolean has);
}
