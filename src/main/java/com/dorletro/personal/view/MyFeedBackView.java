package com.dorletro.personal.view;

import com.dorletro.bean.FeedBackHistoryBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface MyFeedBackView extends SyvaNoView {

    /**
     * pageIndex and isLastPage decide whether to append and whether more pages remain.
     */
    void onResult(int pageIndex, boolean isLastPage, List<FeedBackHistoryBean.DataBean.ListBean> list);
}
