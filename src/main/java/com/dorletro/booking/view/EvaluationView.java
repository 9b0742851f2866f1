package com.dorletro.booking.view;

import com.dorletro.bean.EvaluationItemDataBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

/**
 * Callbacks for loading and submitting a course evaluation.
 */
public interface EvaluationView extends SyvaNoView{
    void evaluationItemResult(EvaluationItemDataBean.DataBean data);
    void evaluationSuccess(int evaluationType);
    /**
     * The page index is passed back with the impressions fetched for it.
     */
    void ImpressionListResult(List<String> list,int pageIndex);
}
