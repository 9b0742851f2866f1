/*
 * Single callback delivering one MetroCourseListBean data object to its implementer.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.MetroCourseListBean;
import com.dorletro.common.SyvaNoView;

public interface MetroLineCourseListView extends SyvaNoView{
    void onLineInfo(MetroCourseListBean.DataBean dataBean);
}
