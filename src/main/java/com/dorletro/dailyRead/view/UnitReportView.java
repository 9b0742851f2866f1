/*
 * Receives the report data that UnitReportPresenter forwards when the reply's status is true.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.bean.UnitReportInfoBean;
import com.dorletro.common.SyvaNoView;

public interface UnitReportView extends SyvaNoView {

    void onReportInfo(UnitReportInfoBean.DataBean dataBean);
}
