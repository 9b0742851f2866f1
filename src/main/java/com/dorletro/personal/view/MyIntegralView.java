package com.dorletro.personal.view;

import com.dorletro.bean.MyIntegralBean;
import com.dorletro.common.SyvaNoView;

public interface MyIntegralView extends SyvaNoView {
    /**
     * refreshTotal is true when no date was sent, i.e. for the current month, so the totals are
     * refreshed too.
     */
    void onQueryIntegralListResult(MyIntegralBean myIntegralBean, boolean refreshTotal);
}
