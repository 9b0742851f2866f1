/*
 * Home screen callbacks: daily read status arrives with a boolean pageFrom flag, and study status
 * data arrives separately.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.bean.DailyReadStatusBean;
import com.dorletro.bean.TtnStudyStatusBean;
import com.dorletro.common.SyvaNoView;

public interface DailyReadHomeView extends SyvaNoView {

    void onDailyReadStatus(DailyReadStatusBean dataBean,boolean pageFrom);

    void onStudyStatus(TtnStudyStatusBean.DataBean dataBean);
}
