/*
 * A single callback that switches reading comprehension to a given topic id.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.common.SyvaNoView;

public interface ReadingComprehensionTopicView extends SyvaNoView{
    void switchNextTopic(long topicId);
}
