package com.dorletro.personal.view;

import com.dorletro.bean.ExaminationRecordListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface ExaminationRecordView extends SyvaNoView {
    /**
     * page and isLastPage let the view decide whether to replace the list or append to it, and
     * whether more pages remain.
     */
    void onRecordList(int page, boolean isLastPage, List<ExaminationRecordListBean.DataBean.ListBean> listBeans);
}
