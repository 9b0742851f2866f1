/*
 * A single callback that hands daily read status data to the guide screen.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.bean.DailyReadStatusBean;
import com.dorletro.common.SyvaNoView;

public interface GuideAttentionView extends SyvaNoView {
    void onDailyReadStatus(DailyReadStatusBean.DataBean dataBean);
}
