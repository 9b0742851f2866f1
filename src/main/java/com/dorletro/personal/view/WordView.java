/*
 * Callbacks for the vocabulary book: its word list and the word just removed from it.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.WordListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface WordView extends SyvaNoView {

    // 加载生词本单词列表
    void loadWordList(List<WordListBean.DataBean.ListBean> list);

    // 从生词本移除单词
    void deleteSuccess(String word);
}
