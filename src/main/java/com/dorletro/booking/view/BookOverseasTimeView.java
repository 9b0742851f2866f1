/*
 * Callback contract for booking overseas course times. It delivers time slots and subject lists,
 * reports booking success with the begin time or failure with a code, and toggles a previous-week
 * control.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.OverseasCourseSubjectListBean;
import com.dorletro.bean.TimeListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface BookOverseasTimeView extends SyvaNoView{
    void timeResult(TimeListBean.DataBean dataBean);
    void bookTimeSuccess(String beginTime);
    void bookTimeFailure(String code);
    void showLastWeekSwitchBtn(boolean isShow);
    void onSubjectListResult(List<OverseasCourseSubjectListBean.DataBean> list);

}
