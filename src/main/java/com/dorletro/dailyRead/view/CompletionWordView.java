/*
 * A single callback that tells the word completion screen to move on to a topic id.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.common.SyvaNoView;

public interface CompletionWordView extends SyvaNoView {
    void go2Next(long topicId);
}
