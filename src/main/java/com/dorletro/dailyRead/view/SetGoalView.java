/*
 * Goal setting callbacks: study target config data, and a notice once the target is saved.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.bean.StudyTargetBean;
import com.dorletro.common.SyvaNoView;

public interface SetGoalView extends SyvaNoView {
    void onQueryConfigResutl(StudyTargetBean.DataBean dataBean);

    void onSaveTargetSuccess();
}
