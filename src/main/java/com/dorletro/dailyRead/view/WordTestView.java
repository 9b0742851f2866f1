/*
 * Receives the topic that WordTestPresenter fetches with the evaluation code.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.bean.TopicListBean;
import com.dorletro.common.SyvaNoView;

public interface WordTestView extends SyvaNoView {

    void go2NextTopic(TopicListBean.DataBean topicInfo);
}
