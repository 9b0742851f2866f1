/*
 * Callback contract for a course recommendation screen. Implementers receive class-type options,
 * subject types, labels and time filters, and recommended courses one page at a time.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.CourseLablesListBean;
import com.dorletro.bean.FilterTimeListBean;
import com.dorletro.bean.RecomedSearchBean;
import com.dorletro.bean.SubjectListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface RecommendCourseView extends SyvaNoView{
    /**
     * Class types arrive as name-value entries from RecomedSearchBean, unlike the subject and
     * label lists.
     */
    void classTypeResult(List<RecomedSearchBean.DataBean.NameValueListBean> dataBeans);
    void onTypeResult(List<SubjectListBean.DataBean.RecommendSubjectOptionListBean> dataList);
    void onLabelResult(List<CourseLablesListBean.DataBean.ListBean> dataList);
    /**
     * currentPage and isLastPage let the caller append pages and stop at the end.
     */
    void onRecommendCourse(int currentPage, boolean isLastPage, List<ArrangeCourseInfoBean> dataList);
    void timeResult(List<FilterTimeListBean> beanList);
}
