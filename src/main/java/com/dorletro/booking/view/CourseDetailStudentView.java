/*
 * Single callback that delivers a list of StudentBean entries to its implementer.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.StudentBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface CourseDetailStudentView extends SyvaNoView{
    void onStudentList(List<StudentBean> dataList);
}
