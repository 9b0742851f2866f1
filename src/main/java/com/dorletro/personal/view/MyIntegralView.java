package com.dorletro.personal.view;

import com.dorletro.bean.MyIntegralBean;
import com.dorletro.common.SyvaNoView;

public interface MyIntegralView extends SyvaNoView {
    /**
     * isLoadMore decides whether to append or replace the shown records.
     */
    void onQueryIntegralListResult(MyIntegralBean myIntegralBean, boolean isLoadMore);
}
