/*
 * onExecute takes the fromCreate flag, and evaluation report data arrives separately through
 * onGetReportInfoResult.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.bean.EvaluationReportInfoBean;
import com.dorletro.common.SyvaNoView;

public interface DailyReadHomeLevelView extends SyvaNoView {

    void onExecute(boolean fromCreate);

    void onGetReportInfoResult(EvaluationReportInfoBean.DataBean dataBean);

}
