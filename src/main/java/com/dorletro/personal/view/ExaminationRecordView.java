package com.dorletro.personal.view;

import com.dorletro.bean.ExaminationRecordListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface ExaminationRecordView extends SyvaNoView {
    /**
     * total and refresh let the view decide whether to replace the list or append to it.
     */
    void onRecordList(int total, boolean refresh, List<ExaminationRecordListBean.DataBean.ListBean> listBeans);
}
