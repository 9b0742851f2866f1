/*
 * Study map callbacks: one delivers the map list data, and the other delivers all topics as one
 * bean.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.bean.StudyMapListBean;
import com.dorletro.bean.TtnAllTopicBean;
import com.dorletro.common.SyvaNoView;

public interface StudyMapView extends SyvaNoView{
    void onTopicListResult(StudyMapListBean.DataBean dataBean);
    void onAllTopicListResult(TtnAllTopicBean data);
}
