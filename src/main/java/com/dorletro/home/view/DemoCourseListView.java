/*
 * Feeds the demo course list its subject tabs as one list and its courses a page at a time, with
 * curPage and isLastPage describing each page.
 */
package com.dorletro.home.view;

import com.dorletro.bean.DemoCourseListBean;
import com.dorletro.bean.DemoCourseSubjectBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

/**
 * View of the demo course list with its subject tabs.
 */
public interface DemoCourseListView extends SyvaNoView {

    void onSubjectList(List<DemoCourseSubjectBean> list);

    void onCourseList(int curPage, boolean isLastPage, List<DemoCourseListBean.RdataBean.ListBean> list);
}
