/*
 * Feeds the demo booking screen its teacher details and its list of times, then ends a booking
 * attempt in either bookTimeSuccess or bookTimeFailure.
 */
package com.dorletro.home.view;

import com.dorletro.bean.DemoTeacherInfoBean;
import com.dorletro.bean.DemoTeacherTimeBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

/**
 * View of the demo class time selection.
 */
public interface DemoCourseBookView extends SyvaNoView {

    void onTeacherInfo(DemoTeacherInfoBean.RdataBean rdataBean);

    void onTimeList(List<DemoTeacherTimeBean.RdataBean> rdataBeans);

    /**
     * @param time the booked time
     */
    void bookTimeSuccess(String time);

    void bookTimeFailure();
}
