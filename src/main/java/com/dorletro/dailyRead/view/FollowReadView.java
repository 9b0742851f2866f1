/*
 * Both callbacks take topic id, score, type and position; one moves on and the other reports a
 * score.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.common.SyvaNoView;

public interface FollowReadView extends SyvaNoView {
    void go2Next(int topicId,int score,int type,int pos);

    void onScoreGet(int topicId,int score,int type,int pos);
}
