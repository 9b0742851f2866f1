/*
 * A single callback that reports a sort topic's save result as correctness plus topic id.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.common.SyvaNoView;

public interface SortTopicView extends SyvaNoView {

    void onSaveResult(boolean right, long topicId);
}
