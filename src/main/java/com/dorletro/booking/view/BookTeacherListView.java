/*
 * Callback contract for a teacher selection list. Implementers receive type and label filters,
 * time filter options, and teacher results one page at a time, with the paging state passed
 * alongside each page.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.FilterTimeListBean;
import com.dorletro.bean.LabelBean;
import com.dorletro.bean.SelectTeacherListBean;
import com.dorletro.bean.TeacherLabelListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface BookTeacherListView extends SyvaNoView {
    void onTypeResult(List<LabelBean> dataBeans);
    void onLabelResult(List<TeacherLabelListBean.DataBean> dataList);
    void filterTime(List<FilterTimeListBean> beans);
    /**
     * currentPage and isLastPage drive paging; the list holds only that page.
     */
    void onTeacherList(int currentPage, boolean isLastPage, List<SelectTeacherListBean.DataBean.ListBean> listBeans);
}
