/*
 * Holds one chat message plus platform-side fields. The constructor is private, so messages are
 * made only through the nested builder. Callers chain setters on ChatMsgModelBuilder, each of
 * which returns the same builder, and then call build(), which copies every builder field into a
 * new message. The constructor also works out whether the message is the user's own by comparing
 * the sender ID with the user ID, so both IDs must be set before build() for that to be true.
 * Fields stay public and mutable after building.
 */
package com.dorletro.platformsdk.model;

import android.text.TextUtils;

import com.dorletro.platformsdk.enums.GenderEnum;
import com.dorletro.platformsdk.enums.IdentityEnum;
import com.dorletro.platformsdk.enums.UserActionEnum;

import java.util.List;

/**
 * 聊天信息
 */
public class ChatMsgModel {

    public String fromId;// 发送者ID
    public String userName;// 发送者用户名
    /**
     * Never set through the builder; it is true only when fromId and userId are both non-empty and
     * equal, and otherwise stays false.
     */
    public boolean self;// 是否为自己的消息
    // 消息
    public String msg;
    // 消息翻译
    public String translateMsg;
    // 消息时间戳
    public long time;
    // 发送者用户身份
    public IdentityEnum identity;
    // 发送者用户头像
    public String avater;
    // AT发的消息对象
    public List<MsgATUserInfoModel> us;
    // 公聊/私聊标记
    public int pubilc;

    /**
     * 以下均为平台字段
     */
    public String userId;
    public GenderEnum gender;// 用户性别
    // 是否为系统通知信息 - cmd：notice
    public boolean notice;
    // 用户操作类型
    public UserActionEnum action;

    /**
     * Copies each builder field once. translateMsg has no builder setter, so it starts null and
     * can only be assigned on the built object.
     */
    private ChatMsgModel(ChatMsgModelBuilder builder) {
        this.fromId = builder.fromId;
        this.userName = builder.userName;
        this.msg = builder.msg;
        this.time = builder.time;
        this.identity = builder.identity;
        this.avater = builder.avater;
        // The list reference is stored as given, so later changes to the caller's list also show
        // in this message.
        this.us = builder.us;
        this.pubilc = builder.pubilc;

        this.userId = builder.userId;
        this.gender = builder.gender;
        this.notice = builder.notice;
        this.action = builder.action;

        // For example, fromId "u7" with userId "u7" gives self true, and "u7" with "u9" gives
        // false. A null or empty value on either side skips the check, so self stays false.
        if (!TextUtils.isEmpty(fromId) && !TextUtils.isEmpty(userId)) {
            self = fromId.equals(userId);
        }
    }

    /**
     * Any field whose setter is never called keeps its Java default (null, 0 or false). build()
     * can be called again, and each call makes a separate message from the builder's current
     * values.
     */
    public static class  ChatMsgModelBuilder {
        private String fromId;// 发送者ID
        private String userName;// 发送者用户名
        // 消息
        private String msg;
        // 消息时间戳
        private long time;
        // 发送者用户身份
        private IdentityEnum identity;
        // 发送者用户头像
        private String avater;
        // AT发的消息对象
        private List<MsgATUserInfoModel> us;
        // 公聊/私聊标记
        private int pubilc;

        /**
         * 以下均为平台字段
         */
        private String userId;
        private GenderEnum gender;// 用户性别
        // 是否为系统通知信息 - cmd：notice
        private boolean notice;
        // 用户操作类型
        private UserActionEnum action;


        public ChatMsgModelBuilder() {

        }

        public ChatMsgModelBuilder gender(GenderEnum gender) {
            this.gender = gender;
            return this;
        }

        public ChatMsgModelBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public ChatMsgModelBuilder us(List<MsgATUserInfoModel> us) {
            this.us = us;
            return this;
        }

        public ChatMsgModelBuilder pubilc(int pubilc) {
            this.pubilc = pubilc;
            return this;
        }

        public ChatMsgModelBuilder fromId(String fromId) {
            this.fromId = fromId;
            return this;
        }

        public ChatMsgModelBuilder userName(String userName) {
            this.userName = userName;
            return this;
        }

        public ChatMsgModelBuilder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public ChatMsgModelBuilder time(long time) {
            this.time = time;
            return this;
        }

        public ChatMsgModelBuilder identity(IdentityEnum identity) {
            this.identity = identity;
            return this;
        }

        public ChatMsgModelBuilder avater(String avater) {
            this.avater = avater;
            return this;
        }

        public ChatMsgModelBuilder notice(boolean notice) {
            this.notice = notice;
            return this;
        }

        public ChatMsgModelBuilder action(UserActionEnum action) {
            this.action = action;
            return this;
        }

        public ChatMsgModel build() {
            return new ChatMsgModel(this);
        }

    }

}
