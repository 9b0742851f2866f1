/*
 * Has the same go2Next and onScoreGet shape as FollowReadView, plus a notice that audio playback
 * has completed.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.common.SyvaNoView;

public interface ListenAndRepeatView extends SyvaNoView {
    void go2Next(int topicId,int score,int type,int pos);

    void onScoreGet(int topicId,int score,int type, int pos);

    void onAudioPlayComplete();
}
