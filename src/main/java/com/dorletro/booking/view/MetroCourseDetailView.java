/*
 * Delivers course entries and reports booking success with the begin time, or failure without
 * detail.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface MetroCourseDetailView extends SyvaNoView{
    void onCourseListResult(List<ArrangeCourseInfoBean> dataList);
    void bookSuccess(String beginTime);
    void bookFailure();
}
