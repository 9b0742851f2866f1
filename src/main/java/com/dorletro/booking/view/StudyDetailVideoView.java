/*
 * Single callback delivering one VideoDataBean data object to its implementer.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.VideoDataBean;
import com.dorletro.common.SyvaNoView;

public interface StudyDetailVideoView extends SyvaNoView{
    void videoData(VideoDataBean.DataBean bean);
}
