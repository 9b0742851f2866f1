/*
 * Delivers evaluation entries and, through TranslationView, translation results to one
 * implementer.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.EvaluationDataBean;

import java.util.List;

public interface CourseDetailEvaluationView extends TranslationView{
    void evaluationResult(List<EvaluationDataBean.DataBean> dataList);
}
