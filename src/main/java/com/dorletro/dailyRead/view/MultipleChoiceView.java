/*
 * Callbacks that move to a topic id or report the end of a voice's playback, flagged as custom or
 * not.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.common.SyvaNoView;

public interface MultipleChoiceView extends SyvaNoView {
    void go2Next(long topicId);

    void playEnd(String topicVoice, boolean customVoice);
}
