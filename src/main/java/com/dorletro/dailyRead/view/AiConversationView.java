/*
 * Callbacks a presenter uses to drive the AI conversation screen: step progress, the full message
 * list, NPC audio autoplay, hint visibility and the end of the conversation. getMyActivity hands
 * the presenter an Activity.
 */
package com.dorletro.dailyRead.view;

import android.app.Activity;

import com.dorletro.bean.AiTalkBean;
import com.dorletro.common.SyvaNoView;

import java.util.ArrayList;

public interface AiConversationView extends SyvaNoView {

    // 这一步更新头部steps
    void updateProgress(int total, int current);

    // 通知ai对话结束了
    void AiFinished();

    // 更新全部的对话列表到页面上
    void updateList(ArrayList<AiTalkBean> mList);

    // 自动播放npc音频
    void onAutoPlayNpc();

    // 显示hint
    void hintStatusChange(boolean hintStatusshowing);


    void onDataProcessFinish(ArrayList<AiTalkBean> mList);

    void onAudioPlayComplete();

    // 获取对应的activity
    Activity getMyActivity();
}
