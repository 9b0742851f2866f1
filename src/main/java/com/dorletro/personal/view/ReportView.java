/*
 * Callbacks for reporting: the list of report types, and success for a reported moment or comment.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.ReportTypeListBean;
import com.dorletro.common.SyvaNoView;

import java.util.ArrayList;

public interface ReportView extends SyvaNoView {
    void updateReportType(ArrayList<ReportTypeListBean.DataBean> list);

    void reportMomentSuccess();

    void reportCommentSuccess();
}
