/*
 * Callback contract for a junior-course booking screen. Implementers receive material and level
 * configuration lists, type labels, course lists, service team and student level data, and a
 * shared booking model. They also receive the outcomes of a material check and of a level update.
 * Because it extends BookingTimeBaseView, the same implementer also receives booking success and
 * failure.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.CheckReceiveJuniorMateialBean;
import com.dorletro.bean.JuniorCourseLevelConfigBean;
import com.dorletro.bean.JuniorCourseListBean;
import com.dorletro.bean.LabelBean;
import com.dorletro.bean.MyServiceBean;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.bean.StudentLevelTypeBean;

import java.util.List;

public interface BookJuniorCourseView extends BookingTimeBaseView {
    void juniorMaterialsConfig(List<JuniorCourseLevelConfigBean> list);

    void juniorLevelConfig(List<JuniorCourseLevelConfigBean> list);

    void juniorTypeResult(List<LabelBean> list);

    void courseResult(List<JuniorCourseListBean.DataBean> list);

    /**
     * The course entry is passed back together with the check result, so the implementer can tie
     * the result to that entry.
     */
    void checkReceiveMateialResult(boolean success, CheckReceiveJuniorMateialBean checkReceiveJuniorMateialBean, JuniorCourseListBean.DataBean.CourseListBean courseListBean);

    void updateLevelResult(boolean success, String message);

    void myServiceTeam(List<MyServiceBean.DataBean> list);

    void studentLevelInfo(List<StudentLevelTypeBean> list);

    void updateStudentBookCommonModel(StudentBookCommonModel studentBookCommonModel);
}
