/*
 * Feeds the demo teacher list its label tabs and its teachers a page at a time, each page with its
 * number and a last-page flag.
 */
package com.dorletro.home.view;

import com.dorletro.bean.DemoTeacherListBean;
import com.dorletro.bean.DemoTeacherTypeBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

/**
 * View of the demo teacher list with its label tabs.
 */
public interface DemoTeacherListView extends SyvaNoView {

    void onTeacherList(int page, boolean isLastPage, List<DemoTeacherListBean.RdataBean.ListBean> list);

    void onTeacherTypeList(List<DemoTeacherTypeBean> list);
}
