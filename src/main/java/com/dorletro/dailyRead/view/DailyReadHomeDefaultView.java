/*
 * Home screen callbacks: a record invalidation signal, and a topic delivered through
 * onTopicInfoRest.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.bean.TopicListBean;
import com.dorletro.common.SyvaNoView;

public interface DailyReadHomeDefaultView extends SyvaNoView {

    void onInvalidateRecord();

    void onTopicInfoRest(TopicListBean.DataBean topicInfo);
}
