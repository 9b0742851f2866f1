package com.dorletro.personal.view;

import com.dorletro.bean.HistoryWordBean;
import com.dorletro.bean.WordDetailBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface AddNewWordView extends SyvaNoView {

    // 加载最近搜索过的单词
    void loadHistoryResult(List<HistoryWordBean> itemBeans);

    /**
     * state travels alongside the search result, so dataBean alone does not tell the whole
     * outcome.
     */
    void SearchResult(WordDetailBean.DataBean dataBean, int state);
}
