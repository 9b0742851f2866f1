/*
 * View for the third trial step, which is handed the loaded problems bean.
 */
package com.dorletro.home.prelecture.view;

import com.dorletro.bean.ProblemsBean;
import com.dorletro.common.SyvaNoView;

public interface GetTrialStep03View extends SyvaNoView {
    void onProblemsInite(ProblemsBean problemsBean);
}
