/*
 * Callback contract for a booking home screen. Course types, recommended courses and recommended
 * teachers each have a result callback paired with an empty-state toggle. Further callbacks report
 * refresh completion, update success, whether a replace control is enabled, teacher loading
 * indicator visibility and partner state.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.BookingCourseTypeBean;
import com.dorletro.bean.RegisterStatusBean;
import com.dorletro.bean.SelectPartnerClassTypeBean;
import com.dorletro.bean.TeacherListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface BookingView extends SyvaNoView{
    void onBookDemoCourse(RegisterStatusBean data);
    void onCourseType(List<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean> dataList);
    /**
     * The flag says whether the empty state is shown, so it can be cleared as well as set.
     */
    void onCourseTypeEmpty(boolean show);
    void onRecommendCourse(List<ArrangeCourseInfoBean> dataList);
    void onRecommendCourseEmpty(boolean show);
    void onRecommendTeacher(List<TeacherListBean.DataBean.ListBean> dataList);
    void onRecommendTeacherEmpty(boolean show);
    void isGeneral(boolean isGeneralWeb);

    void onSelectSubject();
    void refreshOver();
    void updateSuccess();
    void replaceEnable(boolean isEnable);
    void showTeacherLoadingGif();
    void hideTeacherLoadingGif();
    void partnerState(SelectPartnerClassTypeBean.DataBean data);
}
