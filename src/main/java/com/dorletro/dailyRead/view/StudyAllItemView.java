/*
 * A single callback that delivers a study map list's topic records to an item screen.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.bean.StudyMapListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface StudyAllItemView extends SyvaNoView {

    void onTopicListResult(List<StudyMapListBean.DataBean.TopicRecordsBean> list);
}
