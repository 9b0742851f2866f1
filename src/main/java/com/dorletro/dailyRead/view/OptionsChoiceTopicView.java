/*
 * A single callback that reports a save result as correctness plus topic id.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.common.SyvaNoView;

public interface OptionsChoiceTopicView extends SyvaNoView{
    void onSaveResult(boolean right, long topicId);
}
