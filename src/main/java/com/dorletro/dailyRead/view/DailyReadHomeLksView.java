/*
 * A single callback that delivers WeChat bind data to this home screen.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.bean.WechatData;
import com.dorletro.common.SyvaNoView;

public interface DailyReadHomeLksView extends SyvaNoView {

    void onCopWechatBindInfo(WechatData.Data data);
}
