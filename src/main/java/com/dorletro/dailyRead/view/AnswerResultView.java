/*
 * Answer result screen callbacks: result data arrives in onResult, and toStudy opens a topic for
 * study.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.bean.AnswerResultInfoBean;
import com.dorletro.bean.TopicListBean;
import com.dorletro.common.SyvaNoView;

public interface AnswerResultView extends SyvaNoView {

    void onResult(AnswerResultInfoBean.DataBean bean);

    void toStudy(TopicListBean.DataBean topicInfo);
}
