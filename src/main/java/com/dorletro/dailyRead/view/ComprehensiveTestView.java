/*
 * Callbacks for the comprehensive test screen, which receive either evaluation report data or a
 * list of topics.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.bean.EvaluationReportInfoBean;
import com.dorletro.bean.TopicInfoBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface ComprehensiveTestView extends SyvaNoView {

    void onGetReportInfoResult(EvaluationReportInfoBean.DataBean dataBean);

    void onTopicListResult(List<TopicInfoBean> list);
}
