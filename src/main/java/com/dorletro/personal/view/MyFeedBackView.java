package com.dorletro.personal.view;

import com.dorletro.bean.FeedBackHistoryBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface MyFeedBackView extends SyvaNoView {

    /**
     * totalPage and isLoadMore decide whether more pages remain and whether to append.
     */
    void onResult(int totalPage, boolean isLoadMore, List<FeedBackHistoryBean.DataBean.ListBean> list);
}
