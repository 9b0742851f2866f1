/*
 * Study frequency callbacks: the full plan list arrives together with a selected subset, and
 * saveSuccess reports a finished save.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.bean.StudyPlanBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface LearningFrequencyView extends SyvaNoView {
    void onStudyPlanResult(List<StudyPlanBean.DataBean.ValueBean> allList,List<StudyPlanBean.DataBean.ValueBean> selectedList);

    void saveSuccess();
}
