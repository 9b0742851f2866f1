package com.dorletro.curriculum.view;

import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.FilterTypeBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

/**
 * The schedule list page: filter options, pages of booked classes and the result of cancelling
 * one.
 */
public interface ListsView extends SyvaNoView {

    /**
     * Filter options for the filter window.
     */
    void courseType(FilterTypeBean.DataBean ret);

    /**
     * One page of classes; type is the page index, 1 replaces the list and any other appends.
     * noMoreData tells that the last page has been reached.
     */
    void courseResult(int type, boolean noMoreData, List<ArrangeCourseInfoBean> list);

    /**
     * Whether the class was cancelled.
     */
    void cancelResult(boolean ret);
}
