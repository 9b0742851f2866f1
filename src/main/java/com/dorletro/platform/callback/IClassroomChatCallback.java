package com.dorletro.platform.callback;

import android.view.View;

import com.dorletro.platform.model.ChatMsgModel;
import com.dorletro.platform.model.GapTypeEnum;
import com.dorletro.platform.model.UserAvaterAndGenderModel;

import java.util.List;

/**
 * Chat panel UI hooks that the classroom logic drives.
 */
public interface IClassroomChatCallback {
    /**
     * 获取聊天列表View
     *
     * @return View
     */
    View onGetChatListView();

    /**
     * 获取发送消息linearlayout
     * @return linearlayout
     */
    View onGetSendMessageLinearLayout();

    /**
     * 当前聊天是否可用
     *
     * @return true为可用，false不可用
     */
    boolean onGetChatEnableByUI();

    /**
     * 刷新所有聊天数据
     *
     * @param list 消息列表
     */
    void onInitHistoryDatas(List<ChatMsgModel> list);

    /**
     * 收到消息
     *
     * @param msgModel     信息对象
     * @param isFromMyself true when this user sent the message
     */
    void onMsgReceived(final ChatMsgModel msgModel, boolean isFromMyself);

    /**
     * 给自己禁言
     *
     * @param isGag       是否禁言
     * @param gapTypeEnum 禁言类型
     */
    void onChatGagMyself(final boolean isGag, GapTypeEnum gapTypeEnum);

    /**
     * 全员禁言
     *
     * @param isGag       true是全员禁言，false禁言失败
     * @param gapTypeEnum 禁言类型
     */
    void onChatGagAll(boolean isGag, GapTypeEnum gapTypeEnum);

    /**
     * 禁言自己发送信息
     *
     * @param chatMsgModel 信息对象
     */

    void onGagMsgSendMyself(ChatMsgModel chatMsgModel);

    /**
     * 清理所有数据
     */

    void onCleanAllData();

    /**
     * 设置头像性别
     *
     * @param userid                       用户ID
     * @param userAvaterAndGenderModel     头像
     */

    void onSetAvaterAndGender(String userid, UserAvaterAndGenderModel userAvaterAndGenderModel);
}
