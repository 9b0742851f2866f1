/*
 * Contract for the chat panel UI: it supplies the chat list view and message input container,
 * takes the initial history list and each new message, and mirrors the gag state for the whole
 * room or for this user alone.
 */
package com.dorletro.platformsdk.Interface;

import android.view.View;
import android.view.ViewGroup;

import com.dorletro.platformsdk.enums.GapTypeEnum;
import com.dorletro.platformsdk.model.ChatMsgModel;

import java.util.List;

public interface IRoomDiscuss {


    View getChatListView();

    ViewGroup getInputMessageContainer();

    boolean getInitHistoryed();

    /**
     * 初始化历史消息记录
     *
     * @param msgList
     */
    void onInitHistoryDatas(List<ChatMsgModel> msgList);

    void onMsgReceived(ChatMsgModel model, boolean isHistoryMessage, boolean hasUnreadMessage);

    void onChatGagAll(boolean isGag);

    void onChatGagMyself(boolean isGag, GapTypeEnum msg);

    void onCheckLocalGagStatus();

    /**
     * 获取当前UI禁言状态
     *
     * @return
     */
    boolean getChatEnableByUI();

    void onCleanAllData();
}
