package com.dorletro.personal.view;

import com.dorletro.bean.MyUCoinBean;
import com.dorletro.common.SyvaNoView;

public interface MyUCoinView extends SyvaNoView {

    /**
     * isLoadMore decides whether to append or replace the shown records.
     */
    void onQueryUCoinResult(MyUCoinBean uCoinBean, boolean isLoadMore);
}
