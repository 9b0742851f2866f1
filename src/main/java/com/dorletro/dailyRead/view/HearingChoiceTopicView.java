/*
 * A single callback that switches the hearing choice screen to a given topic id.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.common.SyvaNoView;

public interface HearingChoiceTopicView extends SyvaNoView {
    void switchNextTopic(long topicId);
}
