/*
 * Callbacks for the meeting detail screen: the loaded detail data and a successful cancel.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.MeetingDetailBean;
import com.dorletro.common.SyvaNoView;

/**
 * 我的会议-会议详情
 */
public interface MeetingDetailView extends SyvaNoView {

    void meetingDetailResult(MeetingDetailBean.DataBean dataBean);

    void cancelSuccess();
}
