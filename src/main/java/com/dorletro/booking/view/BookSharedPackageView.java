/*
 * Single callback that delivers a list of course package entries to its implementer.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.CoursePackageListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface BookSharedPackageView extends SyvaNoView{
    void onCourseList(List<CoursePackageListBean.DataBean> dataList);
}
