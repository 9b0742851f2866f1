package com.dorletro.personal.view;

import com.dorletro.bean.MyUCoinBean;
import com.dorletro.common.SyvaNoView;

public interface MyUCoinView extends SyvaNoView {

    /**
     * refreshTotal is true when no date was sent, i.e. for the current month, so the totals are
     * refreshed too.
     */
    void onQueryUCoinResult(MyUCoinBean uCoinBean, boolean refreshTotal);
}
