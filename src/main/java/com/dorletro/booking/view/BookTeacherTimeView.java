/*
 * Callback contract for booking a given teacher's time. Implementers receive time slots, teacher
 * detail, class types and a material-check outcome. Unlike BookingTimeBaseView, its
 * bookTimeSuccess takes only the begin time.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.BookingCourseTypeBean;
import com.dorletro.bean.CheckReceiveJuniorMateialBean;
import com.dorletro.bean.ClassTimeBean;
import com.dorletro.bean.TeacherDetailBean;
import com.dorletro.bean.TimeListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface BookTeacherTimeView extends SyvaNoView {
    void timeResult(TimeListBean.DataBean dataBean);
    void bookTimeSuccess(String beginTime);
    void bookTimeFailure(String code);
    void onTeacherDetail(TeacherDetailBean.DataBean data);
    /**
     * The class types arrive together with a ClassTimeBean, so both reach the implementer in one
     * call.
     */
    void classTypeResult(List<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean> result, ClassTimeBean classTimeBean);
    void checkReceiveMateialResult(boolean isRequestSuccess, CheckReceiveJuniorMateialBean checkReceiveJuniorMateialBean);
}
