/*
 * Self evaluation callbacks for config data, evaluation report data and a save success notice;
 * DailyReadHomerCourseView extends this interface.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.bean.EvaluationReportInfoBean;
import com.dorletro.bean.TtnSelfEvaluationConfigBean;
import com.dorletro.common.SyvaNoView;

public interface SelfEvaluationView extends SyvaNoView {

    void onConfigGet(TtnSelfEvaluationConfigBean dataBean);

    void onGetReportInfoResult(EvaluationReportInfoBean.DataBean dataBean);

    void onSaveEvaluationSuccess();

}
