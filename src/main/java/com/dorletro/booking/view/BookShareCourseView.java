package com.dorletro.booking.view;

import com.dorletro.bean.BookShareCourseListBean;
import com.dorletro.bean.CourseLablesListBean;
import com.dorletro.bean.CourseSubjectListBean;

import java.util.List;

/**
 * Callbacks for browsing and booking shared courses.
 */
public interface BookShareCourseView extends BookingTimeBaseView {
    void onSubjectResult(List<CourseSubjectListBean.DataBean> dataList);
    void onLabelResult(List<CourseLablesListBean.DataBean.ListBean> dataList);
    /**
     * currentPage and isLastPage let the caller append pages and stop when no more remain.
     */
    void onCourseList(int currentPage, boolean isLastPage, List<BookShareCourseListBean.DataBean.ListBean> dataList);
}
