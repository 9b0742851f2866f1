package com.dorletro.booking.view;

import com.dorletro.bean.OverseasCourseSubjectListBean;
import com.dorletro.bean.TimeListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

/**
 * Callbacks for booking overseas course time slots.
 */
public interface BookOverseasTimeView extends SyvaNoView{
    void timeResult(TimeListBean.DataBean dataBean);
    void bookTimeSuccess(String message);
    void bookTimeFailure(String reason);
    /**
     * The flag decides whether the switch to the previous week is shown.
     */
    void showLastWeekSwitchBtn(boolean purchasedLssonInPast);
    void onSubjectListResult(List<OverseasCourseSubjectListBean.DataBean> list);

}
