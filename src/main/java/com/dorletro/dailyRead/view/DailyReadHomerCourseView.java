/*
 * Adds study status delivery to the self evaluation callbacks, so one screen implements both.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.bean.TtnStudyStatusBean;

public interface DailyReadHomerCourseView extends SelfEvaluationView {

    void onStudyStatus(TtnStudyStatusBean.DataBean dataBean);
}
