/*
 * Callbacks for the feedback screen: the list of feedback types and a successful publish.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.LabelBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface FeedbackView extends SyvaNoView {
    //获取反馈类型
    void onFeedBackType(List<LabelBean> list);
    //发表反馈成功
    void publishSuccess();
}
