/*
 * Adds word add, word remove and audio-end callbacks to the word query view.
 */
package com.dorletro.personal.view;

public interface WordDetailView extends QueryWordView {
    //加入成功
    void addSuccess(String word);

    //从生词本移除单词
    void deleteSuccess(String word);

    //某个音频播放结束
    void playEnd(String audioUrl);
}
