/*
 * One callback that passes the meeting video data bean to the view.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.VideoDataBean;
import com.dorletro.common.SyvaNoView;

public interface MeetingVideoListView extends SyvaNoView {
    void videoData(VideoDataBean.DataBean bean);
}
