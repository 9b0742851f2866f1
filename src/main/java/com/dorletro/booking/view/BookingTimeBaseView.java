/*
 * Shared booking outcome callbacks: success carries the begin time and the booked course entry,
 * and failure carries a code.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.JuniorCourseListBean;
import com.dorletro.common.SyvaNoView;

public interface BookingTimeBaseView extends SyvaNoView {
    void bookTimeSuccess(String beginTime, JuniorCourseListBean.DataBean.CourseListBean bean);
    void bookTimeFailure(String code);
}
