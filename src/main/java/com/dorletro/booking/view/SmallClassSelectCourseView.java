package com.dorletro.booking.view;

import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.CourseLablesListBean;
import com.dorletro.bean.FilterTimeListBean;
import com.dorletro.bean.SubjectListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

/**
 * Callbacks for picking a small class course with filters and paging.
 */
public interface SmallClassSelectCourseView extends SyvaNoView {
    void onTypeResult(List<SubjectListBean.DataBean.RecommendSubjectOptionListBean> dataList);
    void onLabelResult(List<CourseLablesListBean.DataBean.ListBean> dataList);
    void onRecommendCourse(int currentPage, boolean isLastPage, List<ArrangeCourseInfoBean> dataList);
    void timeResult(List<FilterTimeListBean> beanList);
    /**
     * Reports whether the maximum count is exceeded, whether the current month can still be
     * booked, and the limit.
     */
    void onOverMaxNum(boolean isOverMax,boolean currentMonthCanBook,int maxNum);
    /**
     * Called when no course can be shown, so an empty state can be displayed.
     */
    void onCourseListEmpty();
}
