/*
 * Answer callbacks: a topic list with a flag for going to the next page, and clearCombo.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.bean.TopicInfoBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface StudyAnswerView extends SyvaNoView {

    void onTopicListResult(List<TopicInfoBean> list, boolean goToNextPage);

    void clearCombo();
}
