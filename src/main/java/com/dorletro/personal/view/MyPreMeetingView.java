/*
 * One callback giving the one-to-one meeting screen its meeting detail data.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.MeetingDetailBean;
import com.dorletro.common.SyvaNoView;

/**
 * desc 我的一对一
 */
public interface MyPreMeetingView extends SyvaNoView {
    void meetingDetailResult(MeetingDetailBean.DataBean dataBean);
}
