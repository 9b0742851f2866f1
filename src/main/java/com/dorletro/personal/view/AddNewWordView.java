package com.dorletro.personal.view;

import com.dorletro.bean.HistoryWordBean;
import com.dorletro.bean.WordDetailBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface AddNewWordView extends SyvaNoView {

    // 加载最近搜索过的单词
    void loadHistoryResult(List<HistoryWordBean> itemBeans);

    /**
     * wordType is the language type the word was searched with; dataBean alone does not carry it.
     */
    void SearchResult(WordDetailBean.DataBean dataBean, int wordType);
}
