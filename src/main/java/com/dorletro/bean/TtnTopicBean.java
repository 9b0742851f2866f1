/*
 * Uses StudyMapListBean.DataBean.TopicRecordsBean as its element type, so each unit here has
 * exactly that type's shape.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Reply of the units of one level.
 */
public class TtnTopicBean {

    private boolean status;
    private List<StudyMapListBean.DataBean.TopicRecordsBean> data;

    public boolean getStatus() {
        return status;
    }

    public List<StudyMapListBean.DataBean.TopicRecordsBean> getData() {
        return data;
    }
}
